/*
 * Item model of type NONE whose use does nothing, leaving only the frame's messages and commands.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;

public class DefaultItem implements ItemModel {
    @Override
    public void executeItem(Player player, Object... objects) {
    }

    @Override
    public ItemType getItemType() {
        return ItemType.NONE;
    }
}
