/*
 * Runs a named status effect for a set of players. The frame is looked up and a sound plays. Then
 * either the frame acts at once, or its frame sequence is handed to FrameRunnable. On an instant
 * run, frames that implement StateVariant are switched on or off instead of sending their messages
 * and commands.
 */
package com.eldalin.dtools3.cache.basic;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameRunnable;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;
import com.eldalin.dtools3.cache.basic.variants.StateVariant;

import java.util.Set;

import org.bukkit.entity.Player;

public class Status extends Tool<StatusFrame> {
    public Status(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no id given, the frame stored under the key "JOIN" is used, and if there is none
        // the call ends silently.
        execute(players, "JOIN");
    }

    @Override
    public void execute(Set<Player> players, String idStatus) {
        execute(players, idStatus, null);
    }

    public void execute(Set<Player> players, StatusType type) {
        // Resolves the frame by its type first, then runs it through the name-keyed lookup.
        execute(players, getStatusFrameByType(type).getName());
    }

    @Override
    public void execute(Set<Player> players, String idStatus, ToolExecutor toolExecutor) {
        StatusFrame statusFrame = frames.get(idStatus);
        if (statusFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        //Iniciamos el sonido antes de nada
        playSound(players);
        //Si no hay secuencia a realizar entonces solo enviamos los mensajes y ejecutamos los comandos
        if (statusFrame.getStartFrame().equals(statusFrame.getEndFrame())) {
            executeInternal(plugin, players, statusFrame);
            return;
        }
        //Iniciamos la secuencia
        int startFrame = Integer.parseInt(statusFrame.getStartFrame().substring(2), 16);
        int endFrame = Integer.parseInt(statusFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, statusFrame, startFrame, endFrame, true, toolExecutor);
    }

    /**
     * Returns the first frame whose type matches, in the map's iteration order, or null when none
     * matches.
     */
    public StatusFrame getStatusFrameByType(StatusType type) {
        for (StatusFrame statusFrame : frames.values()) {
            if (!statusFrame.getStatusType().equals(type)) continue;
            return statusFrame;
        }
        return null;
    }

    private void executeInternal(DTools3 plugin, Set<Player> players, StatusFrame statusFrame) {
        // State frames flip first and then act on the new state, so a first call activates and a
        // second call deactivates.
        if (statusFrame instanceof StateVariant variant) {
            variant.toggleActive();
            if (variant.isActive()) {
                variant.activate(plugin, players);
            } else {
                variant.deactivate(plugin, players);
            }
            return;
        }
        statusFrame.sendMessages(plugin, this, players, true);
        statusFrame.executeCommands(players);
    }
}
