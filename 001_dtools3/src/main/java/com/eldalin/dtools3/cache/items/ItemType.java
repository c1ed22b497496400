/*
 * Maps each item kind to the set of interaction modes that trigger it. Callers ask whether a mode
 * applies through the is-methods or through getItemTypeInteractMode.
 */
package com.eldalin.dtools3.cache.items;

import com.google.common.collect.Sets;

import java.util.Set;

public enum ItemType {
    NONE(ItemTypeInteractMode.None),
    HEALTH(ItemTypeInteractMode.Attack),
    ENDER_CHEST(ItemTypeInteractMode.InteractRight),
    SUN_BLOCK(ItemTypeInteractMode.InteractRight, ItemTypeInteractMode.InteractEntityRight),
    RESET_ZOMBIFICATION(ItemTypeInteractMode.InteractConsume);

    private final Set<ItemTypeInteractMode> itemTypeInteractMode;

    ItemType(ItemTypeInteractMode... itemTypeInteractMode) {
        // Repeated arguments collapse into one set entry. NONE's set holds only the None mode, so
        // every is-check returns false for it.
        this.itemTypeInteractMode = Sets.newHashSet(itemTypeInteractMode);
    }

    public ItemTypeInteractMode getItemTypeInteractMode(ItemTypeInteractMode itemTypeInteractMode) {
        // Returns the mode passed in when this type supports it, else None. For example, SUN_BLOCK
        // with InteractEntityRight returns InteractEntityRight, while HEALTH with InteractRight
        // returns None.
        return this.itemTypeInteractMode.contains(itemTypeInteractMode) ? itemTypeInteractMode : ItemTypeInteractMode.None;
    }

    public boolean isInteractRight() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractRight);
    }

    public boolean isInteractLeft() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractLeft);
    }

    public boolean isAttack() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.Attack);
    }

    public boolean isInteractRightEntity() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractEntityRight);
    }

    public boolean isInteractConsume() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractConsume);
    }

    public enum ItemTypeInteractMode {
        InteractRight, InteractEntityRight, InteractLeft, InteractConsume, Attack, None
    }
}
