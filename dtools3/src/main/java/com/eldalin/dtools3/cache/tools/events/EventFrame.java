/*
 * Event frame data with a sound name added; Event.execute passes it to playSound after the
 * no-argument playSound call.
 */
package com.eldalin.dtools3.cache.tools.events;

import com.eldalin.dtools3.cache.tools.FrameTool;

import java.util.List;

public class EventFrame extends FrameTool {
    private final String sound;

    public EventFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, String sound) {
        super(name, startFrame, endFrame, commands, messages);
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }
}
