/*
 * Maps each kind of item to the interaction modes that trigger it, built from the constructor's
 * varargs into a HashSet so duplicates collapse. The is* methods and getItemTypeInteractMode are
 * membership tests on that set.
 */
package com.eldalin.dtools3.cache.tools.items;

import com.google.common.collect.Sets;

import java.util.Set;

public enum ItemType {
    NONE(ItemTypeInteractMode.None),
    HEALTH(ItemTypeInteractMode.Attack),
    ENDER_CHEST(ItemTypeInteractMode.InteractRight),
    SUN_BLOCK(ItemTypeInteractMode.InteractRight, ItemTypeInteractMode.InteractEntityRight),
    RESET_ZOMBIFICATION(ItemTypeInteractMode.InteractConsume),
    REPAIR_ARMOR(ItemTypeInteractMode.InteractRight),
    RESURRECT(ItemTypeInteractMode.InteractRight);


    private final Set<ItemTypeInteractMode> itemTypeInteractMode;

    ItemType(ItemTypeInteractMode... itemTypeInteractMode) {
        this.itemTypeInteractMode = Sets.newHashSet(itemTypeInteractMode);
    }

    /**
     * Returns the mode back when the type supports it, otherwise None. For example, SUN_BLOCK with
     * InteractEntityRight yields InteractEntityRight, while HEALTH with InteractRight yields None.
     */
    public ItemTypeInteractMode getItemTypeInteractMode(ItemTypeInteractMode itemTypeInteractMode) {
        return this.itemTypeInteractMode.contains(itemTypeInteractMode) ? itemTypeInteractMode : ItemTypeInteractMode.None;
    }

    public boolean isInteractRight() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractRight);
    }

    /**
     * No constant lists InteractLeft, so this is false for every type as declared.
     */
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
        InteractRight,
        InteractEntityRight,
        InteractLeft,
        InteractConsume,
        Attack,
        None;
    }
}
