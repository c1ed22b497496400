/*
 * Covers the revive menu opened by right-clicking a campfire while holding a resurrect item. Dead
 * players are made by kill(), which leaves them at zero lives when they quit. The menu shows one
 * dead player's head in slot 13, pages with slots 15 and 11, and revives with slot 22 at the cost
 * of one item and the clicker's soul. shown() reads whose head is displayed. The second test
 * covers the refusals: nobody dead, no soul, and a campfire outside the configured area.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** A RESURRECT item on a campfire opens the menu of dead players, pages it and revives one for a soul. */
class ReviveMenuTest extends PluginTest {

    /** The default campfire saved around the block in front of a player at the world spawn. */
    @Override
    protected void beforeEnable() throws IOException {
        // The bundled campfire.yml is read from the classpath, and a data section is appended to
        // it. The campfire the tests place at 0,65,1 lies between corn1 and corn2, while the one
        // at 10,65,11 does not.
        String campfire = new String(getClass().getResourceAsStream("/tools/campfire.yml").readAllBytes());
        writeFile("tools/campfire.yml", campfire + "    data:\n      corn1: world,0,64,1\n      corn2: world,1,65,2\n"
                + "      spawn: world,0.5,66.0,1.5,0.0,0.0\n      respawn: world,3.5,64.0,3.5,0.0,0.0\n");
    }

    @Test
    void theMenuPagesTheDeadPlayersAndRevivesOneForASoul() {
        kill("Alex");
        kill("Bob");
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        // Two resurrect items are given, so one should be left after a revive.
        steve.performCommand("dtools3 give resurrect Steve 2");
        server.getWorld().getBlockAt(0, 65, 1).setType(Material.CAMPFIRE);
        steve.clearReceived();
        steve.interact(Action.RIGHT_CLICK_BLOCK, server.getWorld().getBlockAt(0, 65, 1));
        // Two ticks let the menu open after the right click.
        server.advance(2);
        OfflinePlayer first = shown(steve);
        assertTrue(steve.getOpenInventory().getTitle().startsWith("§8Revivir"), steve.getOpenInventory().getTitle());
        assertTrue(steve.getOpenInventory().getTitle().contains(first.getName()), steve.getOpenInventory().getTitle());
        // Slot 15 pages forward and slot 11 back. With two dead players this shows a different
        // head and then returns to the first one.
        steve.click(15);
        OfflinePlayer second = shown(steve);
        assertFalse(first.equals(second), first + " " + second);
        steve.click(11);
        assertEquals(first, shown(steve));

        // Slot 22 revives the shown player and closes the menu, which leaves the default Crafting
        // view.
        steve.click(22);
        server.advance(2);
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        assertFalse(plugin.getPlayerDataManager().getPlayerData(steve).getSoul().isSoul());
        // Message 1 is checked, because the line at index 0 comes before the revive confirmation.
        assertTrue(steve.getMessages().get(1).endsWith("§aHas revivido a §f" + first.getName() + "§a con tu alma."), steve.getMessages().toString());
        // Once revived, the first player can join again, while the second, still at zero lives, is
        // not online after joining.
        assertTrue(server.join(first.getName()).isOnline());
        assertFalse(server.join(second.getName()).isOnline());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void noCampfireNobodyDeadOrNoSoulRevivesNobody() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 give resurrect Steve");
        server.getWorld().getBlockAt(0, 65, 1).setType(Material.CAMPFIRE);
        steve.interact(Action.RIGHT_CLICK_BLOCK, server.getWorld().getBlockAt(0, 65, 1));
        server.advance(2);
        // With nobody dead, the image slot holds a placeholder item and the title says so. The
        // revive button then takes nothing.
        assertEquals("§fJugador muerto", steve.getOpenInventory().getTopInventory().getItem(13).getItemMeta().getDisplayName());
        assertTrue(steve.getOpenInventory().getTitle().contains("§7Nadie por revivir"), steve.getOpenInventory().getTitle());
        steve.click(22);
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        steve.closeInventory();

        kill("Alex");
        steve.interact(Action.RIGHT_CLICK_BLOCK, server.getWorld().getBlockAt(0, 65, 1));
        server.advance(2);
        // slot 22 of the player's own inventory below the menu is no button
        steve.click(27 + 22);
        // Without a soul, the revive button refuses with a message, keeps the item and leaves Alex
        // unable to join.
        plugin.getPlayerDataManager().getPlayerData(steve).getSoul().setSoul(false);
        steve.clearReceived();
        steve.click(22);
        server.advance(2);
        assertTrue(steve.getMessages().get(0).endsWith("§cNo tienes alma para revivir."), steve.getMessages().toString());
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        assertFalse(server.join("Alex").isOnline());
        steve.closeInventory();

        // At 10.5,64,10.5 the campfire lies away from corn1 and corn2, so the right click opens no
        // menu.
        steve.performCommand("dtools3 tp Steve world,10.5,64,10.5");
        server.getWorld().getBlockAt(10, 65, 11).setType(Material.CAMPFIRE);
        steve.interact(Action.RIGHT_CLICK_BLOCK, server.getWorld().getBlockAt(10, 65, 11));
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    /** Joins and leaves with no lives left, so the database holds them as dead. */
    private void kill(String name) {
        StandinPlayer player = join(name);
        plugin.getPlayerDataManager().getPlayerData(player).getLives().setCurrentLives(0);
        // Three ticks after the quit, the zero lives are meant to be stored as dead.
        server.quit(player);
        server.advance(3);
    }

    /** The owner of the head in the menu's image slot. */
    private OfflinePlayer shown(StandinPlayer player) {
        // The assertion below fails if the image slot holds anything but a player head.
        ItemStack head = player.getOpenInventory().getTopInventory().getItem(13);
        assertEquals(Material.PLAYER_HEAD, head.getType());
        return ((SkullMeta) head.getItemMeta()).getOwningPlayer();
    }
}
