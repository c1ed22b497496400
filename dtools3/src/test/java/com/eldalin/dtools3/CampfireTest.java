/*
 * Drives the campfire tool through a joined operator, using the server, plugin and data folder
 * that PluginTest sets up. The play command hands out four wands; clicks with the stick set the
 * two corners, the blaze rod sets the spawn, the nether star sets the respawn, and the chest sets
 * the campfire up and saves it. Each test then reads campfire.yml from disk and inspects the world
 * for item frames and block metadata. The wands must be handed out before any click, and the
 * corners must be set before the chest wand is used.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** The campfire wands set the corners, spawn and respawn, saved and set up again on reload. */
class CampfireTest extends PluginTest {

    @Test
    void theWandsSetUpAndSaveACampfireThatComesBackOnReload() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 play campfires Steve default");
        List<ItemStack> wands = new java.util.ArrayList<>();
        // Only non-null slots are kept, so the list holds the wands in slot order; the later calls
        // rely on that order (0 stick, 1 blaze rod, 2 nether star, 3 chest).
        for(ItemStack item : steve.getInventory().getContents()) if(item != null) wands.add(item);
        assertEquals(List.of(Material.STICK, Material.BLAZE_ROD, Material.NETHER_STAR, Material.CHEST), wands.stream().map(ItemStack::getType).collect(Collectors.toList()));

        // Each wand's click is cancelled, so it breaks or places no block.
        steve.getInventory().setItemInMainHand(wands.get(0));
        assertTrue(steve.interact(Action.LEFT_CLICK_BLOCK, block(4, 63, 4)).isCancelled());
        // Corners (4,63,4) and (6,66,6) give a box spanning x 4..6, y 63..66 and z 4..6, which
        // assertCampfireAt probes.
        steve.interact(Action.RIGHT_CLICK_BLOCK, block(6, 66, 6));
        steve.getInventory().setItemInMainHand(wands.get(1));
        // The spawn is saved one block above the clicked block, (5,64,5) giving 5.0,65.0,5.0, in
        // the long form with yaw and pitch.
        steve.interact(Action.RIGHT_CLICK_BLOCK, block(5, 64, 5));
        steve.getInventory().setItemInMainHand(wands.get(2));
        // Clicked at air, the nether star stores the player's own position as the respawn, as the
        // check on the respawn entry shows.
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        steve.getInventory().setItemInMainHand(wands.get(3));
        assertTrue(steve.interact(Action.RIGHT_CLICK_BLOCK, block(9, 64, 9)).isCancelled());

        // The file is loaded fresh from the data folder, so these checks see what was written to
        // disk.
        YamlConfiguration file = YamlConfiguration.loadConfiguration(dataFolder.resolve("tools/campfire.yml").toFile());
        // Corners are stored in the short block form "world,x,y,z", with no decimals.
        assertEquals("world,4,63,4", file.getString("campfires.default.data.corn1"));
        assertEquals("world,6,66,6", file.getString("campfires.default.data.corn2"));
        assertEquals("world,5.0,65.0,5.0,0.0,0.0", file.getString("campfires.default.data.spawn"));
        assertEquals("world,0.5,64.0,0.5,0.0,0.0", file.getString("campfires.default.data.respawn"));
        // The frame stands at the saved spawn.
        assertCampfireAt(5, 65, 5);

