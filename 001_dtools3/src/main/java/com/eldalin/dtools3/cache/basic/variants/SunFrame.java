/*
 * A toggled status frame that burns players exposed to daylight. activate sends the frame's
 * messages and commands and starts a check of every online player once per second. deactivate
 * sends the off messages and commands and cancels that task. A bypass permission or the UNLUCK
 * potion effect exempts a player.
 */
package com.eldalin.dtools3.cache.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.basic.StatusFrame;
import com.eldalin.dtools3.cache.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SunFrame extends StatusFrame implements StateVariant {
    private final List<String> offMessages, offCommands;
    private boolean active;
    private BukkitTask task;
    private final NamespacedKey key;

    public SunFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType type, DTools3 plugin, List<String> offMessages, List<String> offCommands) {
        super(name, startFrame, endFrame, commands, messages, type);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        // The key combines the plugin namespace with the frame name, so each SunFrame name gives a
        // distinct key.
        this.key = new NamespacedKey(plugin, name);
    }

    public List<String> getOffCommands() {
        return offCommands;
    }

    public List<String> getOffMessages() {
        return offMessages;
    }

    @Override
    public void toggleActive() {
        active = !active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, toolParent, players, true);
        executeCommands(players);
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    if (player.hasPermission("dtools3.sun.bypass")) continue;
                    if (player.hasPotionEffect(PotionEffectType.UNLUCK)) continue;
                    // Checks the block one above the player's position, at head height.
                    Block block = player.getLocation().getBlock().getRelative(0,1,0);
                    long time = block.getWorld().getTime();
                    // Burning needs full sky light (15) and a world time strictly between 0 and
                    // 12300. For example, time 6000 under open sky burns, while time 13000 or a
                    // roofed spot does not.
                    boolean sunWillBurn = (block.getLightFromSky() >= 15 && (time > 0 && time < 12300));
                    // Twenty fire ticks last one second, matching the task period, so the fire is
                    // renewed only while the player stays in the sun.
                    if (sunWillBurn) player.setFireTicks(20);
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public NamespacedKey getKey() {
        return key;
    }
}
