package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;

import org.bukkit.scheduler.BukkitTask;

/**
 * This is a state frame that owns a repeating Bukkit task; task is null whenever no timer is
 * scheduled.
 */
public abstract class StateTask extends StatusFrame {
    protected BukkitTask task;

    public StateTask(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
    }

    public BukkitTask getTask() {
        return task;
    }

    /**
     * Starts the timer alone, with no on messages or commands: activate does it on a toggle, and the
     * load for a state that is already on.
     */
    public abstract void startTask(DTools3 plugin);
}
