/*
 * Runs transition frames for a set of players. Each run plays the tool sound and the frame's own
 * sound, runs the frame's commands and sends its frame as a message. It then hands every player to
 * the frame's model, with the tool as the first argument. The three-argument execute also runs a
 * ToolExecutor afterwards when one is given. The key, built from the plugin and the tool name, is
 * what the teleport model writes into player data.
 */
package com.eldalin.dtools3.cache.transitions;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class TransitionTool extends Tool<TransitionFrame> {

    private final NamespacedKey key;
    public TransitionTool(DTools3 plugin, String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
        this.key = new NamespacedKey(plugin, name);
    }

    @Override
    public void execute(Set<Player> players) {
        // Uses the first teleport frame. If there is none, getFrameByType returns null and getName
        // throws NullPointerException.
        executeTransition(players, getFrameByType(TransitionType.TELEPORT).getName(), this);
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        // Only the tool is passed, so a model that reads a location gets none here.
        executeTransition(players, frameName, this);
        if(toolExecutor == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // This runs at once, before any teleport the model has delayed by the fade-in.
        toolExecutor.execute(plugin, players);
    }

    /**
     * The args reach the model unchanged. The teleport model needs args[0] to be this tool and may
     * take a Location as args[1].
     */
    public void executeTransition(Set<Player> players, String frameName, Object... args){
        TransitionFrame transitionFrame = this.frames.get(frameName);
        if(transitionFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        playSound(players, transitionFrame.getSound());
        transitionFrame.executeCommands(players);
        sendMessageByType(plugin, players, transitionFrame.getFrame());
        // The model runs for every player of the set, and for none when the set is empty.
        for(Player player : players) transitionFrame.getTransitionModel().execute(player, args);
    }

    /**
     * Returns the first match in map iteration order, or null when none matches.
     */
    public TransitionFrame getFrameByType(TransitionType transitionType){
        for(TransitionFrame transitionFrame : this.frames.values()){
            if(transitionFrame.getTransitionType().equals(transitionType)) return transitionFrame;
        }
        return null;
    }

    public NamespacedKey getKey(){
        return this.key;
    }
}
