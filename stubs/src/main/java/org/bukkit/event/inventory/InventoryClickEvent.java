// Stand-in for the Bukkit/Paper server API: a click on a slot of an inventory window.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int whichSlot;
    private final int rawSlot;

    /** The slot is the raw slot of the window (top inventory first); getSlot gives it within its inventory. */
    public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        int top = view.getTopInventory().getSize();
        // Bukkit also remaps bottom slots so the hotbar is 0 to 8, while this only subtracts the
        // top size.
        this.whichSlot = slot < top ? slot : slot - top;
        this.rawSlot = slot;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return whichSlot;
    }
}
