/*
 * A frame bound to a PlayerType, with a broadcast flag and an optional action that is linked back
 * to it. Messages go out only through the three-argument overload, which applies the frame's own
 * flag.
 */
package com.eldalin.dtools3.cache.tools.player;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.player.types.PlayerAction;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class PlayerFrame extends FrameTool {
    private final PlayerType playerType;
    private final boolean messageBroadcast;
    private final PlayerAction playerAction;

    public PlayerFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, PlayerType playerType, boolean messageBroadcast, PlayerAction playerAction) {
        super(name, startFrame, endFrame, commands, messages);
        this.playerType = playerType;
        this.messageBroadcast = messageBroadcast;
        this.playerAction = playerAction;
        // The back-reference is set only when an action exists; PlayerTool skips frames whose
        // action is null.
        if(playerAction != null)
            playerAction.setFrame(this);
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public boolean isMessageBroadcast() {
        return messageBroadcast;
    }

    public PlayerAction getPlayerAction() {
        return playerAction;
    }

    /**
     * Calls that pass their own broadcast flag send nothing, so the stored flag cannot be
     * overridden.
     */
    @Override
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
        //don't send messages
    }

    /**
     * Goes straight to the parent's four-argument method through super, past the empty override
     * above, using the stored flag.
     */
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players) {
        super.sendMessages(plugin, tool, players, messageBroadcast);
    }
}
