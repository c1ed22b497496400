// Part of the stand-in server: the scheduler, run tick by tick; async tasks run on threads of their own.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandinScheduler implements BukkitScheduler {
    private final StandinServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger threadIds = new AtomicInteger();
    private final ExecutorService asyncPool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Standin Scheduler Thread - " + threadIds.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private final Object asyncLock = new Object();
    private int asyncRunning;
    private long currentTick;

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
            this.id = ids.incrementAndGet();
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
            // Delays below one tick mean the next tick, as on a server.
            this.nextRun = currentTick + Math.max(delay, 1);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }

        void execute() {
            try {
                runnable.run();
            } catch(Throwable t) {
                server.getLogger().log(Level.WARNING, "Plugin " + owner.getDescription().getFullName() + " generated an exception while executing task " + id, t);
            }
        }
    }

    StandinScheduler(StandinServer server) {
        this.server = server;
    }

    /** The number of ticks run so far. */
    public synchronized long getCurrentTick() {
        return currentTick;
    }

    /**
     * Moves to the next tick and runs every task due in it, in order of id: sync tasks here, async tasks
     * handed to their threads. A task scheduled while the tick runs is due in a later tick.
     */
    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized(this) {
            currentTick++;
            for(Task task : tasks.values()) {
                if(task.nextRun <= currentTick && !task.cancelled) due.add(task);
            }
        }
        for(Task task : due) {
            synchronized(this) {
                if(task.cancelled) continue;
                if(task.period > 0) task.nextRun = currentTick + task.period;
                else tasks.remove(task.id);
            }
            if(task.sync) {
                task.execute();
            } else {
                synchronized(asyncLock) {
                    asyncRunning++;
                }
                asyncPool.execute(() -> {
                    try {
                        task.execute();
                    } finally {
                        synchronized(asyncLock) {
                            asyncRunning--;
                            asyncLock.notifyAll();
                        }
                    }
                });
            }
        }
    }

    /** Whether any task is still waiting to run, once or again. */
    public synchronized boolean hasPendingTasks() {
        return !tasks.isEmpty();
    }

    /** Waits until no async task is running. */
    public void waitForAsync() {
        synchronized(asyncLock) {
            while(asyncRunning > 0) {
                try {
                    asyncLock.wait();
                } catch(InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    void shutdown() {
        synchronized(this) {
            for(Task task : tasks.values()) task.cancelled = true;
            tasks.clear();
        }
        asyncPool.shutdownNow();
    }

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        if(plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if(runnable == null) throw new IllegalArgumentException("Task cannot be null");
        // A server throws IllegalPluginAccessException for a disabled plug-in, not
        // IllegalStateException.
        if(!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        // A period of 0 or less runs the task once here; CraftScheduler turns a period of 0 into
        // 1, so such a timer repeats every tick on a server.
        Task task = new Task(plugin, runnable, sync, delay, period <= 0 ? -1 : period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, period);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, period);
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if(task != null) task.cancelled = true;
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> {
            if(task.owner != plugin) return false;
            task.cancelled = true;
            return true;
        });
    }
}
