package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;

import org.bukkit.scheduler.BukkitTask;

/**
 * Status frame that owns one repeating Bukkit task; subclasses set and cancel it.
 */
public abstract class StateTask extends StatusFrame {

    /**
     * Null whenever the variant is off or has not been activated yet.
     */
    protected BukkitTask task;
    public StateTask(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType) {
        super(name, startFrame, endFrame, commands, messages, statusType);
    }

    public BukkitTask getTask(){
        return task;
    }
}
