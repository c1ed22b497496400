/*
 * Passes every constructor argument to PlayerFrame unchanged and in the same order, and stores
 * nothing of its own, so a SOULS frame holds exactly the state any PlayerFrame holds.
 */
package com.eldalin.dtools3.cache.tools.player.variants;

import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerAction;

import java.util.List;

/**
 * The SOULS frame; it adds nothing to PlayerFrame.
 */
public class PlayerSoulsFrame extends PlayerFrame {

    public PlayerSoulsFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, PlayerType playerType, boolean messageBroadcast, PlayerAction playerAction) {
        super(name, startFrame, endFrame, commands, messages, playerType, messageBroadcast, playerAction);
    }
}
