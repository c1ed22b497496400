/*
 * Button tagged BACK_PAGE; a click runs only the action set through setOnClick, which ReviveMenu
 * sets to step back one page.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BackPageButton extends InventoryButton {
    public BackPageButton(ItemStack item, int slot) {
        super(item, slot);
    }

    @Override
    public ButtonType getType() {
        return ButtonType.BACK_PAGE;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        super.onClick(event);
    }
}
