/*
 * Button tagged REVIVE_IMAGE whose item is drawn per viewer: InventoryParent leaves its slot empty
 * when filling inventories, and ReviveMenu puts a player's head there.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import com.eldalin.dtools3.utils.Utils;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ReviveImageButton extends InventoryButton {
    public ReviveImageButton(ItemStack item, int slot) {
        super(item, slot);
    }

    @Override
    public ButtonType getType() {
        return ButtonType.REVIVE_IMAGE;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        super.onClick(event);
    }

    /**
     * Returns the head item that Utils builds for the player; unlike replace(ItemStack), it does
     * not reassign the stored item field.
     */
    public ItemStack replace(OfflinePlayer offlinePlayer) {
        return Utils.getCustomHead(item, offlinePlayer);
    }
}
