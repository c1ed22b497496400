/*
 * Checks what the plugin does when a lethal hit lands while a totem is held, using items.yml and
 * death.yml rewritten before enable. A plain totem saves the player with the default totem message
 * and costs no life. A failed_totem set to fail always lets the player die and lose a life, and
 * one set never to fail runs its own frame. beforeEnable copies bundled resources into the data
 * folder with edits, and later tests write another file and reload to change them.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** A lethal hit while holding a totem runs the TOTEM or TOTEM_&lt;id&gt; frame; a failed_totem may fail. */
class TotemTest extends PluginTest {

    /** The failed_totem item always fails, and a frame of its own beside the TOTEM frame. */
    @Override
    protected void beforeEnable() throws IOException {
        // Every fail chance written as 50% becomes 100%, so a failing totem fails on each hit.
        writeFile("tools/items.yml", resource("tools/items.yml").replace("percent-to-fail: \"50%\"", "percent-to-fail: \"100%\""));
        // Appends a frame with death type TOTEM_failed_totem that broadcasts %owner% held on and
        // keeps the player in survival without forcing a respawn.
        writeFile("tools/death.yml", resource("tools/death.yml") + "  failed-totem:\n    death-type: TOTEM_failed_totem\n    game-mode: SURVIVAL\n    force-respawn: false\n    message-broadcast: true\n    messages:\n      - \"%owner% held on\"\n");
    }

    private String resource(String name) throws IOException {
        // Reads a file bundled on the test classpath as UTF-8; try-with-resources closes the
        // stream.
        try(InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void aTotemSavesWithTheTotemFrameAndAFailedTotemLetsThePlayerDie() {
        StandinPlayer steve = join("Steve");
        steve.clearReceived();
        steve.getInventory().setItemInMainHand(new ItemStack(Material.TOTEM_OF_UNDYING));
        // 100 damage is far above a full 20 health, so only the totem keeps Steve alive.
        steve.hurt(new EntityDamageEvent(steve, DamageCause.ENTITY_ATTACK, 100));
        assertFalse(steve.isDead());
        // The totem in the main hand is used up.
        assertTrue(steve.getInventory().getItemInMainHand().getType().isAir());
        assertEquals("[\u00A7eSteve \u00A76se salvó con un tótem]", steve.getMessages().toString());
        // Lives stay at 3: a totem save costs none.
        assertEquals(3, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());

        server.command(server.getConsoleSender(), "dtools3 give failed_totem Steve");
        steve.clearReceived();
        steve.hurt(new EntityDamageEvent(steve, DamageCause.ENTITY_ATTACK, 100));
        assertTrue(steve.isDead());
        // The failed_totem's 100% chance lets the lethal hit kill, costing one life, 3 to 2.
        assertEquals(2, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
    }

    @Test
    void aTotemThatHoldsRunsTheFrameOfItsId() throws IOException {
        // 0% means the failed_totem always holds; the reload reads items.yml again.
        writeFile("tools/items.yml", resource("tools/items.yml").replace("percent-to-fail: \"50%\"", "percent-to-fail: \"0%\""));
        server.command(server.getConsoleSender(), "dtools3 reload");
        StandinPlayer steve = join("Steve");
        server.command(server.getConsoleSender(), "dtools3 give failed_totem Steve");
        steve.clearReceived();
        steve.hurt(new EntityDamageEvent(steve, DamageCause.ENTITY_ATTACK, 100));
        assertFalse(steve.isDead());
        // Only the failed-totem frame's message appears, with %owner% filled by the player's name.
        assertEquals("[Steve held on]", steve.getMessages().toString());
    }

    @Test
    void aTotemWithAnUnknownIdOrWithoutTheItemsToolIsAPlainTotem() throws IOException {
        StandinPlayer steve = join("Steve");
        ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta meta = totem.getItemMeta();
        // The totem is tagged under the items key with an id that no item has.
        meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "items"), PersistentDataType.STRING, "gone");
        totem.setItemMeta(meta);
        steve.getInventory().setItemInMainHand(totem);
        steve.clearReceived();
        steve.hurt(new EntityDamageEvent(steve, DamageCause.ENTITY_ATTACK, 100));
        assertFalse(steve.isDead());
        assertEquals("[\u00A7eSteve \u00A76se salvó con un tótem]", steve.getMessages().toString());

        // With the items tool disabled, a plain totem still saves with the default totem message.
        writeFile("tools/items.yml", "enabled: false\n");
        server.command(server.getConsoleSender(), "dtools3 reload");
        steve.getInventory().setItemInMainHand(new ItemStack(Material.TOTEM_OF_UNDYING));
        steve.clearReceived();
        steve.hurt(new EntityDamageEvent(steve, DamageCause.ENTITY_ATTACK, 100));
        assertFalse(steve.isDead());
        assertEquals("[\u00A7eSteve \u00A76se salvó con un tótem]", steve.getMessages().toString());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
