/*
 * Covers the slot machine: /dtools3 slot_machine spawns an armor stand that carries a ModelEngine
 * model. A coin in hand spins it, a reward drops after the slot's wait time, and a hit from a
 * creative player removes it. The machine has a single slot at 100%, so every spin is known to
 * land on heart. SlotMachineR4Test reruns both tests with ModelEngine reporting R4.0.0, so each
 * behaviour is checked with both provider classes.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldalin.dtools3.providers.modelengine.ModelEngine3;
import com.eldalin.dtools3.providers.modelengine.ModelEngine4;
import com.ticxo.modelengine.api.ModelEngineAPI;
import com.ticxo.modelengine.api.model.ActiveModel;

import java.io.IOException;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** /dtools3 slot_machine spawns the machine (ModelEngine R3 here, R4 in SlotMachineR4Test), the coin spins it, a hit removes it. */
class SlotMachineTest extends PluginTest {

    /**
     * The wait-time of 2.0 seconds equals the 40 ticks that both tests wait for a spin to finish.
     */
    @Override
    protected void beforeEnable() throws IOException {
        // One slot only, so the spin's outcome is known.
        writeFile("tools/slot_machines.yml", "enabled: true\nconfig:\n  message-type: CHAT\nslot_machines:\n  default:\n"
                + "    messages:\n      - \"Won %amount%x %name%\"\n    data:\n      model-id: slot_machine\n      item-required: coin\n"
                + "    slots:\n      heart:\n        name: \"Heart\"\n        item-reward:\n          id: heart\n          amount: 2\n"
                + "        animation: spin_heart\n        probability: \"100%\"\n        wait-time: 2.0\n");
    }

    @Test
    void theCoinSpinsTheMachineAndAHitRemovesIt() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        // The plugin picks its model provider from the reported ModelEngine version: an R3 version
        // gives ModelEngine3, otherwise ModelEngine4.
        assertEquals(modelEngineVersion().startsWith("R3") ? ModelEngine3.class : ModelEngine4.class, plugin.getSlotMachineModel().getClass());
        steve.performCommand("dtools3 slot_machine default");
        // The machine is the only armor stand in the world, and its model is looked up under the
        // configured model-id.
        ArmorStand stand = (ArmorStand) server.getWorld().getEntities().stream().filter(e -> e instanceof ArmorStand).findFirst().orElseThrow();
        ActiveModel model = ModelEngineAPI.getModeledEntity(stand.getUniqueId()).getModels().get("slot_machine");
        assertNotNull(model);
        steve.performCommand("dtools3 give coin Steve 1");
        steve.clearReceived();
        steve.interactEntity(stand, EquipmentSlot.HAND);
        // The spin consumes the single coin in hand.
        assertEquals(0, steve.getInventory().getItemInMainHand().getAmount());
        assertEquals("spin_heart", model.getAnimationHandler().getLastAnimation());
        // 40 ticks match the slot's wait-time of 2.0 seconds.
        server.advance(40);
        Item reward = (Item) server.getWorld().getEntities().stream().filter(e -> e instanceof Item).findFirst().orElseThrow();
        assertEquals(Material.APPLE, reward.getItemStack().getType());
        assertEquals(2, reward.getItemStack().getAmount());
        // The slot fills %amount% and %name% in the configured message.
        assertEquals(java.util.List.of("Won 2x Heart"), steve.getMessages());
        steve.setGameMode(GameMode.CREATIVE);
        // Damage from a creative player removes the machine entity.
        stand.damage(1, steve);
        assertFalse(stand.isValid());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void onlyTheCoinSpinsAndOnlyWhenTheMachineIsIdle() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 slot_machine nothing");
        // An unknown machine id spawns nothing.
        assertTrue(server.getWorld().getEntities().stream().noneMatch(e -> e instanceof ArmorStand));
        steve.performCommand("dtools3 slot_machine default");
        ArmorStand stand = (ArmorStand) server.getWorld().getEntities().stream().filter(e -> e instanceof ArmorStand).findFirst().orElseThrow();
        // Plain gold nuggets carry no coin id, so they start no spin and all 2 stay in hand.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.GOLD_NUGGET, 2));
        steve.interactEntity(stand, EquipmentSlot.HAND);
        assertEquals(2, steve.getInventory().getItemInMainHand().getAmount());
        steve.getInventory().clear();
        steve.performCommand("dtools3 give coin Steve 2");
        steve.interactEntity(stand, EquipmentSlot.HAND);
        steve.interactEntity(stand, EquipmentSlot.HAND);
        // The second interaction is refused while the first spin runs, so one of the two coins is
        // left.
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        server.advance(40);
        steve.interactEntity(stand, EquipmentSlot.HAND);
        // After the 2-second wait the machine is idle again and takes the remaining coin.
        assertEquals(0, steve.getInventory().getItemInMainHand().getAmount());
    }
}

/** The slot machine with ModelEngine R4. */
class SlotMachineR4Test extends SlotMachineTest {
    @Override
    protected String modelEngineVersion() {
        // This version string makes the plugin choose ModelEngine4 for every inherited test.
        return "R4.0.0";
    }
}
