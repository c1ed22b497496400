/*
 * Item model of type SUN_BLOCK that puts a timed UNLUCK effect on the user, or on another player
 * when used on one, and then reduces the used stack. It does nothing unless the states tool exists
 * with a SUN status frame.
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

    public SunBlockItem(DTools3 plugin, int sunBlockTimeAmount, boolean interactWithPlayer){
        this.plugin = plugin;
        this.sunBlockTimeAmount = sunBlockTimeAmount;
        this.interactWithPlayer = interactWithPlayer;
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.SUN) == null) return;
        ItemStack itemStack = (ItemStack) objects[0];
        PotionEffect potionEffect;
        // a second argument means the item was used on another player
        if(objects.length > 1) {
            // When targeting players is off, using the item on a player does nothing and keeps the
            // stack, instead of falling back to the user.
            if(interactWithPlayer) {
                Player targetPlayer = (Player) objects[1];
                // Players tagged with npc metadata are skipped without consuming the item.
                if (targetPlayer.hasMetadata("npc")) return;
                // Seconds become ticks at 20 per second, so 300 gives 6000. Amplifier 0 is level
                // I, with no particles but the icon shown.
                potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
                targetPlayer.addPotionEffect(potionEffect);
                ItemModel.reduceItem(itemStack);
            }
            return;
        }
        potionEffect = new PotionEffect(PotionEffectType.UNLUCK, sunBlockTimeAmount * 20, 0, false, false, true);
        player.addPotionEffect(potionEffect);
        ItemModel.reduceItem(itemStack);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.SUN_BLOCK;
    }

    public int getSunBlockTimeAmount() {
        return sunBlockTimeAmount;
    }
}
