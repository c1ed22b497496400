/*
 * Plays the configured reaction to a player death. The death cause selects a frame, the players'
 * game mode is set and the start messages are sent. Then either the commands run at once, or a
 * sound plays and the frame sequence is handed to FrameRunnable. Frame lookup falls back from an
 * exact cause to a totem default or to the ALL default.
 */
package com.eldalin.dtools3.cache.death;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameRunnable;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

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
        // With no cause given, the frame typed ALL is used.
        execute(players, "ALL");
    }

    @Override
    public void execute(Set<Player> players, String deathCause) {
        execute(players, deathCause, null);
    }

    @Override
    public void execute(Set<Player> players, String deathCause, ToolExecutor toolExecutor) {
        DeathFrame deathFrame = getDeathFrameByDeathCause(deathCause);
        // Returns silently when neither the cause nor its fallbacks match a frame.
        if (deathFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        //Configuramos el modo de juego
        setGameMode(players, deathFrame.getGameMode());
        //Enviamos mensajes
        deathFrame.sendMessagesStart(plugin, this, players, deathFrame.isMessageBroadcast());
        //Si no hay secuencia a realizar, entonces solo ejecutamos los comandos
        if (deathFrame.getStartFrame().equals(deathFrame.getEndFrame())) {
            deathFrame.executeCommands(players);
            return;
        }
        //Asignamos el sonido
        playSound(players);
        //Iniciamos la secuencia
        int startFrame = Integer.parseInt(deathFrame.getStartFrame().substring(2), 16);
        int endFrame = Integer.parseInt(deathFrame.getEndFrame().substring(2), 16);
        // When the animation is broadcast, an empty set is passed in place of the players. The
        // message broadcast flag is forwarded unchanged.
        new FrameRunnable(plugin, deathFrame.isAnimationBroadcast() ? new HashSet<>() : players, deathFrame, startFrame, endFrame, deathFrame.isMessageBroadcast(), toolExecutor);
    }

    private DeathFrame getDeathFrameByDeathCause(String deathCause) {
        for (DeathFrame deathFrame : frames.values()) {
            // Matching ignores case, and the first match in the map's iteration order wins.
            if (!deathFrame.getDeathType().equalsIgnoreCase(deathCause)) continue;
            return deathFrame;
        }
        // The prefix test is case-sensitive. A cause "TOTEM_NETHER" with no exact frame falls back
        // to the TOTEM frame, while "totem_nether" falls back to ALL. Either fallback may return
        // null.
        if (deathCause.startsWith("TOTEM")) {
            return getDeathFrameTotemDefault();
        }
        return getDeathFrameDefault();
    }

    private DeathFrame getDeathFrameTotemDefault() {
        for (DeathFrame deathFrame : frames.values()) {
            if (!deathFrame.getDeathType().equalsIgnoreCase("TOTEM")) continue;
            return deathFrame;
        }
        return null;
    }

    private DeathFrame getDeathFrameDefault() {
        for (DeathFrame deathFrame : frames.values()) {
            if (!deathFrame.getDeathType().equalsIgnoreCase("ALL")) continue;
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
