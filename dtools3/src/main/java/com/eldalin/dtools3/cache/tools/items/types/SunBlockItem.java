/*
 * Applies a timed UNLUCK potion effect, either to the user or to another player the user interacts
 * with, provided the "states" tool has a SUN frame. The item is consumed only when the effect is
 * actually applied.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SunBlockItem implements ItemModel {
    private final DTools3 plugin;
    private final int sunBlockTimeAmount;
    private final boolean interactWithPlayer;

    public SunBlockItem(DTools3 plugin, int sunBlockTimeAmount, boolean interactWithPlayer) {
        this.plugin = plugin;
        this.sunBlockTimeAmount = sunBlockTimeAmount;
        this.interactWithPlayer = interactWithPlayer;
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return false;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.SUN) == null) return false;
        ItemStack item = (ItemStack) args[0];
        // More than one argument means an entity interaction, with the target player at index 1;
        // when interactWithPlayer is false it returns true without applying anything or consuming
        // the item.
        if(args.length > 1) {
            if(interactWithPlayer) {
                Player target = (Player) args[1];
                // Targets carrying "npc" metadata are refused and the item is kept.
                if(target.hasMetadata("npc")) return false;
                // Duration is in ticks, so sunBlockTimeAmount 30 gives 600 ticks; the effect shows
                // its icon but no particles.
                PotionEffect potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
                target.addPotionEffect(potionEffect);
                ItemModel.reduceItem(item);
            }
            return true;
        }
        PotionEffect potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
        player.addPotionEffect(potionEffect);
        ItemModel.reduceItem(item);
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.SUN_BLOCK;
    }

    public int getSunBlockTimeAmount() {
        return sunBlockTimeAmount;
    }
}
