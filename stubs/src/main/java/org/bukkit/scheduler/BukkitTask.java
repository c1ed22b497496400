// Stand-in for the Bukkit/Paper server API: a scheduled task.
package org.bukkit.scheduler;

/**
 * This lacks the getOwner and isSync methods of Bukkit's BukkitTask.
 */
public interface BukkitTask {
    int getTaskId();

    boolean isCancelled();

    void cancel();
}
