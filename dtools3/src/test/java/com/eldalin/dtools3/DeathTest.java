/*
 * Kills players through damage events and follows the death handling tick by tick: a life is lost,
 * the death frame for the damage cause runs, the player waits in spectator mode and then returns
 * to survival where they died. Messages are collected per player and cleared before each step, so
 * the checks see only what the death produced. The second test shows a cause without its own frame
 * falling back to the generic one, and the last life ending in a kick.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** A death costs a life, runs the death frame for its cause and respawns the player where they died. */
class DeathTest extends PluginTest {

    @Test
    void deathTakesALifeAndRespawnsAtTheDeathPlaceInTheFramesMode() {
        StandinPlayer alex = join("Alex");
        StandinPlayer steve = join("Steve");
        Location place = new Location(server.getWorld(), 10.5, 70, -3.5);
        steve.teleport(place);
        server.advance(40);
        alex.clearReceived();
        steve.clearReceived();
        // 100 damage is far more than full health, so the fall is fatal.
        steve.hurt(new EntityDamageEvent(steve, DamageCause.FALL, 100));
        // A death takes one of the three starting lives, leaving 2.
        assertEquals(2, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
        server.advance(2);
        assertFalse(steve.isDead());
        // The player comes back at the exact place of death, not at the world spawn.
        assertEquals(place, steve.getLocation());
        assertEquals(GameMode.SPECTATOR, steve.getGameMode());
        assertTrue(alex.getMessages().get(0).contains("Steve \u00A7cse cayó desde muy alto"), alex.getMessages().toString());
        assertTrue(steve.getMessages().toString().contains("Has perdido una vida"), steve.getMessages().toString());
        assertTrue(steve.getMessages().toString().contains("Vuelves a jugar en 3 segundos"), steve.getMessages().toString());
        // Sixty ticks are three seconds at twenty ticks per second, matching the announced wait.
        server.advance(60);
        // Four titles are shown in this order during the wait.
        assertEquals("[\uE010, \uE011, \uE012, \uE013]", steve.getTitles().toString());
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        // The plugin's line replaces the vanilla death message.
        for(String line : alex.getMessages()) assertFalse(line.contains("Steve died"), line);
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void theDeathFrameFollowsTheCauseAndFallsBackToAllAndTheLastLifeEndsInAKick() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        // Steve is left with one life, so the lava death below is his last.
        server.command(server.getConsoleSender(), "dtools3 player lose-life Steve 2");
        steve.hurt(new EntityDamageEvent(steve, DamageCause.LAVA, 100));
        // Drowning has no frame of its own here, so the generic "all" line is used.
        alex.hurt(new EntityDamageEvent(alex, DamageCause.DROWNING, 100));
        server.advance(2);
        assertTrue(steve.getMessages().toString().contains("Steve \u00A7cse quemó en lava"), steve.getMessages().toString());
        assertTrue(steve.getMessages().toString().contains("Alex \u00A7cha muerto"), steve.getMessages().toString());
        // The kick for the lost last life comes only after the wait; Alex, who still had lives,
        // stays online.
        server.advance(80);
        assertTrue(alex.getMessages().toString().contains("Steve \u00A74ha perdido su última vida"), alex.getMessages().toString());
        assertFalse(steve.isOnline());
        assertTrue(alex.isOnline());
    }
}
