/*
 * A toggled status frame that, while active, keeps players who are already burning on fire.
 * activate sends the frame's messages and commands and starts a repeating task. deactivate sends
 * the off messages and commands and cancels that task.
 */
package com.eldalin.dtools3.cache.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.basic.StatusFrame;
import com.eldalin.dtools3.cache.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class EternalFireFrame extends StatusFrame implements StateVariant {
    /**
     * Messages and commands used only when the frame is switched off.
     */
    private final List<String> offMessages, offCommands;
    private boolean active;
    private BukkitTask task;

    public EternalFireFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, List<String> offMessages, List<String> offCommands) {
        super(name, startFrame, endFrame, commands, messages, statusType);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
    }

    @Override
    public void toggleActive() {
        this.active = !this.active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, toolParent, players, true);
        executeCommands(players);
        // Runs right away and then every 20 ticks, which is one second on the server.
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Players holding the bypass permission are never refreshed.
                    if (player.hasPermission("dtools3.eternal_fire.bypass")) continue;
                    // Only players already burning are affected. The fire is not started here,
                    // only topped up to 80 ticks (four seconds) each second, so it never burns out
                    // while the frame is active.
                    if (player.getFireTicks() < 1) continue;
                    player.setFireTicks(80);
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
        // Null check lets deactivate run safely when activate never started a task.
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
    }
}
