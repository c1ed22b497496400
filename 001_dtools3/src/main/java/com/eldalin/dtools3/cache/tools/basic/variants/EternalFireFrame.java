package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * While active, keeps burning players burning; players not on fire are never ignited.
 */
public class EternalFireFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private boolean active;

    public EternalFireFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, List<String> offMessages, List<String> offCommands) {
        super(name, startFrame, endFrame, commands, messages, statusType);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
    }

    @Override
    public void toggleActive() {
        this.active = !active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
        // Each activation schedules a new timer; the previous task is overwritten without being
        // cancelled.
        task = new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : Bukkit.getOnlinePlayers()){
                    // Players with the bypass permission are skipped entirely.
                    if(!player.hasPermission("dtools3.eternal_fire.bypass")) {
                        if(player.getFireTicks() >= 1){
                            // Resets fire to 80 ticks (4 seconds) every 20 ticks, so fire never
                            // runs out while the task lives.
                            player.setFireTicks(20 * 4);
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
        // Off messages and commands are sent even when no task was running.
        if(task == null) return;
        task.cancel();
        task = null;
    }
}
