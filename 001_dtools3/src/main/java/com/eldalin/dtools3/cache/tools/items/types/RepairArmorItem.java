/*
 * Item model of type REPAIR_ARMOR that resets the damage of each worn armor piece to zero. It
 * calls ItemModel.reduceItem on the used stack first, even if nothing was damaged.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairArmorItem implements ItemModel {
    @Override
    public void executeItem(Player player, Object... objects) {
        ItemStack itemStack = (ItemStack) objects[0];
        ItemModel.reduceItem(itemStack);
        ItemStack[] armor = player.getInventory().getArmorContents();
        for(ItemStack armorItem : armor) {
            if(armorItem == null || armorItem.getType().isAir()) continue;
            Damageable damageable = (Damageable) armorItem.getItemMeta();
            if (damageable == null) continue;
            if (damageable.getDamage() == 0) continue;
            damageable.setDamage(0);
            // The meta from getItemMeta is a copy, so the change only sticks once it is set back
            // on the stack.
            armorItem.setItemMeta(damageable);
        }
    }

    @Override
    public ItemType getItemType() {
        return ItemType.REPAIR_ARMOR;
    }
}
