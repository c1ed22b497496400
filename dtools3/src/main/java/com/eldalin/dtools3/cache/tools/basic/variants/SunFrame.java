/*
 * A toggleable status frame that, while on, sets players alight when they stand under open sky
 * during the day. Turning it on sends messages, runs commands and starts a repeating check through
 * startTask. Turning it off sends the off messages, runs the off commands, cancels the task and
 * clears the field. A key made from the plugin and the frame name is held for other code to read.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SunFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private final NamespacedKey key;

    public SunFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                    StatusType statusType, DTools3 plugin, List<String> offMessages, List<String> offCommands, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        // The frame name becomes the key's value, so it must meet NamespacedKey's rules for key
        // text or construction throws.
        this.key = new NamespacedKey(plugin, frameName);
    }

    public List<String> getOffCommands() {
        return offCommands;
    }

    public List<String> getOffMessages() {
        return offMessages;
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
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    if (player.hasPermission("dtools3.sun.bypass"))
                        continue;
                    if (player.hasPotionEffect(PotionEffectType.UNLUCK))
                        continue;
                    // Bypass holders and players with the unluck effect are skipped before this.
                    // The block one above the feet is the head block, and a sky light of 15 there
                    // means full sky light reaches it.
                    Block block = player.getLocation().getBlock().getRelative(0, 1, 0);
                    long time = block.getWorld().getTime();
                    // World time from 0 to 12300 counts as day, so at time 13000 nobody burns.
                    // Each hit sets fire to 20 ticks, which the next check one second later
                    // renews.
                    boolean isSunny = (block.getLightFromSky() >= 15 && time >= 0 && time <= 12300);
                    if (isSunny) {
                        player.setFireTicks(20);
                    }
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

    public NamespacedKey getKey() {
        return key;
    }
}
