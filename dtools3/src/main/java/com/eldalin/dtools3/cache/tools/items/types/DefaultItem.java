/*
 * Fallback model of type NONE: its effect does nothing and always returns true, whatever player or
 * arguments it gets.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;

public class DefaultItem implements ItemModel{
    @Override
    public boolean executeItem(Player player, Object... args) {
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.NONE;
    }
}
