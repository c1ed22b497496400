/*
 * Runs a named event frame for a set of players: it looks up the frame, plays the tool's own sound
 * and then the frame's sound, and either hands a code-point range to a FrameRunnable or sends the
 * frame's messages and commands at once. The one- and two-argument execute calls fall through to
 * the three-argument one with a fixed default frame name and no follow-up executor.
 */
package com.eldalin.dtools3.cache.events;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameRunnable;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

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
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        EventFrame frame = frames.get(frameName);
        // An unknown frame name does nothing, not even play a sound.
        if (frame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        playSound(players, frame.getSound());
        // When start and end differ, FrameRunnable receives the parsed range and the toolExecutor,
        // and this method returns without sending messages or commands itself.
        if (!frame.getStartFrame().equals(frame.getEndFrame())) {
            // Frames are hex code points such as "\uE000"; skip the two-char prefix
            int start = Integer.parseInt(frame.getStartFrame().substring(2), 16);
            int end = Integer.parseInt(frame.getEndFrame().substring(2), 16);
            new FrameRunnable(plugin, players, frame, start, end, false, toolExecutor);
            return;
        }
        frame.sendMessages(plugin, this, players, false);
        frame.executeCommands(players);
        if (toolExecutor != null) toolExecutor.execute(plugin, players);
    }
}
