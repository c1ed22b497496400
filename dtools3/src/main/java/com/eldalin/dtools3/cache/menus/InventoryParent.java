/*
 * Base for a chest menu: it holds a title, two subtitle templates, a row count and a map from slot
 * to button, and builds an inventory of rows * 9 slots when constructed. copyInventory makes a
 * fresh inventory and fills it with the button items, but leaves out REVIVE_IMAGE buttons, whose
 * picture is drawn later for each viewer through updateButton. onClick cancels every click and
 * passes it to the button stored at the raw slot. The two updateTitle overloads send a new window
 * title to the viewer through InventoryUpdate, centring the subtitle in 40 characters.
 */
package com.eldalin.dtools3.cache.menus;

import com.eldalin.dtools3.cache.menus.buttons.ButtonType;
import com.eldalin.dtools3.cache.menus.buttons.InventoryButton;
import com.eldalin.dtools3.cache.menus.types.MenuType;
import com.eldalin.dtools3.network.InventoryUpdate;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public abstract class InventoryParent implements InventoryHandler{
    private final Inventory inventory;
    protected final String title;
    protected final String defaultSubtitle;
    protected final String playerSubtitle;
    private final int rows;
    /**
     * Keyed by slot. A map passed to the constructor is kept as given, not copied.
     */
    private final Map<Integer, InventoryButton> buttons;

    public InventoryParent(String title, String defaultSubtitle, String playerSubtitle, int rows) {
        this(title, defaultSubtitle, playerSubtitle, rows, null);
    }
    public InventoryParent(String title, String defaultSubtitle, String playerSubtitle, int rows, Map<Integer, InventoryButton> buttons) {
        this.title = title;
        this.defaultSubtitle = defaultSubtitle;
        this.playerSubtitle = playerSubtitle;
        this.rows = rows;
        // A null map becomes an empty one, so addButton and the lookups never meet null.
        this.buttons = buttons != null ? buttons : new HashMap<>();
        // Built last because createInventory reads rows and title, which must already be set.
        this.inventory = createInventory();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void addButton(int slot, InventoryButton button) {
        buttons.put(slot, button);
    }

    /**
     * REVIVE_IMAGE buttons are skipped, so their slot stays empty until updateButton puts a
     * per-player item there.
     */
    public void setButtons(Inventory inventory) {
        buttons.forEach((slot, button) -> {
            if(button.getType() == ButtonType.REVIVE_IMAGE) return;
            inventory.setItem(slot, button.getItem());
        });
    }

    /**
     * Only the open view changes; the item stored in the button stays as it was.
     */
    public void updateButton(InventoryView view, InventoryButton button, ItemStack itemReplaced) {
        view.setItem(button.getSlot(), itemReplaced);
    }

    public void updateTitle(InventoryView view, OfflinePlayer offlinePlayer) {
        Player player = (Player) view.getPlayer();
        // The name is padded with spaces to 40 characters, e.g. a 6-letter name gets 17 spaces on
        // each side, and then fills %player% in playerSubtitle.
        String playerName = StringUtils.center(offlinePlayer.getName(), 40, " ");
        InventoryUpdate.updateInventory(player, title +
                playerSubtitle.replace("%player%", playerName));
    }

    public void updateTitle(InventoryView view, String subtitle) {
        Player player = (Player) view.getPlayer();
        // The colourless text is centred so colour codes don't count toward the 40 characters, and
        // the coloured text is then swapped back in, keeping the padding.
        String subtitleName = StringUtils.center(ChatColor.stripColor(subtitle), 40, " ");
        InventoryUpdate.updateInventory(player, title +
            subtitleName.replace(ChatColor.stripColor(subtitle), subtitle));
    }

    /**
     * Returns the first match in the map's iteration order, or null if no button has that type.
     */
    public InventoryButton getButtonByType(ButtonType type) {
        for(InventoryButton button : buttons.values()) {
            if(button.getType() == type) {
                return button;
            }
        }
        return null;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        // Cancelled before the lookup, so no item can be taken or placed even in a slot with no
        // button.
        event.setCancelled(true);
        // The raw slot, so a click in the player's own inventory below reaches no button.
        InventoryButton button = buttons.get(event.getRawSlot());
        if(button == null) return;
        button.onClick(event);
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {

    }

    @Override
    public void onClose(InventoryCloseEvent event) {

    }

    public Inventory createInventory() {
        // Size is rows * 9, so rows must give a size the server accepts.
        return Bukkit.createInventory(null, rows * 9, title);
    }

    public abstract MenuType getType();

    public Inventory copyInventory() {
        Inventory inventory = createInventory();
        setButtons(inventory);
        return inventory;
    }
}
