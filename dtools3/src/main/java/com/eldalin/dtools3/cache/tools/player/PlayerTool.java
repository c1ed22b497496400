/*
 * Runs player-state tools: a frame is picked by id or by PlayerType, its action runs, and the
 * action's boolean result gates all further output. A frame whose start and end frames match sends
 * its messages and commands at once. Otherwise a sound plays and a FrameRunnable steps through the
 * frame range. The frame's executor and the caller's executor run after the action in both cases.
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

    }

    @Override
    public void execute(Set<Player> players, String id) {
        execute(players, id, null);
    }

    @Override
    public void execute(Set<Player> players, String id, ToolExecutor toolExecutor) {
        // Unknown ids do nothing; the id only finds the frame, and the frame's type is then looked
        // up again by type.
        PlayerFrame playerFrame = frames.get(id);
        if(playerFrame == null) return;
        executeByType(players, playerFrame.getPlayerType(), toolExecutor);
    }

    public void executeByType(Set<Player> players, PlayerType type, Object... args) {
        executeByType(players, type, null, args);
    }

    private void executeByType(Set<Player> players, PlayerType type, ToolExecutor toolExecutor, Object... args) {
        // A frame without an action is treated like a missing one, and nothing runs.
        PlayerFrame playerFrame = getPlayerFrame(type);
        if(playerFrame == null) return;
        if(playerFrame.getPlayerAction() == null){
            return;
        }
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        boolean notHasAnimation = playerFrame.getStartFrame().equals(playerFrame.getEndFrame());
        // With no recipients, each online player is tried alone and gets messages and commands
        // only if their own action succeeded. Otherwise only the set's first element goes to the
        // action, and its result decides for the whole set.
        if(players.isEmpty()){
            boolean executed = false;
            for(Player player : plugin.getServer().getOnlinePlayers()) {
                Set<Player> playerSet = Sets.newHashSet(player);
                boolean execute = playerFrame.getPlayerAction().executeAction(plugin, player, args);
                if(!execute) continue;
                executed = true;
                if(!notHasAnimation) continue;
                playerFrame.sendMessages(plugin, this, playerSet);
                playerFrame.executeCommands(playerSet);
            }
            // As for a given set, nothing more runs when the action applied to nobody.
            if(!executed) return;
        }else{
            boolean execute = playerFrame.getPlayerAction().executeAction(plugin, players.iterator().next(), args);
            if(!execute) return;
            if(notHasAnimation) {
                playerFrame.sendMessages(plugin, this, players);
                playerFrame.executeCommands(players);
            }
        }
        if(playerFrame.getToolExecutor() != null) playerFrame.getToolExecutor().execute(plugin, players);
        if(toolExecutor != null) toolExecutor.execute(plugin, players);
        if(notHasAnimation) return;
        playSound(players);
        // Frame values skip two leading characters and read the rest as hex, so "0x1F" gives 31.
        int start = Integer.parseInt(playerFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(playerFrame.getEndFrame().substring(2), 16);
        // With broadcast on, the runnable gets an empty set instead of the recipients.
        new FrameRunnable(plugin, playerFrame.isMessageBroadcast() ? new HashSet<>() : players, playerFrame, start, end, playerFrame.isMessageBroadcast(), toolExecutor);
    }

    /**
     * Returns the first frame of that type in the map's iteration order, or null.
     */
    public PlayerFrame getPlayerFrame(PlayerType playerType){
        for(PlayerFrame playerFrame : frames.values()) {
            if(playerFrame.getPlayerType() == playerType) return playerFrame;
        }
        return null;
    }
}
