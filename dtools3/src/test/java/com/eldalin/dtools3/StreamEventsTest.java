/*
 * Registers a Mark action with the StreamEvents API and runs the plugin's roulette action through
 * that API for a player. It checks the spin titles, the lost life and which part's actions ran.
 * The static marked list is the only way Mark reports back to the test, so run clears it before
 * each call.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldalin.streamevents.api.StreamEventsAPI;
import com.eldalin.streamevents.api.cache.PlayerData;
import com.eldalin.streamevents.api.cache.actions.Action;
import com.eldalin.streamevents.api.cache.events.EventGoal;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** StreamEvents running the registered roulette action for a player. */
class StreamEventsTest extends PluginTest {
    /**
     * Mark is registered by class, not by instance, so the list it fills is static and shared by
     * both tests.
     */
    static final List<Player> marked = new ArrayList<>();

    /** An action of another plug-in, mapped to a roulette part; it notes the player it ran for. */
    public static class Mark extends Action {
        public Mark(String call) {
            super(call);
        }

        @Override
        public void run(PlayerData playerData, EventGoal<?> eventGoal, Object... objects) {
            marked.add(playerData.getPlayer());
        }
    }

    private void run(StandinPlayer player, String call) {
        StreamEventsAPI api = plugin.getStreamEvents().getStreamEventsAPI();
        api.registerCustomAction("mark", Mark.class);
        marked.clear();
        player.clearReceived();
        // The call string is looked up as a registered action and run for the player; 40 ticks
        // then let the spin finish.
        api.getRegisteredAction(call).run(new PlayerData(player), new EventGoal<>(10));
        server.advance(40);
    }

    @Test
    void theRouletteSpinsAndTheWinningPartRunsItsActions() {
        StandinPlayer steve = join("Steve");
        // color=red selects the red part, whose two mark actions must each run once; green's never
        // runs.
        run(steve, "roulette{color=red;red=mark,mark;green=mark}");
        assertEquals(List.of("\uE000", "\uE001", "\uE002", "\uE003", "\uE004"), steve.getTitles());
        assertTrue(steve.getMessages().stream().anyMatch(line -> line.contains("ROJO")), steve.getMessages().toString());
        // One life is lost by the end of the run, 3 to 2.
        assertEquals(2, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
        assertEquals(List.of(steve, steve), marked);
        // A roulette typed later runs no stream event's actions again.
        marked.clear();
        steve.setOp(true);
        // A roulette typed as a command must not run the mark actions from the earlier stream
        // call.
        steve.performCommand("dtools3 roulette red Steve");
        server.advance(40);
        assertEquals(List.of(), marked);
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void withoutAColourAPartIsDrawnAndUnknownActionsAreSkipped() {
        StandinPlayer steve = join("Steve");
        // With no color one part is drawn; each part lists nothing then mark, so exactly one mark
        // shows one part ran and the unknown name did not stop the action after it.
        run(steve, "roulette{red=nothing,mark;green=nothing,mark;blue=nothing,mark}");
        assertFalse(steve.getTitles().isEmpty());
        assertEquals(List.of(steve), marked);
        // The unknown nothing action is reported in the server log.
        assertTrue(server.getLog().stream().anyMatch(line -> line.contains("Custom Action 'nothing'")), server.getLog().toString());
    }
}
