/*
 * Picks the death frame for a given death type and plays it for a set of players. It sets their
 * game mode and sends the frame's start messages. It then either runs the frame's commands at once
 * or hands a hex frame range to FrameRunnable. A frame is chosen by an exact, case-insensitive
 * type match; failing that, types starting with "TOTEM" get the TOTEM frame and all others the ALL
 * frame.
 */
package com.eldalin.dtools3.cache.tools.death;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Death extends Tool<DeathFrame> {
    public Death(String name, boolean enable, ToolConfig toolConfig, MessageType messageType) {
        super(name, enable, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no type given, the ALL frame is looked up.
        execute(players, "ALL");
    }

    @Override
    public void execute(Set<Player> players, String deathType) {
        execute(players, deathType, null);
    }

    @Override
    public void execute(Set<Player> players, String deathType, ToolExecutor toolExecutor) {
        DeathFrame deathFrame = getDeathFrameByDeathCause(deathType);
        // With no matching or fallback frame nothing happens, not even the game mode change.
        if(deathFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        setGameMode(players, deathFrame.getGameMode());
        deathFrame.sendMessagesStart(plugin, this, players, deathFrame.isMessageBroadcast());
        // A frame whose start and end are equal has no animation, so only its commands run and no
        // sound plays.
        if(deathFrame.getStartFrame().equals(deathFrame.getEndFrame())){
            deathFrame.executeCommands(players);
            return;
        }
        playSound(deathFrame.isAnimationBroadcast() ? new HashSet<>() : players);
        // Frames are hex numbers after a two-character prefix; a frame ending in "E00A" gives
        // 57354.
        int start = Integer.parseInt(deathFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(deathFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, deathFrame, start, end, deathFrame.isMessageBroadcast(), toolExecutor);
    }

    private DeathFrame getDeathFrameByDeathCause(String deathType) {
        for(DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase(deathType)) {
                return deathFrame;
            }
        }
        // Only reached when no frame matches exactly: a type such as "TOTEM_X" falls to the TOTEM
        // frame, and if there is none it returns null without trying ALL.
        if(deathType.startsWith("TOTEM")) return getDeathFrameTotemDefault();
        return getDeathFrameDefault();
    }

    private DeathFrame getDeathFrameTotemDefault() {
        for(DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase("TOTEM")) {
                return deathFrame;
            }
        }
        return null;
    }

    private DeathFrame getDeathFrameDefault() {
        for(DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase("ALL")) {
                return deathFrame;
            }
        }
        return null;
    }

    private void setGameMode(Set<Player> players, GameMode gameMode) {
        for(Player player : players) {
            player.setGameMode(gameMode);
        }
    }
}
