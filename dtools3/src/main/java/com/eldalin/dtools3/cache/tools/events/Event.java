/*
 * Runs a named event frame for a set of players. It plays the tool's sounds and shows a boss bar
 * when configured. It then either fires the frame's messages, commands and executors at once, or
 * hands a hex frame range to FrameRunnable. Frames come from the inherited frames map, keyed by
 * event type.
 */
package com.eldalin.dtools3.cache.tools.events;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class Event extends Tool<EventFrame> {

    public Event(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        // With no type given, the "reviil" frame is used; a key missing from frames makes the call
        // do nothing.
        execute(players, "reviil");
    }

    @Override
    public void execute(Set<Player> players, String eventType) {
        execute(players, eventType, null);
    }

    @Override
    public void execute(Set<Player> players, String eventType, ToolExecutor toolExecutor) {
        EventFrame eventFrame = frames.get(eventType);
        if(eventFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // Both the tool's own sound and the frame's sound are played, in that order.
        playSound(players);
        playSound(players, eventFrame.getSound());
        if(messageType == MessageType.BOSS_BAR){
            showBossBar(plugin, players);
        }
        // Equal start and end strings mean a single frame, so everything runs now: messages, then
        // commands, then the frame's own executor, then the caller's.
        if(eventFrame.getStartFrame().equals(eventFrame.getEndFrame())){
            eventFrame.sendMessages(plugin, this, players, false);
            eventFrame.executeCommands(players);
            if(eventFrame.getToolExecutor() != null){
                eventFrame.getToolExecutor().execute(plugin, players);
            }
            if(toolExecutor != null) {
                toolExecutor.execute(plugin, players);
            }
        }else {
            // Frames are hex after a two-character prefix, e.g. "0x0A" to "0x14" gives 10 to 20;
            // text after the prefix that is not valid hex throws NumberFormatException.
            int startFrame = Integer.parseInt(eventFrame.getStartFrame().substring(2), 16);
            int endFrame = Integer.parseInt(eventFrame.getEndFrame().substring(2), 16);
            new FrameRunnable(plugin, players, eventFrame, startFrame, endFrame, false, toolExecutor);
        }
    }
}
