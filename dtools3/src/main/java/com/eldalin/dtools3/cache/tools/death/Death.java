/*
 * Plays a death effect for a set of players, using the DeathFrame whose death type matches the
 * cause, ignoring case. Causes starting with "TOTEM" fall back to the TOTEM frame, and all others
 * fall back to ALL. The chosen frame can force a respawn, sets the game mode and sends its start
 * messages. A frame whose start and end are equal runs its commands and executors at once.
 * Otherwise it plays sound, optionally shows a boss bar, and hands the range to a FrameRunnable.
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

    public Death(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no cause given, the ALL frame is used.
        execute(players, "ALL");
    }

    @Override
    public void execute(Set<Player> players, String cause) {
        execute(players, cause, null);
    }

    @Override
    public void execute(Set<Player> players, String cause, ToolExecutor toolExecutor) {
        DeathFrame deathFrame = getDeathFrameByDeathCause(cause);
        // No matching frame and no fallback means nothing happens, not even a respawn.
        if(deathFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        if(deathFrame.isForceRespawn()){
            for (Player player : players) {
                player.spigot().respawn();
            }
        }
        setGameMode(players, deathFrame.getGameMode());
        deathFrame.sendMessagesStart(plugin, this, players, deathFrame.isMessageBroadcast());
        // Single-frame case with no animation: the frame's own executor runs before the one passed
        // by the caller.
        if (deathFrame.getStartFrame().equals(deathFrame.getEndFrame())) {
            deathFrame.executeCommands(players);
            if(deathFrame.getToolExecutor() != null){
                deathFrame.getToolExecutor().execute(plugin, players);
            }
            if(toolExecutor != null){
                toolExecutor.execute(plugin, players);
            }
            return;
        }
        // Receives an empty set when the frame's animation is broadcast, and the affected players
        // otherwise.
        playSound(deathFrame.isAnimationBroadcast() ? new HashSet<>() : players);
        if(messageType == MessageType.BOSS_BAR)
            showBossBar(plugin, deathFrame.isAnimationBroadcast() ? new HashSet<>() : players);
        // The first two characters are skipped and the rest is read as hex, so "0x0F" gives 15.
        int start = Integer.parseInt(deathFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(deathFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, deathFrame, start, end, deathFrame.isMessageBroadcast(), toolExecutor);
    }

    public DeathFrame getDeathFrameByDeathCause(String cause) {
        for (DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase(cause))
                return deathFrame;
        }
        // For example, "TOTEM_FIRE" with no frame of its own gets the TOTEM frame, or null if none
        // exists. It does not fall back to ALL.
        if(cause.startsWith("TOTEM"))
            return getDeathFrameTotemDefault();
        return getDeathFrameDefault();
    }

    private DeathFrame getDeathFrameTotemDefault() {
        for (DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase("TOTEM"))
                return deathFrame;
        }
        return null;
    }

    private DeathFrame getDeathFrameDefault() {
        for (DeathFrame deathFrame : frames.values()) {
            if(deathFrame.getDeathType().equalsIgnoreCase("ALL"))
                return deathFrame;
        }
        return null;
    }

    private void setGameMode(Set<Player> players, GameMode gameMode) {
        for (Player player : players) {
            player.setGameMode(gameMode);
        }
    }
}
