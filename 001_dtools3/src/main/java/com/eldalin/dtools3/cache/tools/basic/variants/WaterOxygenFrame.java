package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * While active, water breathing stops protecting players underwater and drains their air instead.
 */
public class WaterOxygenFrame extends StateTask implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private boolean active;

    public WaterOxygenFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, List<String> offMessages, List<String> offCommands) {
        super(name, startFrame, endFrame, commands, messages, statusType);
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
        this.active = !active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public boolean playerIsInWater(Player player){
        // Checks the block one above the eyes, so the player must be fully submerged.
        Block block = player.getEyeLocation().add(0,1,0).getBlock();
        // Only players with water breathing and without invulnerability are affected.
        return block.isLiquid() && player.hasPotionEffect(PotionEffectType.WATER_BREATHING) && !player.isInvulnerable();
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
        task = new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : plugin.getServer().getOnlinePlayers()){
                    if(!playerIsInWater(player)) continue;
                    // Removes 20 air each second; the game restores air the usual way when out of
                    // water.
                    player.setRemainingAir(player.getRemainingAir() - 20);
                    // At -20 or below the player takes 2 damage and air resets to 0, so damage
                    // repeats every two seconds.
                    if(player.getRemainingAir() <= -20){
                        player.damage(2);
                        player.setRemainingAir(0);
                    }
                }
            }
        }.runTaskTimer(plugin, 0, 20);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
        if(task == null) return;
        task.cancel();
        task = null;
    }
}
