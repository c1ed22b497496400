/*
 * Builds clickable menus from the menus file, both at construction and on each loadMenus call,
 * then routes inventory events to the menu logic that owns each open inventory. loadMenus turns
 * each configured menu into an InventoryParent template whose buttons take their items from frames
 * of the items tool, so that tool must be loaded first. openMenu binds an inventory to its
 * template in activeInventories and then shows it. The click, open and close handlers look up the
 * event's inventory in that map, and handleClose removes the entry after the handler has run.
 */
package com.eldalin.dtools3.managers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.menus.InventoryHandler;
import com.eldalin.dtools3.cache.menus.InventoryParent;
import com.eldalin.dtools3.cache.menus.buttons.BackPageButton;
import com.eldalin.dtools3.cache.menus.buttons.ButtonType;
import com.eldalin.dtools3.cache.menus.buttons.DefaultButton;
import com.eldalin.dtools3.cache.menus.buttons.InventoryButton;
import com.eldalin.dtools3.cache.menus.buttons.NextPageButton;
import com.eldalin.dtools3.cache.menus.buttons.ReviveButton;
import com.eldalin.dtools3.cache.menus.buttons.ReviveImageButton;
import com.eldalin.dtools3.cache.menus.types.DefaultMenu;
import com.eldalin.dtools3.cache.menus.types.MenuType;
import com.eldalin.dtools3.cache.menus.types.ReviveMenu;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.files.FileCreator;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MenuManager {
    private final DTools3 plugin;
    /**
     * Maps each inventory shown through this manager to the handler that reacts to its events;
     * entries are added when a menu opens and removed when it closes.
     */
    private final Map<Inventory, InventoryHandler> activeInventories;
    /**
     * Menu templates keyed by their key under the menus section of the file; rebuilt from scratch
     * by loadMenus.
     */
    private final Map<String, InventoryParent> registeredMenus;

    public MenuManager(DTools3 plugin) {
        this.plugin = plugin;
        this.activeInventories = new HashMap<>();
        this.registeredMenus = new HashMap<>();
        loadMenus();
    }

    public void loadMenus(){
        // Clearing first makes a reload replace all menus, so menus deleted from the file
        // disappear; if the items tool is absent the map stays empty.
        this.registeredMenus.clear();
        if(!plugin.getToolManager().getTools().containsKey("items")){
            plugin.getLogger().warning("Menus cannot be loaded because the items tool is not loaded!");
            return;
        }
        ItemTool itemsTool = (ItemTool) plugin.getToolManager().getTool("items");
        FileCreator menus = plugin.getMenus();
        if(!menus.contains("menus")) return;
        ConfigurationSection section = menus.getConfigurationSection("menus");
        if(section == null) return;
        for (String key : section.getKeys(false)) {
            // Title and both subtitles pass through parseIcon before they are stored in the
            // template.
            String title = plugin.getToolManager().parseIcon(menus.getString("menus." + key + ".title"));
            String defaultSubtitle = plugin.getToolManager().parseIcon(menus.getString("menus." + key + ".subtitle-default"));
            String playerSubtitle = plugin.getToolManager().parseIcon(menus.getString("menus." + key + ".subtitle-player"));
            // A missing rows value reads as 0.
            int rows = section.getInt(key + ".rows");
            // Type defaults to DEFAULT and is upper-cased, so death_players matches DEATH_PLAYERS;
            // an unknown type skips the whole menu.
            String type = section.getString(key + ".type", "DEFAULT");
            MenuType menuType;
            try {
                menuType = MenuType.valueOf(type.toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Menu type " + type + " is not valid!");
                continue;
            }
            InventoryParent handler = getInventory(menuType, title, defaultSubtitle, playerSubtitle, rows);
            ConfigurationSection buttonsSection = section.getConfigurationSection(key + ".buttons");
            // A menu with no buttons section is not registered at all, whereas a menu with some
            // bad buttons is registered with only its valid ones.
            if(buttonsSection == null) {
                plugin.getLogger().warning("Buttons section not found for menu " + key);
                continue;
            }
            for (String buttonKey : buttonsSection.getKeys(false)) {
                int slot;
                try {
                    // Button keys are slot numbers, so key 13 places the button in slot 13;
                    // non-numeric keys are logged and skipped.
                    slot = Integer.parseInt(buttonKey);
                } catch (NumberFormatException e) {
                    plugin.getLogger().warning("Button slot " + buttonKey + " is not valid!");
                    continue;
                }
                String itemId = buttonsSection.getString(buttonKey + ".item");
                // The item entry names a frame of the items tool; that frame's ItemStack becomes
                // the button's item.
                ItemFrame itemFrame = itemsTool.getFrames().get(itemId);
                if(itemFrame == null) {
                    plugin.getLogger().warning("Item " + itemId + " is not valid!");
                    continue;
                }
                // An absent action means DEFAULT, and the name is upper-cased like the menu type.
                String action = buttonsSection.getString(buttonKey + ".action", "DEFAULT");
                ButtonType buttonType;
                try {
                    buttonType = ButtonType.valueOf(action.toUpperCase());
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Button action " + action + " is not valid!");
                    continue;
                }
                InventoryButton button = getButton(buttonType, slot, itemFrame.getItemStack());
                handler.addButton(slot, button);
            }
            registeredMenus.put(key, handler);
        }
    }

    /**
     * Returns null for an unknown menu id. Otherwise it opens a fresh copy of the template's
     * inventory, so each viewer gets a separate inventory while all copies share the one handler.
     */
    public InventoryParent openMenu(String menuId, Player player) {
        InventoryParent handler = registeredMenus.get(menuId);
        if(handler == null) return null;
        Inventory inventory = handler.copyInventory();
        // Registering before openInventory lets the open event that Bukkit fires during
        // openInventory find its handler.
        registerHandledInventory(inventory, handler);
        player.openInventory(inventory);
        return handler;
    }

    /**
     * Variant for an inventory the caller has built: it is shown as it is and bound to the named
     * menu's handler, and nothing opens if the id is unknown.
     */
    public void openMenu(String menuId, Player player, Inventory inventory) {
        InventoryParent handler = registeredMenus.get(menuId);
        if(handler == null) return;
        registerHandledInventory(inventory, handler);
        player.openInventory(inventory);
    }

    public void registerHandledInventory(Inventory inventory, InventoryHandler handler) {
        activeInventories.put(inventory, handler);
    }

    public void unregisterInventory(Inventory inventory) {
        activeInventories.remove(inventory);
    }

    /**
     * Events for inventories not opened through this manager are ignored.
     */
    public void handleClick(InventoryClickEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if (handler == null) return;
        handler.onClick(event);
    }

    public void handleOpen(InventoryOpenEvent event) {
        InventoryHandler handler = activeInventories.get(event.getInventory());
        if(handler == null) return;
        handler.onOpen(event);
    }

    public void handleClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHandler handler = activeInventories.get(inventory);
        if (handler == null) return;
        handler.onClose(event);
        // Unregistering after onClose means each closed inventory leaves the map; an inventory
        // stays mapped until its close event arrives.
        unregisterInventory(inventory);
    }

    private InventoryParent getInventory(MenuType type, String title, String defaultSubtitle, String playerSubtitle, int rows) {
        // Only DEATH_PLAYERS gets a ReviveMenu; every other menu type builds a DefaultMenu.
        if(type == MenuType.DEATH_PLAYERS) {
            return new ReviveMenu(title, defaultSubtitle, playerSubtitle, rows);
        }
        return new DefaultMenu(title, defaultSubtitle, playerSubtitle, rows);
    }

    private InventoryButton getButton(ButtonType type, int slot, ItemStack item) {
        switch (type) {
            case NEXT_PAGE -> {
                return new NextPageButton(item, slot);
            }
            case BACK_PAGE -> {
                return new BackPageButton(item, slot);
            }
            case REVIVE -> {
                return new ReviveButton(item, slot);
            }
            case REVIVE_IMAGE -> {
                return new ReviveImageButton(item, slot);
            }
            // DEFAULT and any button type not listed above become a plain DefaultButton.
            default -> {
                return new DefaultButton(item, slot);
            }
        }
    }
}
