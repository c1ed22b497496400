/*
 * Item model of type RESURRECT, used while looking at a campfire. It checks the block, opens the
 * configured menu and, if that menu is a death-players ReviveMenu, wires its revive button to
 * bring back the menu's current player. The revive goes through the plugin's SQL layer and can
 * charge the reviver's soul first; the used stack is only reduced after a successful revive.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.menus.InventoryParent;
import com.eldalin.dtools3.cache.menus.buttons.ButtonType;
import com.eldalin.dtools3.cache.menus.types.MenuType;
import com.eldalin.dtools3.cache.menus.types.ReviveMenu;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.items.ItemType;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.files.PathParams;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;

public class ResurrectItem implements ItemModel {
    private final DTools3 plugin;
    /**
     * Selects the soul-charging branch of revivePlayer.
     */
    private final boolean lossSoul;
    private final String menu;
    private final List<String> campfiresAllowed;

    public ResurrectItem(DTools3 plugin, boolean lossSoul, String menu, List<String> campfiresAllowed) {
        this.plugin = plugin;
        this.lossSoul = lossSoul;
        this.menu = menu;
        this.campfiresAllowed = campfiresAllowed;
    }

    /**
     * Starts with no allowed-campfire list, so any campfire name passes the filter.
     */
    public ResurrectItem(DTools3 plugin, boolean lossSoul, String menu) {
        this(plugin, lossSoul, menu, new ArrayList<>());
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        ItemStack itemStack = (ItemStack) objects[0];
        // Looks at most two blocks along the player's line of sight; if nothing is hit the result
        // is null and the use ends.
        RayTraceResult rayTraceResult = player.rayTraceBlocks(2);
        if(rayTraceResult == null) return;
        Block block = rayTraceResult.getHitBlock();
        if(block == null) return;
        plugin.getLogger().info(block.getType().name());
        if(!block.hasMetadata("campfire")) return;
        // The campfire name is the first metadata value stored under that key.
        String campfire = block.getMetadata("campfire").get(0).asString();
        // an empty list allows every campfire
        if(!campfiresAllowed.contains(campfire) && !campfiresAllowed.isEmpty()) return;
        // An empty menu name disables the item after the campfire checks.
        if(menu.isEmpty()) return;
        InventoryParent inventoryParent = plugin.getMenuManager().openMenu(menu, player);
        if(inventoryParent == null) return;
        if(inventoryParent.getType() != MenuType.DEATH_PLAYERS) return;
        ReviveMenu menuParent = (ReviveMenu) inventoryParent;
        // The handler runs later, on click, so it rechecks the captured stack's amount in case the
        // stack was used up while the menu was open.
        menuParent.getButtonByType(ButtonType.REVIVE).setOnClick(event -> {
            if(itemStack.getAmount() < 1) return;
            if(menuParent.getCurrentPlayer() == null) return;
            boolean done = revivePlayer(menuParent.getCurrentPlayer(), (Player) event.getWhoClicked());
            if(!done) return;
            ItemModel.reduceItem(itemStack);
            event.getWhoClicked().closeInventory();
        });
    }

    @Override
    public ItemType getItemType() {
        return ItemType.RESURRECT;
    }

    private boolean revivePlayer(OfflinePlayer playerToRevive, Player player) {
        if(!plugin.getToolManager().getTools().containsKey("player")) return false;
        PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
        // With lossSoul, the reviver needs the SOULS frame configured and a soul of their own;
        // without a soul they get souls.without and nothing is revived.
        if(lossSoul) {
            if(playerTool.getPlayerFrame(PlayerType.SOULS) == null) return false;
            PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
            if(!playerData.getSoul().isSoul()) {
                plugin.sendMessage(player, "souls.without");
                return false;
            }
            // The loss is applied to the reviver before the SQL revive runs.
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.LOSS_SOUL_REVIVE);
            plugin.getSql().revivePlayer(playerToRevive.getUniqueId());
            plugin.sendMessage(player, "souls.revive-player-with-soul", PathParams.from("%player%", playerToRevive.getName()));
            return true;
        }
        // Without lossSoul, the revive costs nothing beyond the item.
        plugin.getSql().revivePlayer(playerToRevive.getUniqueId());
        plugin.sendMessage(player, "souls.revive-player", PathParams.from("%player%", playerToRevive.getName()));
        return true;
    }

    public List<String> getCampfiresAllowed() {
        return campfiresAllowed;
    }

    public String getMenu() {
        return menu;
    }
}
