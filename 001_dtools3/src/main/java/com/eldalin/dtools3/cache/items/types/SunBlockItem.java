/*
 * An item model that applies UNLUCK for sunBlockTimeAmount seconds, either to the user or to a
 * clicked player. It acts only when the "states" status tool has a SUN frame.
 */
package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.basic.Status;
import com.eldalin.dtools3.cache.basic.StatusType;
import com.eldalin.dtools3.cache.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SunBlockItem implements ItemModel {
    private final DTools3 plugin;
    private final int sunBlockTimeAmount;
    private final boolean interactWithPlayer;

    /**
     * sunBlockTimeAmount is in seconds, and executeItem multiplies it by 20, so 30 gives 600
     * ticks.
     */
    public SunBlockItem(DTools3 plugin, int sunBlockTimeAmount, boolean interactWithPlayer) {
        this.plugin = plugin;
        this.sunBlockTimeAmount = sunBlockTimeAmount;
        this.interactWithPlayer = interactWithPlayer;
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.SUN) == null) {
            return;
        }
        // With a target argument the effect goes to the clicked player instead of the user
        if(objects.length >= 1) {
            // When interactWithPlayer is false, a clicked player gets nothing and neither does the
            // user, because the branch still returns.
            if(interactWithPlayer) {
                // The first argument must be a Player, otherwise the cast throws
                // ClassCastException.
                Player target = (Player) objects[0];
                // Targets carrying "npc" metadata are skipped.
                if(target.hasMetadata("npc")) return;
                // Unlike HealthItem, this effect shows its icon but no particles.
                PotionEffect potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
                target.addPotionEffect(potionEffect);
            }
            return;
        }
        PotionEffect potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
        player.addPotionEffect(potionEffect);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.SUN_BLOCK;
    }

    public int getSunBlockTimeAmount() {
        return sunBlockTimeAmount;
    }
}
