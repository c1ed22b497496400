/*
 * Holds the scheduler task handle for an objective frame; ObjectiveStateFrame sets it on
 * activation and cancels and nulls it once the end delay passes.
 */
package com.eldalin.dtools3.cache.tools.objectives.others;

import com.eldalin.dtools3.cache.tools.objectives.ObjectiveFrame;

import org.bukkit.scheduler.BukkitTask;

public abstract class ObjectiveTask extends ObjectiveFrame {
    /**
     * The task associated with the goal
     */
    protected BukkitTask task;
    public ObjectiveTask(String name, ObjectiveType objectiveType, int goalObjective, int timeDuration, int sidebarType, int waitToHide, boolean sidebarHideAutomatically, String data) {
        super(name, objectiveType, goalObjective, timeDuration, sidebarType, waitToHide, sidebarHideAutomatically, data);
    }

    /**
     * Null before activation and after an ended objective is cleared.
     */
    public BukkitTask getTask() {
        return task;
    }
}
