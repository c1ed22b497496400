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

/**
 * While active, sets players on fire when they stand in full skylight during daytime.
 */
public class SunFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private boolean active;
    private final NamespacedKey key;

    public SunFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, DTools3 plugin, List<String> offMessages, List<String> offCommands) {
        super(name, startFrame, endFrame, commands, messages, statusType);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        // Key is built from the frame name, so the name must be valid for a NamespacedKey.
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
        task = new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : plugin.getServer().getOnlinePlayers()){
                    // Players with the bypass permission or the UNLUCK effect are never burned.
                    if(!player.hasPermission("dtools3.sun.bypass") && !player.hasPotionEffect(PotionEffectType.UNLUCK)){
                        // The block above the feet is at head height, so roofs shield the player.
                        Block block = player.getLocation().getBlock().getRelative(0,1,0);
                        long time = block.getWorld().getTime();
                        // Sky light 15 means nothing blocks the sky; time 1 to 12299 counts as
                        // day.
                        boolean isSunny = (block.getLightFromSky() >= 15) && (time > 0 && time < 12300);
                        if(isSunny) {
                            // 20 ticks equals one second of fire, renewed each second while the
                            // conditions last.
                            player.setFireTicks(20);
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
        // Off messages and commands are sent before this check, so they go out even without a
        // task.
        if(task == null) return;
        task.cancel();
        task = null;
    }

    public NamespacedKey getKey() {
        return key;
    }
}
