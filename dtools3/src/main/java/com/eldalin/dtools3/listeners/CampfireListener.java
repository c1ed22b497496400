package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.campfire.Campfire;
import com.eldalin.dtools3.cache.tools.campfire.CampfireFrame;
import com.eldalin.dtools3.cache.tools.campfire.CampfireTool;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Handles the four campfire wands that CampfireTool gives. Each wand carries, under the tool's
 * key, a digit telling the wand apart followed by the campfire name, e.g. "2Main".
 */
public class CampfireListener implements Listener {
    private final DTools3 plugin;

    public CampfireListener(DTools3 plugin) {
        this.plugin = plugin;
    }

    /**
     * Wand 1: a left click on a block sets the first corner, a right click on a block the second.
     * Wand 2: a right click on a block sets the spawn; Campfire raises it one block, so the item
     * frame sits on top of the clicked block. Wand 3: a right click sets the respawn to where the
     * player stands, facing included, as the revived player is teleported there. Wand 4: a right
     * click sets the campfire up with the new corners and saves it to the campfire file.
     */
    @EventHandler
    public void onUseWand(PlayerInteractEvent event) {
        // Without a campfires tool no item counts as a wand, and every click goes through.
        if(!plugin.getToolManager().getTools().containsKey("campfires")) return;
        CampfireTool campfireTool = (CampfireTool) plugin.getToolManager().getTool("campfires");
        ItemStack itemStack = event.getItem();
        if(itemStack == null) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta == null) return;
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if(!pdc.has(campfireTool.getKey(), PersistentDataType.STRING)) return;
        String wand = pdc.get(campfireTool.getKey(), PersistentDataType.STRING);
        if(wand == null) return;
        // A wand whose campfire is no longer in the file is ignored.
        CampfireFrame campfireFrame = campfireTool.getFrames().get(wand.substring(1));
        if(campfireFrame == null) return;
        // A wand's click is only the wand's: it breaks or places no block.
        event.setCancelled(true);
        Campfire campfire = campfireFrame.getCampfire();
        Action action = event.getAction();
        // Right clicks in the air count too, as wands 3 and 4 need no block.
        boolean rightClick = action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR;
        Block block = event.getClickedBlock();
        // Any other first character does nothing, yet the click stays cancelled.
        switch (wand.charAt(0)) {
            case '1' -> {
                // A click in the air gives no block and sets no corner.
                if(block == null) return;
                Location location = block.getLocation();
                if(action == Action.LEFT_CLICK_BLOCK) {
                    if(campfire.isSameFirstCorn(location)) return;
                    campfire.setFirstCorn(location);
                    return;
                }
                if(action != Action.RIGHT_CLICK_BLOCK) return;
                if(campfire.isSameSecondCorn(location)) return;
                campfire.setSecondCorn(location);
            }
            case '2' -> {
                if(action != Action.RIGHT_CLICK_BLOCK || block == null) return;
                campfire.setSpawn(block.getLocation());
            }
            case '3' -> {
                if(!rightClick) return;
                campfire.setRespawn(event.getPlayer().getLocation());
            }
            case '4' -> {
                if(!rightClick) return;
                // Set up before the save, so the file holds the campfire as set up.
                campfire.setup();
                campfireTool.saveCampfire(plugin, campfire);
            }
        }
    }
}
