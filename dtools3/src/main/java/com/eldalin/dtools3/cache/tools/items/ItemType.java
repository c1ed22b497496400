/*
 * Maps each item kind to the set of interaction modes that trigger it; callers ask whether a given
 * mode applies and get that mode back or None.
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
    RESURRECT(ItemTypeInteractMode.InteractRight),
    HEART(ItemTypeInteractMode.InteractConsume),
    FAILED_TOTEM(ItemTypeInteractMode.Damage);

    /**
     * Built once per constant from the constructor's varargs; SUN_BLOCK is the only type with two
     * modes.
     */
    private final Set<ItemTypeInteractMode> itemTypeInteractMode;

    ItemType(ItemTypeInteractMode... itemTypeInteractMode) {
        this.itemTypeInteractMode = Sets.newHashSet(itemTypeInteractMode);
    }

    public ItemTypeInteractMode getItemTypeInteractMode(ItemTypeInteractMode itemTypeInteractMode) {
        // Echoes the asked mode when it is supported and returns None otherwise, e.g. SUN_BLOCK
        // asked for InteractEntityRight returns InteractEntityRight, while HEALTH asked for
        // InteractRight returns None.
        return this.itemTypeInteractMode.contains(itemTypeInteractMode) ? itemTypeInteractMode : ItemTypeInteractMode.None;
    }

    public boolean isInteractRight() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractRight);
    }

    /**
     * No constant lists InteractLeft, so this returns false for every type.
     */
    public boolean isInteractLeft() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractLeft);
    }

    public boolean isAttack() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.Attack);
    }

    public boolean isDamage() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.Damage);
    }

    public boolean isInteractRightEntity() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractEntityRight);
    }

    public boolean isInteractConsume() {
        return itemTypeInteractMode.contains(ItemTypeInteractMode.InteractConsume);
    }

    /**
     * NONE holds None in its set, so asking any type for None yields None.
     */
    public enum ItemTypeInteractMode {
        InteractRight, InteractEntityRight, InteractLeft, InteractConsume, Attack, Damage, None
    }
}
