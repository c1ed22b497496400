/*
 * Menu that pages through players with no lives left, showing one player per page. On open it asks
 * the plugin's SQL handle for the dead players' UUID strings. When that future completes, update
 * goes back to page 0 and shows that player's head in the REVIVE_IMAGE slot and their name in the
 * title. The next and back buttons wrap around the list, and getCurrentPlayer returns the player
 * on the page being shown.
 */
package com.eldalin.dtools3.cache.menus.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.menus.InventoryParent;
import com.eldalin.dtools3.cache.menus.buttons.ButtonType;
import com.eldalin.dtools3.cache.menus.buttons.InventoryButton;
import com.eldalin.dtools3.cache.menus.buttons.ReviveImageButton;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.InventoryView;

public class ReviveMenu extends InventoryParent {
    /**
     * UUID strings, one per page; null until the first query completes.
     */
    private List<String> playersDead;
    private int playerIndex;
    private int page;
    /**
     * Index of the last entry, or -1 when the list is empty.
     */
    private int lastPage;
    public ReviveMenu(String title, String defaultSubtitle, String playerSubtitle, int rows) {
        super(title, defaultSubtitle, playerSubtitle, rows);
    }

    public ReviveMenu(String title, String defaultSubtitle, String playerSubtitle, int rows, Map<Integer, InventoryButton> buttons) {
        super(title, defaultSubtitle, playerSubtitle, rows, buttons);
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        super.onOpen(event);
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // With no SQL handle nothing loads, and the page buttons get no action.
        if(plugin.getSql() == null) return;
        InventoryView view = event.getView();
        // thenAccept runs when the query finishes, which may be after onOpen returns, so the head
        // and title appear later.
        plugin.getSql().getPlayersWithoutLives().thenAccept(playersDead -> {
            this.playersDead = playersDead;
            update(view);
        });
        // Actions are set at once, so a click that comes before the list has loaded stops at the
        // null check in nextPage and previousPage.
        updateOtherItems();
    }

    public void updateReviveImageItem(InventoryView view) {
        InventoryButton button = getButtonByType(ButtonType.REVIVE_IMAGE);
        ReviveImageButton reviveButton = (ReviveImageButton) button;
        if (button == null) return;
        // No dead players: the button's own item goes back in its slot and the default subtitle is
        // shown.
        if(playersDead.isEmpty()) {
            updateButton(view, reviveButton, button.getItem());
            updateTitle(view, defaultSubtitle);
            return;
        }
        // page indexes playersDead directly, so each page shows one player.
        UUID uniqueId = UUID.fromString(playersDead.get(page));
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uniqueId);
        updateButton(view, reviveButton, reviveButton.replace(offlinePlayer));
        updateTitle(view, offlinePlayer);
    }

    public void updateOtherItems() {
        InventoryButton button = getButtonByType(ButtonType.BACK_PAGE);
        if (button != null) {
            button.setOnClick(event -> {
                previousPage(event.getView());
            });
        }

        button = getButtonByType(ButtonType.NEXT_PAGE);
        if (button == null) return;
        button.setOnClick(event -> {
            nextPage(event.getView());
        });
    }

    public void nextPage(InventoryView view) {
        // the dead players list is loaded asynchronously and may not be there yet
        if(playersDead == null || playersDead.isEmpty()) return;
        page++;
        // Wraps around: with 3 players, lastPage is 2, so nextPage from 2 goes to 0, and
        // previousPage from 0 goes to 2.
        if(page > lastPage) page = 0;
        updateReviveImageItem(view);
    }

    public void previousPage(InventoryView view) {
        if(playersDead == null || playersDead.isEmpty()) return;
        page--;
        if(page < 0) page = lastPage;
        updateReviveImageItem(view);
    }

    private void update(InventoryView view) {
        // Every reload of the list starts again from the first player.
        lastPage = playersDead.size() - 1;
        page = 0;
        updateReviveImageItem(view);
    }

    @Override
    public MenuType getType() {
        return MenuType.DEATH_PLAYERS;
    }

    public OfflinePlayer getCurrentPlayer() {
        if(playersDead == null || playersDead.isEmpty()) return null;
        return Bukkit.getOfflinePlayer(UUID.fromString(playersDead.get(page)));
    }
}
