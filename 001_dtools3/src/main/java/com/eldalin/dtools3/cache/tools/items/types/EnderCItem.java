/*
 * Item model of type ENDER_CHEST that opens the using player's own ender chest; extra arguments
 * are ignored.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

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
