/*
 * Holds one event frame's FrameTool data plus a sound name, which Event.execute passes to
 * playSound after the tool's own sound.
 */
package com.eldalin.dtools3.cache.events;

import com.eldalin.dtools3.cache.FrameTool;

import java.util.List;

public class EventFrame extends FrameTool {
    private final String sound;

    public EventFrame(String frameKey, String startFrame, String endFrame, List<String> commands, List<String> messages, String sound) {
        super(frameKey, startFrame, endFrame, commands, messages);
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }
}
