/*
 * Runs a named event frame for a set of players. It looks up the frame by key and plays sounds,
 * then either fires the frame at once or hands a range of frame ids to FrameRunnable. The one- and
 * two-argument execute overloads fall through to the three-argument one, using a fixed default key
 * and no extra executor.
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
        execute(players, "reviil");
    }

    @Override
    public void execute(Set<Player> players, String key) {
        execute(players, key, null);
    }

    @Override
    public void execute(Set<Player> players, String key, ToolExecutor toolExecutor) {
        EventFrame eventFrame = frames.get(key);
        if(eventFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        playSound(players, eventFrame.getSound());
        // Equal start and end ids mean a single frame, so its messages, its commands, the frame's
        // own executor and then the caller's executor run right away, in that order.
        if(eventFrame.getStartFrame().equals(eventFrame.getEndFrame())){
            eventFrame.sendMessages(plugin, this, players, false);
            eventFrame.executeCommands(players);
            if(eventFrame.getToolExecutor() != null) eventFrame.getToolExecutor().execute(plugin, players);
            if(toolExecutor != null) toolExecutor.execute(plugin, players);
            return;
        }
        // frame ids are hex code points after a two-character prefix
        int startFrame = Integer.parseInt(eventFrame.getStartFrame().substring(2), 16);
        // For example, an id whose text after the prefix is E000 parses to 57344; non-hex text
        // there throws NumberFormatException.
        int endFrame = Integer.parseInt(eventFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, eventFrame, startFrame, endFrame, false, toolExecutor);
    }
}
