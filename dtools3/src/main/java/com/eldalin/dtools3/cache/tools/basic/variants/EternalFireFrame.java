/*
 * A toggleable status frame that, while on, keeps burning players alight. Turning it on sends
 * messages, runs commands and starts a repeating task through startTask. Turning it off sends the
 * off messages, runs the off commands, cancels the task and clears the field.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EternalFireFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;

    public EternalFireFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                            StatusType statusType, List<String> offMessages, List<String> offCommands, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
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
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
        startTask(plugin);
    }

    @Override
    public void startTask(DTools3 plugin) {
        // Runs at once and then every 20 ticks, one second, over every online player rather than
        // only the players passed to activate.
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.hasPermission("dtools3.eternal_fire.bypass"))
                        continue;
                    if (player.getFireTicks() < 1)
                        continue;
                    // Only players already on fire are touched, and bypass holders are skipped.
                    // Their fire is set back to 80 ticks, four seconds, each second, so it cannot
                    // burn out while the task runs.
                    player.setFireTicks(80);
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
    }

}
