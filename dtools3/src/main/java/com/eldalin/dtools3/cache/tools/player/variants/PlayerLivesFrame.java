/*
 * Holds the settings of the player tool's LIVES frame: every argument but the lives count goes up
 * to PlayerFrame, while the count stays here, where SQL reads it to restore a revived player's
 * lives.
 */
package com.eldalin.dtools3.cache.tools.player.variants;

import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerAction;

import java.util.List;

/**
 * The LIVES frame; maxLives is the number of lives a new player starts with.
 */
public class PlayerLivesFrame extends PlayerFrame {
    private final int maxLives;

    public PlayerLivesFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, PlayerType playerType, boolean messageBroadcast, PlayerAction playerAction, int maxLives) {
        super(name, startFrame, endFrame, commands, messages, playerType, messageBroadcast, playerAction);
        // Stored as given with no bounds check, so a zero or negative count reaches every reader
        // unchanged.
        this.maxLives = maxLives;
    }

    public int getMaxLives() {
        return maxLives;
    }
}
