/*
 * Lets a player holding the item revive a dead player at a tagged campfire. Using the item checks
 * the block in sight, opens a configured death-players menu and hooks the menu's revive button.
 * The button revives the chosen player through the SQL layer, optionally spending the reviver's
 * soul, and only then consumes the item.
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
     * When true, reviving requires the reviver's soul and spends it through the player tool.
     */
    private final boolean lossSoul;
    private final String menu;
    /**
     * Campfire names that are accepted; an empty list accepts any tagged campfire.
     */
    private final List<String> campfiresAllowed;

    public ResurrectItem(DTools3 plugin, boolean lossSoul, String menu, List<String> campfiresAllowed) {
        this.plugin = plugin;
        this.lossSoul = lossSoul;
        this.menu = menu;
        this.campfiresAllowed = campfiresAllowed;
    }

    public ResurrectItem(DTools3 plugin, boolean lossSoul, String menu) {
        this(plugin, lossSoul, menu, new ArrayList<>());
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        ItemStack item = (ItemStack) args[0];
        // Only a block hit within 2 blocks along the player's line of sight counts.
        RayTraceResult rayTraceResult = player.rayTraceBlocks(2.0D);
        if(rayTraceResult == null) return false;
        Block block = rayTraceResult.getHitBlock();
        if(block == null) return false;
        if(!block.hasMetadata("campfire")) return false;
        // Only the first metadata value under "campfire" is read, as a string.
        String campfire = block.getMetadata("campfire").get(0).asString();
        if(!campfiresAllowed.contains(campfire) && !campfiresAllowed.isEmpty()) return false;
        if(menu.isEmpty()) return false;
        // The menu is opened before its type is checked, so a wrong type returns false with the
        // menu already shown.
        InventoryParent inventoryParent = plugin.getMenuManager().openMenu(menu, player);
        if(inventoryParent == null) return false;
        if(inventoryParent.getType() != MenuType.DEATH_PLAYERS) return false;
        ReviveMenu reviveMenu = (ReviveMenu) inventoryParent;
        // The item is not consumed here; the click handler keeps the stack and reduces it only
        // after a successful revive. It checks the amount first, since the stack may have been
        // used up while the menu was open.
        reviveMenu.getButtonByType(ButtonType.REVIVE).setOnClick(event -> {
            if(item.getAmount() < 1) return;
            if(reviveMenu.getCurrentPlayer() == null) return;
            boolean revived = revivePlayer(reviveMenu.getCurrentPlayer(), (Player) event.getWhoClicked());
            if(!revived) return;
            ItemModel.reduceItem(item);
            event.getWhoClicked().closeInventory();
        });
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.RESURRECT;
    }

    /**
     * Needs the "player" tool. With lossSoul it also needs the SOULS frame and a soul on the
     * clicking player; it runs LOSS_SOUL_REVIVE on that player and sends the with-soul message.
     * Otherwise it just revives and sends the plain message.
     */
    private boolean revivePlayer(OfflinePlayer playerToRevive, Player player) {
        if (!plugin.getToolManager().getTools().containsKey("player")) return false;
        PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
        if(lossSoul){
            if(playerTool.getPlayerFrame(PlayerType.SOULS) == null) return false;
            PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
            if (!playerData.getSoul().isSoul()) {
                plugin.sendMessage(player, "souls.without");
                return false;
            }
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.LOSS_SOUL_REVIVE);
            plugin.getSql().revivePlayer(playerToRevive.getUniqueId());
            plugin.sendMessage(player, "souls.revive-player-with-soul", PathParams.from("%player%", playerToRevive.getName()));
            return true;
        }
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
