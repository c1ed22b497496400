/*
 * An item model that opens the using player's own ender chest and reports ItemType.ENDER_CHEST,
 * which is triggered by right-click.
 */
package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.cache.items.ItemType;

import org.bukkit.entity.Player;

public class EnderCItem implements ItemModel {

    @Override
    public void executeItem(Player player, Object... objects) {
        player.openInventory(player.getEnderChest());
    }

    @Override
    public ItemType getItemType() {
        return ItemType.ENDER_CHEST;
    }
}
