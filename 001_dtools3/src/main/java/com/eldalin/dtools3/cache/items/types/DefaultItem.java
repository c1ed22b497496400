/*
 * An item model with no effect: executeItem does nothing and reports ItemType.NONE, so such frames
 * only give items.
 */
package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.cache.items.ItemType;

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
