/*
 * Button tagged DEFAULT with no behaviour of its own; a click runs only the action given through
 * setOnClick, if one was set.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class DefaultButton extends InventoryButton {
    public DefaultButton(ItemStack item, int slot) {
        super(item, slot);
    }

    @Override
    public ButtonType getType() {
        return ButtonType.DEFAULT;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        super.onClick(event);
    }
}
