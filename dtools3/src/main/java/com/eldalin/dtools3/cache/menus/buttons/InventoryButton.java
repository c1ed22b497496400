/*
 * An item shown at a fixed slot, plus an optional click action. Subclasses only supply their
 * ButtonType, and onClick runs the Consumer stored by setOnClick, doing nothing when none is set.
 */
package com.eldalin.dtools3.cache.menus.buttons;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public abstract class InventoryButton {
    protected ItemStack item;
    protected int slot;
    protected Consumer<InventoryClickEvent> onClick;

    public InventoryButton(ItemStack item, int slot) {
        this.item = item;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return item;
    }

    public abstract ButtonType getType();

    public void onClick(InventoryClickEvent event) {
        if(onClick == null) return;
        onClick.accept(event);
    }

    /**
     * Only the stored item changes; a view already showing the old item is not redrawn.
     */
    public void replace(ItemStack item) {
        this.item = item;
    }

    public void setOnClick(Consumer<InventoryClickEvent> onClick) {
        this.onClick = onClick;
    }

    public int getSlot() {
        return slot;
    }
}
