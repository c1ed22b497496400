/*
 * Button tagged REVIVE; it adds nothing to InventoryButton, so a click runs only the action set
 * through setOnClick.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ReviveButton extends InventoryButton {
    public ReviveButton(ItemStack item, int slot) {
        super(item, slot);
    }

    @Override
    public ButtonType getType() {
        return ButtonType.REVIVE;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        super.onClick(event);
    }
}
