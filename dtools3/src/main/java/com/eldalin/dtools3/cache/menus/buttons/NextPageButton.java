/*
 * Button tagged NEXT_PAGE; a click runs only the action set through setOnClick, which ReviveMenu
 * sets to advance one page.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class NextPageButton extends InventoryButton {
    public NextPageButton(ItemStack item, int slot) {
        super(item, slot);
    }

    @Override
    public ButtonType getType() {
        return ButtonType.NEXT_PAGE;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        super.onClick(event);
    }
}
