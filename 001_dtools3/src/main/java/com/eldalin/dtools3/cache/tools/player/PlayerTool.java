/*
 * Runs a player-state action chosen by PlayerType and, when the action reports success, either
 * sends the frame's messages and commands at once or plays a sound and starts a FrameRunnable over
 * the frame range. A lookup by id only resolves a frame's type, and executeByType then picks a
 * frame by that type. An empty player set means each online player is tried on their own, while a
 * non-empty set is handled as one group.
 */
package com.eldalin.dtools3.cache.tools.player;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class PlayerTool extends Tool<PlayerFrame> {
    public PlayerTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        //does nothing, use executeByType() instead
    }

    @Override
    public void execute(Set<Player> players, String id) {
        execute(players, id, null);
    }

    @Override
    public void execute(Set<Player> players, String id, ToolExecutor toolExecutor) {
        // The id only yields a type; getPlayerFrame then returns the first frame with that type,
        // which need not be the frame stored under this id.
        PlayerFrame playerFrame = frames.get(id);
        if(playerFrame == null) return;
        executeByType(players, playerFrame.getPlayerType(), toolExecutor);
    }

    public void executeByType(Set<Player> players, PlayerType type, Object... args) {
        executeByType(players, type, null, args);
    }

    private void executeByType(Set<Player> players, PlayerType type, ToolExecutor toolExecutor, Object... args) {
        PlayerFrame playerFrame = getPlayerFrame(type);
        if(playerFrame == null) return;
        if(playerFrame.getPlayerAction() == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // Equal start and end strings mean a single frame, so messages and commands go out right
        // after the action instead of through FrameRunnable.
        boolean notHasAnimation = playerFrame.getStartFrame().equals(playerFrame.getEndFrame());
        // With no target players, each online player gets the action and, on success, their own
        // one-player messages and commands; if nobody succeeded the method stops here.
        if(players.isEmpty()) {
            boolean executed = false;
            for(Player player : plugin.getServer().getOnlinePlayers()) {
                Set<Player> playerSet = Sets.newHashSet(player);
                boolean execute = playerFrame.getPlayerAction().executeAction(plugin, player, args);
                if(!execute) continue;
                executed = true;
                if(notHasAnimation) {
                    playerFrame.sendMessages(plugin, this, playerSet);
                    playerFrame.executeCommands(playerSet);
                }
            }
            if(!executed) return;
        }else{
            // Only the first player in the set's iteration order is passed to the action, but
            // messages and commands go to the whole set.
            boolean execute = playerFrame.getPlayerAction().executeAction(plugin, players.iterator().next(), args);
            if(!execute) return;
            if(notHasAnimation) {
                playerFrame.sendMessages(plugin, this, players);
                playerFrame.executeCommands(players);
            }
        }
        if(notHasAnimation) return;
        playSound(players);
        // The first two characters are dropped and the rest is read as hexadecimal, e.g. "0x1F"
        // becomes 31.
        int start = Integer.parseInt(playerFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(playerFrame.getEndFrame().substring(2), 16);
        // When messages are broadcast, an empty set is passed together with the broadcast flag
        // instead of the target players.
        new FrameRunnable(plugin, playerFrame.isMessageBroadcast() ? new HashSet<>() : players, playerFrame, start, end, playerFrame.isMessageBroadcast(), toolExecutor);
    }

    /**
     * Linear scan in map iteration order; returns null when no frame has the type.
     */
    public PlayerFrame getPlayerFrame(PlayerType playerType) {
        for(PlayerFrame playerFrame : frames.values()) {
            if(playerFrame.getPlayerType() == playerType) return playerFrame;
        }
        return null;
    }

}
