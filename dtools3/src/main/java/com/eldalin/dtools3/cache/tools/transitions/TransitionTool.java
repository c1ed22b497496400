/*
 * Runs named transition frames for a set of players. Each run plays the no-argument sound and the
 * frame's sound, runs the frame's commands and sends its message. Then it applies the frame's
 * transition model to each player with the given arguments. The key, named after the tool, is set
 * or removed on a player by bypassTransition.
 */
package com.eldalin.dtools3.cache.tools.transitions;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;

public class TransitionTool extends Tool<TransitionFrame> {
    private final NamespacedKey key;

    public TransitionTool(DTools3 plugin, String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
        this.key = new NamespacedKey(plugin, name);
    }

    @Override
    public void execute(Set<Player> players) {
        // Runs the first TELEPORT frame found; if none exists, getFrameByType returns null and
        // getName throws NullPointerException.
        executeTransition(players, getFrameByType(TransitionType.TELEPORT).getName(), this);
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        // Only the tool is passed, so a model that reads a destination gets none here.
        executeTransition(players, frameName, this);
        if(toolExecutor == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // Unlike the slot machine tool, the passed executor itself is run, after the transition.
        toolExecutor.execute(plugin, players);
    }

    public void executeTransition(Set<Player> players, String frameName, Object... args) {
        TransitionFrame transitionFrame = frames.get(frameName);
        // An unknown frame name does nothing: no sound, commands or messages.
        if(transitionFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        playSound(players, transitionFrame.getSound());
        transitionFrame.executeCommands(players);
        sendMessageByType(plugin, players, transitionFrame.getFrame(), false);
        // The model runs for every player of the set, and for none when the set is empty.
        for(Player player : players) transitionFrame.getTransitionModel().execute(player, args);
    }

    /**
     * Scans in frames.values() order and returns the first frame of the type, or null when there
     * is none.
     */
    public TransitionFrame getFrameByType(TransitionType type) {
        for(TransitionFrame transitionFrame : frames.values()) {
            if(transitionFrame.getTransitionType().equals(type))
                return transitionFrame;
        }
        return null;
    }

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * Only the key's presence matters: true stores a marker string under it and false removes it.
     */
    public void bypassTransition(Player player, boolean bypass) {
        if(!bypass) {
            player.getPersistentDataContainer().remove(key);
            return;
        }
        player.getPersistentDataContainer().set(key, PersistentDataType.STRING, "exist");
    }

}
