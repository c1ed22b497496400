package com.eldalin.dtools3.cache.tools.basic;

import com.eldalin.dtools3.cache.tools.FrameTool;

import java.util.List;

/**
 * A frame of the states tool. On its own it is a plain frame (JOIN, LEAVE) that only sends
 * messages and runs commands; the on/off states extend it, implement StateVariant and keep their
 * state in active.
 */
public class StatusFrame extends FrameTool {
    /**
     * Status uses this to find a frame by type; when two frames share a type, only the first one
     * in the map is found.
     */
    private final StatusType statusType;
    /**
     * Starts from the state's default-active value; only the state variants read and change it.
     */
    protected boolean active;

    public StatusFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, boolean active) {
        super(name, startFrame, endFrame, commands, messages);
        this.statusType = statusType;
        this.active = active;
    }

    public StatusType getStatusType() {
        return statusType;
    }
}
