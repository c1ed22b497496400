/*
 * Drives /dtools3 objective as an operator and checks the points kept in each player's data for
 * kills, broken blocks, eating and deaths, as well as the WIN and LOSS states. count() finds
 * custom items by the id string that the items tool stores in an item's persistent data. points()
 * reads the score straight from the player data manager. Time moves only through server.advance,
 * at 20 ticks a second, so each wait is sized to cross one of the plugin's timers.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.objectives.ObjectiveTool;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveState;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** /dtools3 objective, points from kills, blocks, eating and deaths, WIN at the goal, LOSS at time 0. */
class ObjectivesTest extends PluginTest {

    /** How many items tagged with this custom item id the player holds. */
    private int count(StandinPlayer player, String id) {
        // The items tool owns the key under which each custom item keeps its id.
        ItemTool items = (ItemTool) plugin.getToolManager().getTool("items");
        int amount = 0;
        for(ItemStack item : player.getInventory().getContents()) {
            // Empty slots and items without meta are skipped. Matching stacks add their full
            // amount, so two stacks of one coin count as 2.
            if(item != null && item.getItemMeta() != null && id.equals(item.getItemMeta().getPersistentDataContainer().get(items.getItemKey(), PersistentDataType.STRING))) amount += item.getAmount();
        }
        return amount;
    }

    private int points(StandinPlayer player) {
        return plugin.getPlayerDataManager().getPlayerData(player).getObjectivePoints();
    }

    @Test
    void killingTheGoalOfZombiesWinsTheObjective() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 objective kills");
        // Steve holds exactly one coin once the objective has started.
        assertEquals(1, count(steve, "coin"));
        for(int i = 0; i < 5; i++) {
            LivingEntity zombie = (LivingEntity) server.getWorld().spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
            zombie.damage(100, steve);
            assertTrue(zombie.isDead());
        }
        // Each of the five one-hit kills adds one point.
        assertEquals(5, points(steve));
        // 21 ticks after the fifth kill, the win has been handled and one heart has been given.
        server.advance(21);
        assertEquals(1, count(steve, "heart"));
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void pauseIgnoresPointsAndEachStateAnswers() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.getInventory().setItemInMainHand(new ItemStack(Material.BREAD, 5));
        steve.performCommand("dtools3 objective eating");
        steve.consume(EquipmentSlot.HAND);
        // Breaking a block scores nothing in the eating objective, so the single point comes from
        // the one bread eaten.
        steve.breakBlock(server.getWorld().getBlockAt(0, 60, 0));
        assertEquals(1, points(steve));
        // Cleared here so that the four replies below are messages 0 to 3. This means eating and
        // scoring must not send Steve any chat line.
        steve.clearReceived();
        steve.performCommand("dtools3 objective eating pause");
        steve.consume(EquipmentSlot.HAND);
        assertEquals(1, points(steve));
        steve.performCommand("dtools3 objective eating resume");
        steve.consume(EquipmentSlot.HAND);
        assertEquals(2, points(steve));
        steve.performCommand("dtools3 objective eating end");
        steve.performCommand("dtools3 objective nothing");
        String[] keys = {"objectives.pause", "objectives.resume", "objectives.end", "objectives.not-found"};
        for(int i = 0; i < keys.length; i++) {
            // endsWith lets each sent line carry text in front of the configured message.
            assertTrue(steve.getMessages().get(i).endsWith(plugin.getMessages().getString(keys[i])), steve.getMessages().toString());
        }
        // Five seconds and one tick after the end, the points are back to 0.
        server.advance(5 * 20 + 1);
        assertEquals(0, points(steve));
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void timeZeroLosesAndDeathsCount() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");
        steve.performCommand("dtools3 objective blocks");
        steve.breakBlock(server.getWorld().getBlockAt(0, 60, 0));
        assertEquals(1, points(steve));
        // 1221 ticks run the blocks objective's timer out, and the assertion expects LOSS at that
        // moment.
        server.advance(61 * 20 + 1);
        assertEquals(ObjectiveState.LOSS, tool.getObjectiveById("blocks").getObjectiveState());
        // Another five seconds after the LOSS clear the points and deactivate the objective.
        server.advance(5 * 20);
        assertEquals(0, points(steve));
        assertFalse(tool.getObjectiveById("blocks").isActive());
        steve.performCommand("dtools3 objective deaths");
        // The 100 damage kills Steve, and that death is his one point. One tick later, that point
        // is enough for WIN.
        steve.damage(100);
        assertEquals(1, points(steve));
        server.advance(1);
        assertEquals(ObjectiveState.WIN, tool.getObjectiveById("deaths").getObjectiveState());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
