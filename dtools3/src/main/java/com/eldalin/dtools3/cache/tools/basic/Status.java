/*
 * Runs named status frames for a set of players. It looks each frame up in the inherited frames
 * map by name, type, class or material. execute plays the tool sound, then either acts once, when
 * a frame's start and end are equal, or hands the parsed range to a FrameRunnable. A single-step
 * run of a StateVariant frame flips its on state and calls activate or deactivate to match; any
 * other frame sends its messages and runs its commands. The lookup helpers return the first
 * fitting frame in the map's iteration order, or null.
 */
package com.eldalin.dtools3.cache.tools.basic;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.basic.variants.InteractDamageFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.StateVariant;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Status extends Tool<StatusFrame> {

    public Status(String toolName, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(toolName, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no frame name, the frame keyed "JOIN" runs; if the map holds no such key, nothing
        // happens.
        execute(players, "JOIN");
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    public void execute(Set<Player> players, StatusType statusType) {
        // When no frame has the given type, nothing happens, as with an unknown frame name.
        StatusFrame statusFrame = getStatusFrameByType(statusType);
        if(statusFrame == null) return;
        execute(players, statusFrame.getName());
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        StatusFrame statusFrame = frames.get(frameName);
        // An unknown name is ignored before any sound is played.
        if(statusFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        // Equal start and end mean one step: the frame acts now, then its own executor runs, then
        // the caller's, in that order.
        if(statusFrame.getStartFrame().equals(statusFrame.getEndFrame())){
            executeInternal(plugin, players, statusFrame);
            if(statusFrame.getToolExecutor() != null) statusFrame.getToolExecutor().execute(plugin, players);
            if(toolExecutor != null) toolExecutor.execute(plugin, players);
            return;
        }
        // Both bounds drop their first two characters and read the rest as base 16, so "0x1F"
        // gives 31; a bound shorter than two characters or with non-hex digits makes this throw.
        int start = Integer.parseInt(statusFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(statusFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, statusFrame, start, end, true, toolExecutor);
    }

    public StatusFrame getStatusFrameByType(StatusType statusType){
        for(StatusFrame statusFrame : frames.values()){
            if(!statusFrame.getStatusType().equals(statusType)) continue;
            return statusFrame;
        }
        return null;
    }

    /**
     * Only the first StateVariant found is returned, even when the map holds several.
     */
    public StateVariant getStates() {
        for (StatusFrame statusFrame : frames.values()) {
            if(!(statusFrame instanceof StateVariant)) continue;
            return (StateVariant) statusFrame;
        }
        return null;
    }

    public StateVariant getStateVariantByName(String frameName) {
        StatusFrame statusFrame = frames.get(frameName);
        if(!(statusFrame instanceof StateVariant)) return null;
        return (StateVariant) statusFrame;
    }

    public InteractDamageFrame getInteractDamageFrameByMaterial(Material material) {
        for (StatusFrame statusFrame : frames.values()) {
            if(!(statusFrame instanceof InteractDamageFrame)) continue;
            InteractDamageFrame interactDamageFrame = (InteractDamageFrame) statusFrame;
            if(interactDamageFrame.hasMaterial(material)) return interactDamageFrame;
        }
        return null;
    }
        
    private void executeInternal(DTools3 plugin, Set<Player> players, StatusFrame statusFrame) {
        if(statusFrame instanceof StateVariant) {
            StateVariant stateVariant = (StateVariant) statusFrame;
            // The state is flipped before it is read, so a frame that was off turns on and
            // activate runs.
            stateVariant.toggleActive();
            if(stateVariant.isActive()) {
                stateVariant.activate(plugin, players);
            } else {
                stateVariant.deactivate(plugin, players);
            }
            return;
        }
        statusFrame.sendMessages(plugin, this, players, true);
        statusFrame.executeCommands(players);
    }
}
