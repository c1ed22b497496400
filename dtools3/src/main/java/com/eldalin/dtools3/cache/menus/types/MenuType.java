/*
 * Kinds of menu, which each InventoryParent subclass returns from getType.
 */
package com.eldalin.dtools3.cache.menus.types;

public enum MenuType {
    DEATH_PLAYERS,
    DEFAULT
}
