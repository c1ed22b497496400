package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;
import standin.StandinWorld;

/** The world states in effect, as time passes, players are hit, blocks clicked and creepers spawn. */
class StatesInEffectTest extends PluginTest {

    /**
     * Each command toggles one state, so naming a state twice would turn it back off.
     */
    private StandinPlayer operatorWithStates(String... states) {
        StandinPlayer steve = join("Steve");
        // An operator too: the bypasses default to false in plugin.yml.
        steve.setOp(true);
        for(String state : states) steve.performCommand("dtools3 states " + state);
        return steve;
    }

    private Entity spawn(EntityType type, double x) {
        return server.getWorld().spawnEntity(new Location(server.getWorld(), x, 64, 0.5), type);
    }

    @Test
    void timePassingKeepsTheFireBurningAndDrownsUnderWater() {
        StandinPlayer steve = operatorWithStates("eternal-fire", "water-oxygen");
        // Ten fire ticks would run out long before 100 ticks pass, so still burning afterwards
        // shows eternal-fire keeps renewing them, and health below the starting 20 shows the fire
        // hurt.
        steve.setFireTicks(10);
        server.advance(100);
        assertTrue(steve.getFireTicks() > 0, "still burning");
        assertTrue(steve.getHealth() < 20, "the fire hurts");

        StandinPlayer alex = join("Alex");
        // Alex stands at x 10.5 with feet at y 64, so the water blocks at x 10, y 65 and 66 cover
        // his head and the block above.
        alex.teleport(new Location(server.getWorld(), 10.5, 64, 0.5));
        server.advance(40);
        StandinWorld world = server.getWorld();
        world.getBlockAt(10, 65, 0).setType(Material.WATER);
        world.getBlockAt(10, 66, 0).setType(Material.WATER);
        // Water breathing would normally keep the air full; water-oxygen must drain it anyway,
        // below the full 300.
        alex.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 2000, 0));
        server.advance(400);
        assertTrue(alex.getRemainingAir() < 300, "water breathing does not keep the air");
        assertTrue(alex.getHealth() < 20, "Alex drowns");
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void hitsSwapPlacesShuffleInventoriesAndStartTheZombification() {
        StandinPlayer steve = operatorWithStates("entity-teleport", "entity-shuffle", "zombification");
        Entity enderman = spawn(EntityType.ENDERMAN, 8.5);
        // The enderman at x 8.5 hits Steve at x 0.5 and the two swap places; 40 ticks pass before
        // the positions are read.
        steve.damage(1, enderman);
        server.advance(40);
        assertEquals(8.5, steve.getLocation().getX());
        assertEquals(0.5, enderman.getLocation().getX());
        // An arrow from a dispenser has a shooter that is no entity: nothing is swapped or shuffled.
        Projectile arrow = (Projectile) spawn(EntityType.ARROW, 6.5);
        arrow.setShooter(new ProjectileSource() {});
        steve.damage(1, arrow);
        // Steve is still at 8.5, where the first swap left him.
        assertEquals(8.5, steve.getLocation().getX());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());

        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        steve.getInventory().setHelmet(helmet);
        Material[] items = {Material.STONE, Material.DIRT, Material.APPLE, Material.BREAD, Material.ARROW};
        // Five items fill slots 0 to 4 so a shuffle shows up in the first five positions of the
        // list built below.
        for(int i = 0; i < items.length; i++) steve.getInventory().setItem(i, new ItemStack(items[i]));
        steve.damage(1, spawn(EntityType.SKELETON, 3.5));
        List<Material> after = new ArrayList<>();
        for(int i = 0; i < 41; i++) {
            // The off hand (40) is shuffled with the storage, the armor (36-39) is not.
            if(i < 36 || i == 40) after.add(steve.getInventory().getItem(i) == null ? null : steve.getInventory().getItem(i).getType());
        }
        // The first five slots must differ from the order set above, and exactly five slots must
        // still hold an item, so nothing was lost or copied.
        assertNotEquals(Arrays.asList(items), after.subList(0, 5));
        assertEquals(items.length, after.stream().filter(Objects::nonNull).count());
        assertEquals(helmet, steve.getInventory().getHelmet());

        steve.damage(1, spawn(EntityType.ZOMBIE, 3.5));
        // The zombie hit starts a LUCK effect of 600 ticks: after 598 ticks Steve is alive, and 2
        // more end the countdown.
        assertEquals(600, steve.getPotionEffect(PotionEffectType.LUCK).getDuration());
        server.advance(598);
        assertFalse(steve.isDead());
        server.advance(2);
        assertTrue(steve.isDead(), "the countdown ends in death");
    }

    @Test
    void clickingAChestHurtsAndCreepersSpawnCharged() {
        StandinPlayer steve = operatorWithStates("interact-damage", "creeper-charged");
        Block chest = server.getWorld().getBlockAt(1, 64, 0);
        chest.setType(Material.CHEST);
        steve.interact(Action.RIGHT_CLICK_BLOCK, chest);
        // Right-clicking the chest costs 2 health, from 20 to 18.
        assertEquals(18, steve.getHealth());
        assertTrue(((Creeper) spawn(EntityType.CREEPER, 5)).isPowered());
    }

    @Test
    void nothingHappensWhileOffOrSpared() {
        // With no states toggled, the chest click, zombie hit and creeper spawn do nothing; the
        // only loss is the zombie's 1 damage, 20 to 19.
        StandinPlayer steve = operatorWithStates();
        Block chest = server.getWorld().getBlockAt(1, 64, 0);
        chest.setType(Material.CHEST);
        steve.interact(Action.RIGHT_CLICK_BLOCK, chest);
        steve.damage(1, spawn(EntityType.ZOMBIE, 3.5));
        assertFalse(steve.hasPotionEffect(PotionEffectType.LUCK));
        assertFalse(((Creeper) spawn(EntityType.CREEPER, 5)).isPowered());
        assertEquals(19, steve.getHealth());

        // The sun spares a covered player, the night, the sun block (UNLUCK) and the bypass.
        steve.performCommand("dtools3 states sun");
        // A stone block at y 70 above Steve covers him from the sky.
        server.getWorld().getBlockAt(0, 70, 0).setType(Material.STONE);
        server.advance(30);
        assertEquals(0, steve.getFireTicks(), "covered");
        server.getWorld().getBlockAt(0, 70, 0).setType(Material.AIR);
        // 13000 is night; 1000 brings back day for the remaining cases.
        server.getWorld().setTime(13000);
        server.advance(30);
        assertEquals(0, steve.getFireTicks(), "night");
        server.getWorld().setTime(1000);
        // UNLUCK lasts 100 ticks, longer than the 30 ticks advanced here.
        steve.addPotionEffect(new PotionEffect(PotionEffectType.UNLUCK, 100, 0));
        server.advance(30);
        assertEquals(0, steve.getFireTicks(), "sun block");
        // UNLUCK has 70 ticks left, so in the next 100 ticks the last 30 are spared only by the
        // bypass permission.
        steve.setPermission("dtools3.sun.bypass", true);
        server.advance(100);
        assertEquals(0, steve.getFireTicks(), "bypass");
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
