package com.eldalin.dtools3.network;

import org.bukkit.entity.Player;

/**
 * Retitles the open view in place; the title text is passed through unchanged.
 */
public class InventoryUpdate {

    /**
     * Retitles the menu the player has open in place, without closing and reopening it, so its
     * items and the item on the cursor stay as they are.
     */
    public static void updateInventory(Player player, String title) {
        player.getOpenInventory().setTitle(title);
    }
}
