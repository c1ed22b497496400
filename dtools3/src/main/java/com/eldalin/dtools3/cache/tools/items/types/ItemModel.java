package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Behaviour run when a custom item is used; argument meaning depends on the model.
 */
public interface ItemModel {
    boolean executeItem(Player player, Object... args);
    ItemType getItemType();

    /**
     * Uses up one item of the stack; the last one leaves the stack empty.
     */
    static void reduceItem(ItemStack item) {
        item.setAmount(item.getAmount() - 1);
    }
}
