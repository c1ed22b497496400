package com.eldalin.dtools3.cache.tools.basic;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.basic.variants.StateVariant;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Status tool whose frames are looked up by name; a frame with equal start and end runs once,
 * otherwise frames are animated by a FrameRunnable.
 */
public class Status  extends Tool<StatusFrame> {

    public Status(String name, boolean enable, ToolConfig toolConfig, MessageType messageType) {
        super(name, enable, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no key, the frame named "JOIN" runs; if no frame has that name, nothing happens.
        execute(players, "JOIN");
    }

    @Override
    public void execute(Set<Player> players, String key) {
        execute(players, key, null);
    }

    /**
     * Throws NullPointerException when no frame has this status type, because the lookup returns
     * null.
     */
    public void execute(Set<Player> players, StatusType statusType) {
        StatusFrame statusFrame = getStatusFrameByType(statusType);
        execute(players, statusFrame.getName());
    }

    @Override
    public void execute(Set<Player> players, String key, ToolExecutor toolExecutor) {
        StatusFrame statusFrame = frames.get(key);
        if(statusFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        // Equal start and end means a single-frame status, so state variants toggle here instead
        // of animating.
        if(statusFrame.getStartFrame().equals(statusFrame.getEndFrame())){
            executeInternal(plugin, players, statusFrame);
            return;
        }
        // Frames are hex strings with a two-character prefix
        int start = Integer.parseInt(statusFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(statusFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, statusFrame, start, end, true, toolExecutor);
    }

    /**
     * Returns the first match in map iteration order, or null when none has this type.
     */
    public StatusFrame getStatusFrameByType(StatusType statusType){
        for (StatusFrame statusFrame : frames.values()){
            if(statusFrame.getStatusType().equals(statusType)) return statusFrame;
        }
        return null;
    }

    private void executeInternal(DTools3 plugin, Set<Player> players, StatusFrame statusFrame) {
        // State variants flip their state on every run, so two runs switch the effect on and then
        // off again.
        if(statusFrame instanceof StateVariant){
            StateVariant stateVariant = (StateVariant) statusFrame;
            stateVariant.toggleActive();
            if(stateVariant.isActive()){
                stateVariant.activate(plugin, players);
                return;
            }
            stateVariant.deactivate(plugin, players);
            return;
        }
        statusFrame.sendMessages(plugin, this, players, true);
        statusFrame.executeCommands(players);
    }
}
