/*
 * Consumes the item and clears the damage on every worn armor piece that has Damageable meta,
 * always returning true even if nothing needed repair.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairArmorItem implements ItemModel {
    @Override
    public boolean executeItem(Player player, Object... args) {
        ItemStack item = (ItemStack) args[0];
        ItemModel.reduceItem(item);
        ItemStack[] armor = player.getInventory().getArmorContents();
        for (ItemStack armorItem : armor) {
            // Empty armor slots come back as null or air and are skipped.
            if(armorItem == null) continue;
            if (!armorItem.getType().isAir()) {
                Damageable damageable = (Damageable) armorItem.getItemMeta();
                if(damageable == null) continue;
                if (damageable.getDamage() != 0) {
                    damageable.setDamage(0);
                    // getItemMeta hands back a copy, so the change only takes effect once it is
                    // written back with setItemMeta.
                    armorItem.setItemMeta(damageable);
                }
            }
        }
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.REPAIR_ARMOR;
    }
}
