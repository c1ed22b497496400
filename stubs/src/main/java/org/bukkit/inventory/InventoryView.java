// Stand-in for the Bukkit/Paper server API: an open inventory window (top and the player's own).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory topInventory;
    /**
     * No getter here, unlike Bukkit's getBottomInventory.
     */
    private final Inventory bottomInventory;
    private final HumanEntity player;
    private String title;

    public InventoryView(Inventory topInventory, Inventory bottomInventory, HumanEntity player, String title) {
        this.topInventory = topInventory;
        this.bottomInventory = bottomInventory;
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) {
        // There is no case for the outside slot here; Bukkit drops the item there instead.
        if(slot < topInventory.getSize()) topInventory.setItem(slot, item);
        else bottomInventory.setItem(slot - topInventory.getSize(), item);
    }

}
