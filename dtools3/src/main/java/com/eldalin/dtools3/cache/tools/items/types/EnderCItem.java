/*
 * Opens the player's own ender chest inventory when the item is used, reports ENDER_CHEST as its
 * type and always returns true.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;

public class EnderCItem implements ItemModel {
    @Override
    public boolean executeItem(Player player, Object... args) {
        player.openInventory(player.getEnderChest());
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.ENDER_CHEST;
    }
}
