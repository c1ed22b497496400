// Stand-in for the Bukkit/Paper server API: the kinds of inventory (none modelled) and of slot in a window.
package org.bukkit.event.inventory;

public enum InventoryType {
    ;

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
    }
}
