package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.cache.items.ItemType;

import org.bukkit.entity.Player;

/**
 * Behaviour run when a custom item is used; argument meaning depends on the model.
 */
public interface ItemModel {
    void executeItem(Player player, Object... objects);
    ItemType getItemType();
}
