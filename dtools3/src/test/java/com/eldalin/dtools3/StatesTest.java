/*
 * Exercises the states tool through commands: listing each state with its on flag, toggling one
 * state with its on and off messages, and starting and stopping its timer. It also covers
 * surviving a reload, an unknown name and a typeless entry, and keeping the on flags across a full
 * server restart. Expected listing lines are built from the same states.show message the plugin
 * reads, so the tests follow the configured text.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.variants.SunFrame;

import standin.StandinPlayer;
import standin.StandinServer;

/** /dtools3 states show and /dtools3 states &lt;state&gt;; a state left on is still on after a restart. */
class StatesTest extends PluginTest {

    private String showLine(String id, boolean active) {
        // Fills the %state_id% and %state_active% placeholders, for example sun and false, to
        // match one line of the listing exactly.
        return plugin.getMessage("states.show").replace("%state_id%", id).replace("%state_active%", String.valueOf(active));
    }

    @Test
    void showListsTheStatesAndToggleSendsTheMessagesAndStartsAndStopsTheEffect() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.clearReceived();
        steve.performCommand("dtools3 states show");
        // With the default files the listing sends exactly eight messages.
        assertEquals(8, steve.getMessages().size(), steve.getMessages().toString());
        assertTrue(steve.getMessages().contains(showLine("sun", false)), steve.getMessages().toString());

        // The sun frame is read from the states tool so the expected on and off messages come from
        // the configuration, not from literals.
        SunFrame sun = (SunFrame) ((Status) plugin.getToolManager().getTool("states")).getFrames().get("sun");
        steve.clearReceived();
        steve.performCommand("dtools3 states sun");
        assertEquals(sun.getMessages(), steve.getMessages());
        // Two ticks are enough for the sun's timer to set Steve on fire.
        server.advance(2);
        assertTrue(steve.getFireTicks() > 0, "the sun burns");

        steve.clearReceived();
        steve.performCommand("dtools3 states sun");
        assertEquals(sun.getOffMessages(), steve.getMessages());
        // Fire is cleared by hand; staying at 0 over 40 ticks shows the sun's timer stopped.
        steve.setFireTicks(0);
        server.advance(40);
        assertEquals(0, steve.getFireTicks(), "the sun no longer burns");

        // A reload reads the flag from states.yml (off) and leaves no timer of the old sun running.
        steve.performCommand("dtools3 states sun");
        steve.performCommand("dtools3 reload");
        steve.clearReceived();
        steve.performCommand("dtools3 states show");
        assertTrue(steve.getMessages().contains(showLine("sun", false)), steve.getMessages().toString());
        steve.setFireTicks(0);
        // 30 ticks is well past the 2 that were enough to burn Steve while the sun was on.
        server.advance(30);
        assertEquals(0, steve.getFireTicks(), "no orphan timer after the reload");

        steve.clearReceived();
        steve.performCommand("dtools3 states nope");
        assertEquals(plugin.getMessage("state-not-found"), steve.getMessages().get(0));
        // An entry without a status-type is skipped; the other states and the tools after them load.
        plugin.getStates().set("states.typeless.messages", java.util.List.of("nothing"));
        plugin.getStates().save();
        steve.performCommand("dtools3 reload");
        assertTrue(((Status) plugin.getToolManager().getTool("states")).getFrames().containsKey("sun"));
        assertTrue(plugin.getToolManager().getTools().containsKey("crafts"), plugin.getToolManager().getTools().keySet().toString());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void aStateLeftOnIsOnAfterARestart() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 states creeper-charged");
        steve.performCommand("dtools3 states sun");
        server.stop();
        server = StandinServer.start();
        server.addPlugin("PlaceholderAPI", "2.11.6");
        server.addPlugin("ModelEngine", modelEngineVersion());
        server.addPlugin("StreamEvents", "1.0.0");
        plugin = (DTools3) server.loadPlugin(dataFolder.toFile());

        // Steve belongs to the stopped server, so he joins the new one and is made operator again.
        steve = join("Steve");
        steve.setOp(true);
        steve.clearReceived();
        steve.performCommand("dtools3 states show");
        assertTrue(steve.getMessages().contains(showLine("creeper-charged", true)), steve.getMessages().toString());
        assertTrue(steve.getMessages().contains(showLine("sun", true)), steve.getMessages().toString());
        server.advance(2);
        assertTrue(steve.getFireTicks() > 0, "the sun's timer runs again");
        Creeper creeper = (Creeper) server.getWorld().spawnEntity(new Location(server.getWorld(), 5, 64, 5), EntityType.CREEPER);
        // A creeper spawned after the restart is charged, so creeper-charged came back on as well.
        assertTrue(creeper.isPowered());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
