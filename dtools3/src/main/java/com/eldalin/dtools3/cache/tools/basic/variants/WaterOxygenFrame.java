/*
 * A toggleable status frame that, while on, drains air from players whose head is under liquid and
 * who have water breathing. Turning it on sends messages, runs commands and starts a repeating
 * task through startTask. Turning it off sends the off messages, runs the off commands, cancels
 * the task and clears the field.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class WaterOxygenFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;

    public WaterOxygenFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                            StatusType statusType, List<String> offMessages, List<String> offCommands, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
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

    public boolean playerIsInWater(Player player) {
        // The block one above the eyes is checked, so the player must be at least that deep. Any
        // liquid counts, the player must have the water breathing effect, and invulnerable players
        // are left out.
        Block blockAboveHead = player.getEyeLocation().add(0.0, 1.0, 0.0).getBlock();
        return blockAboveHead.isLiquid() &&
                player.hasPotionEffect(PotionEffectType.WATER_BREATHING) &&
                !player.isInvulnerable();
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
                    if (!playerIsInWater(player)) continue;
                    // Each second takes 20 air. From 10 air, the next check gives -10 and no harm;
                    // then -30, so 2 damage and air reset to 0; after that 0 - 20 = -20 meets the
                    // bound, so damage lands every second.
                    player.setRemainingAir(player.getRemainingAir() - 20);
                    if (player.getRemainingAir() <= -20) {
                        player.damage(2.0d);
                        player.setRemainingAir(0);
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
}
