package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Hands every inventory click, open and close to the menu manager, which passes on only those of
 * the inventories it opened.
 */
public class MenuListener implements Listener {
    private final DTools3 plugin;

    public MenuListener(DTools3 plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancelled events are passed on too, as no handler here sets ignoreCancelled.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        plugin.getMenuManager().handleClick(event);
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        plugin.getMenuManager().handleOpen(event);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        plugin.getMenuManager().handleClose(event);
    }
}