        // After the reload there must still be exactly one frame, so the reload replaces the frame
        // instead of adding a second one.
        steve.performCommand("dtools3 reload");
        assertCampfireAt(5, 65, 5);
        // A stop takes the frame away as a reload does, so the world keeps no extra one.
        server.getPluginManager().disablePlugin(plugin);
        assertTrue(server.getWorld().getEntities().stream().noneMatch(e -> e instanceof ItemFrame));
        server.getPluginManager().enablePlugin(plugin);
        assertCampfireAt(5, 65, 5);
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void settingUpAgainMovesTheAreaAndACampfireLeftOutOfTheFileIsGone() throws Exception {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 play campfires Steve default");
        // The raw array is indexed directly, so this test relies on the wands filling the first
        // four slots with no gaps.
        ItemStack[] wands = steve.getInventory().getContents();
        steve.getInventory().setItemInMainHand(wands[0]);
        // Corners (0,60,0) and (1,60,1) give a one-block-high area of four blocks, and (1,60,0) is
        // one of them.
        steve.interact(Action.LEFT_CLICK_BLOCK, block(0, 60, 0));
        steve.interact(Action.RIGHT_CLICK_BLOCK, block(1, 60, 1));
        steve.getInventory().setItemInMainHand(wands[1]);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        steve.getInventory().setItemInMainHand(wands[3]);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        assertTrue(block(1, 60, 0).hasMetadata("campfire"));
        // The blaze rod was clicked at air here, and after the set-up no frame exists.
        assertTrue(server.getWorld().getEntities().stream().noneMatch(e -> e instanceof ItemFrame));

        steve.getInventory().setItemInMainHand(wands[0]);
        // Both corners are the same block, so the new area is the single block (5,60,5).
        steve.interact(Action.LEFT_CLICK_BLOCK, block(5, 60, 5));
        steve.interact(Action.RIGHT_CLICK_BLOCK, block(5, 60, 5));
        steve.getInventory().setItemInMainHand(wands[1]);
        steve.interact(Action.RIGHT_CLICK_BLOCK, block(5, 60, 5));
        steve.getInventory().setItemInMainHand(wands[3]);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        // The earlier area has lost its tag, so setting up again replaces the old area instead of
        // adding to it.
        assertFalse(block(1, 60, 0).hasMetadata("campfire"));
        assertTrue(block(5, 60, 5).hasMetadata("campfire"));
        assertEquals(1, server.getWorld().getEntities().stream().filter(e -> e instanceof ItemFrame).count());

        // The bundled campfire.yml is written back with its default key renamed, so the default
        // campfire is no longer in the file.
        writeFile("tools/campfire.yml", new String(getClass().getResourceAsStream("/tools/campfire.yml").readAllBytes()).replace("default:", "other:"));
        steve.performCommand("dtools3 reload");
        // After the reload, a further click of the chest wand does not bring the dropped campfire
        // back.
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        assertFalse(block(5, 60, 5).hasMetadata("campfire"));
        assertTrue(server.getWorld().getEntities().stream().noneMatch(e -> e instanceof ItemFrame));
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    private Block block(int x, int y, int z) {
        return server.getWorld().getBlockAt(x, y, z);
    }

    /** One item frame with the resurrect item at the spawn, the area's blocks tagged and none outside. */
    private void assertCampfireAt(int x, int y, int z) {
        // Every item frame in the world is collected, so a leftover frame from an earlier set-up
        // makes the count fail.
        List<ItemFrame> frames = server.getWorld().getEntities().stream().filter(e -> e instanceof ItemFrame).map(e -> (ItemFrame) e).collect(Collectors.toList());
        assertEquals(1, frames.size(), frames.toString());
        assertEquals(new org.bukkit.Location(server.getWorld(), x, y, z), frames.get(0).getLocation());
        assertEquals(Material.GHAST_TEAR, frames.get(0).getItem().getType());
        // The block probes are fixed to the first test's area (4..6, 63..66, 4..6); only the
        // frame's position depends on the arguments. The metadata value is the campfire's name.
        assertEquals("default", block(4, 63, 6).getMetadata("campfire").get(0).asString());
        // (6,66,4) sits on the box's edge and counts as inside, because both corners are included.
        assertTrue(block(6, 66, 4).hasMetadata("campfire"));
        // (7,66,6) lies one past the largest x of 6, so it is outside the box.
        assertFalse(block(7, 66, 6).hasMetadata("campfire"));
    }
}
