/*
 * Runs the give command for the custom items and the test command on the item in hand. The give
 * command takes a custom item id, a target (a name or * for everyone online) and an optional
 * amount. It fills inventories through the normal stacking, and it answers with the item-not-found
 * message when the id is unknown.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** /dtools3 give of a custom item, and /dtools3 test on the item in hand. */
class GiveTest extends PluginTest {

    @Test
    void giveAddsTheTaggedItemOrSaysItIsNotFound() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        steve.setOp(true);
        steve.clearReceived();
        // With * every online player receives two hearts, the sender included.
        steve.performCommand("dtools3 give heart * 2");
        for(StandinPlayer player : List.of(steve, alex)) {
            ItemStack item = player.getInventory().getItem(0);
            assertEquals(Material.APPLE, item.getType());
            assertEquals(2, item.getAmount());
            // The item carries its id in its persistent data under the plugin's "items" key.
            assertEquals("heart", item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "items"), PersistentDataType.STRING));
            assertTrue(item.getItemMeta().getDisplayName().contains("Coraz\u00F3n"), item.getItemMeta().getDisplayName());
        }
        steve.performCommand("dtools3 give diamond Steve");
        // An unknown id gives nothing and sends only the item-not-found message.
        assertNull(steve.getInventory().getItem(1));
        assertEquals(List.of(plugin.getMessage("item-not-found")), steve.getMessages());
    }

    @Test
    void aFullStackOfTheFirstPlayerTakesNothingFromTheOthers() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        // 60 in Steve's first slot, plus the 10 given next, fill that slot to its 64 limit and put
        // the remaining 6 in slot 1; Alex still gets all 10.
        server.command(server.getConsoleSender(), "dtools3 give heart Steve 60");
        server.command(server.getConsoleSender(), "dtools3 give heart * 10");
        assertEquals(64, steve.getInventory().getItem(0).getAmount());
        assertEquals(6, steve.getInventory().getItem(1).getAmount());
        assertEquals(10, alex.getInventory().getItem(0).getAmount());
    }

    @Test
    void testNamesTheMaterialInHand() {
        StandinPlayer steve = join("Steve");
        steve.clearReceived();
        // With an empty hand the command reports AIR.
        steve.performCommand("dtools3 test");
        steve.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        steve.performCommand("dtools3 test");
        assertEquals(List.of("AIR", "DIAMOND_SWORD"), steve.getMessages());
    }
}
