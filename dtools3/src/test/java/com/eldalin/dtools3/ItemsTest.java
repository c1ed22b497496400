/*
 * Exercises each custom item of the items tool by eating, right-clicking and hitting, and checks
 * effects, messages and how many items are left afterwards. hold puts a copy of an item's stack in
 * the main hand and returns it, so later amount checks see what use took. failedTotem rewrites the
 * totem's fail chance and reloads the plugin so that the tool reads the new value. The last test
 * covers hunger being frozen while a custom item is held, and bypass-food letting a player with
 * full food start eating.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.tools.items.ItemTool;

import standin.StandinPlayer;

/** The custom items in use (eating, right-clicking, hitting), the frozen hunger and bypass-food. */
class ItemsTest extends PluginTest {

    private ItemStack hold(StandinPlayer player, String id, int amount) {
        // The registered stack is cloned, so changing the amount here cannot touch the item tool's
        // own copy.
        ItemStack item = ((ItemTool) plugin.getToolManager().getTool("items")).getFrames().get(id).getItemStack().clone();
        item.setAmount(amount);
        player.getInventory().setItemInMainHand(item);
        return item;
    }

    private List<String> messages(String id) {
        return ((ItemTool) plugin.getToolManager().getTool("items")).getFrames().get(id).getMessages();
    }

    private void failedTotem(String percentToFail) {
        // The value is a percent string such as "0%" or "99.9999%".
        plugin.getItems().set("items.failed_totem.data.percent-to-fail", percentToFail);
        plugin.getItems().save();
        plugin.reload();
    }

    private LivingEntity zombie() {
        return (LivingEntity) server.getWorld().spawnEntity(new Location(server.getWorld(), 2, 64, 0), EntityType.ZOMBIE);
    }

    @Test
    void eatingClickingAndHittingWithTheItemsGiveTheirEffects() {
        StandinPlayer steve = join("Steve");
        // Food starts at 10 so that any change from the hearts would show.
        steve.setFoodLevel(10);
        steve.clearReceived();
        hold(steve, "heart", 2);
        steve.consume(EquipmentSlot.HAND);
        steve.consume(EquipmentSlot.HAND);
        assertEquals(10, steve.getFoodLevel(), "hunger frozen up to the last one eaten");
        // Two hearts raise max health from the default 20 to 24, adding 2 each.
        assertEquals(24, steve.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        assertEquals(List.of(messages("heart").get(0), messages("heart").get(0)), steve.getMessages());

        hold(steve, "ender_bag", 1);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        // The ender bag opens the player's own ender chest.
        assertSame(steve.getEnderChest(), steve.getOpenInventory().getTopInventory());
        steve.closeInventory();

        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        Damageable meta = (Damageable) helmet.getItemMeta();
        meta.setDamage(50);
        helmet.setItemMeta(meta);
        steve.getInventory().setHelmet(helmet);
        hold(steve, "repair_kit", 1);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        // A durability damage of 50 on the worn helmet is fully repaired by the kit.
        assertEquals(0, ((Damageable) steve.getInventory().getHelmet().getItemMeta()).getDamage());

        steve.clearReceived();
        hold(steve, "sun_block", 1);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        // The sun block gives 1200 ticks, sixty seconds, of its effect.
        assertEquals(1200, steve.getPotionEffect(PotionEffectType.UNLUCK).getDuration());
        assertEquals(messages("sun_block"), steve.getMessages());

        hold(steve, "bandage", 1);
        zombie().damage(1, steve);
        // The bandage works when the holder hits a mob, not on use.
        assertEquals(100, steve.getPotionEffect(PotionEffectType.REGENERATION).getDuration());

        steve.setOp(true);
        steve.performCommand("dtools3 states zombification");
        steve.damage(1, zombie());
        // The cure is only accepted once the zombification state has set in, so the test waits
        // after the zombie's hit.
        server.advance(100);
        hold(steve, "cure", 1);
        steve.consume(EquipmentSlot.HAND);
        assertEquals(600, steve.getPotionEffect(PotionEffectType.LUCK).getDuration());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void someItemsAreUsedUpAndSomeRefuse() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        // Used up: one sun block on Alex, the repair kit.
        ItemStack sunBlock = hold(steve, "sun_block", 2);
        // Used on another player, the sun block's effect goes to that player, and one of the two
        // items is taken.
        steve.interactEntity(alex, EquipmentSlot.HAND);
        assertTrue(alex.hasPotionEffect(PotionEffectType.UNLUCK));
        assertFalse(steve.hasPotionEffect(PotionEffectType.UNLUCK));
        assertEquals(1, sunBlock.getAmount());
        ItemStack kit = hold(steve, "repair_kit", 1);
        steve.interact(Action.RIGHT_CLICK_BLOCK, server.getWorld().getBlockAt(0, 63, 0));
        // The kit is used up even when the player wears nothing to repair.
        assertEquals(0, kit.getAmount());

        // Refused: the bandage on a player, the cure without zombification, a left click, the
        // resurrect tear away from a campfire; none of them is used up.
        hold(steve, "bandage", 1);
        // Steve hits Alex; the bandage does nothing against a player.
        alex.damage(1, steve);
        assertFalse(steve.hasPotionEffect(PotionEffectType.REGENERATION));
        hold(steve, "cure", 1);
        steve.consume(EquipmentSlot.HAND);
        assertFalse(steve.hasPotionEffect(PotionEffectType.LUCK));
        ItemStack ender = hold(steve, "ender_bag", 1);
        steve.interact(Action.LEFT_CLICK_AIR, null);
        assertNotSame(steve.getEnderChest(), steve.getOpenInventory().getTopInventory());
        ItemStack tear = hold(steve, "resurrect", 1);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        assertNotSame(steve.getEnderChest(), steve.getOpenInventory().getTopInventory());
        // No inventory was opened, so the player's own crafting view is still on top.
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        assertEquals(1, ender.getAmount());
        assertEquals(1, tear.getAmount());

        // The failed totem at 0% saves as a totem does; nearly always failing, the player dies.
        failedTotem("0%");
        hold(steve, "failed_totem", 1);
        steve.damage(30);
        assertFalse(steve.isDead());
        failedTotem("99.9999%");
        hold(steve, "failed_totem", 1);
        steve.damage(30);
        assertTrue(steve.isDead());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void hungerIsFrozenWhileHoldingAnItemAndBypassFoodLetsAFullPlayerEat() {
        StandinPlayer steve = join("Steve");
        hold(steve, "coin", 1);
        // While a custom item is held, the hunger change is refused and food stays at 20.
        assertFalse(steve.hunger(15));
        assertEquals(20, steve.getFoodLevel());

        hold(steve, "heart", 1);
        // With full food, a right click with the heart lowers food to 19 so that eating can begin;
        // the sun block, with food reset to 20, leaves it as it is.
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        assertEquals(19, steve.getFoodLevel());
        hold(steve, "sun_block", 1);
        steve.setFoodLevel(20);
        steve.interact(Action.RIGHT_CLICK_AIR, null);
        assertEquals(20, steve.getFoodLevel());

        steve.getInventory().setItemInMainHand(new ItemStack(Material.COAL));
        // With a plain item in hand, hunger goes through and food drops to 15.
        assertTrue(steve.hunger(15));
        assertEquals(15, steve.getFoodLevel());
    }
}
