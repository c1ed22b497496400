package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** Tab completion of /dtools3 by position and by permission. */
class TabCompleteTest extends PluginTest {

    @Test
    void completesSubCommandsToolsTargetsAndOptions() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        steve.setOp(true);
        Set<String> tools = plugin.getToolManager().getTools().keySet();
        // A List, so the sub-commands must come in this order; tool ids are compared as sets since
        // their order may vary.
        assertEquals(List.of("play", "reload", "revive", "tp", "slot_machine", "give", "roulette", "states", "player", "objective"), complete(steve, "dtools3 "));
        assertEquals(tools, new HashSet<>(complete(steve, "dtools3 play ")));
        // Targets are the * and all wildcards, then online player names in join order.
        assertEquals(List.of("*", "all", "Steve", "Alex"), complete(steve, "dtools3 play events "));
        assertEquals(List.of("reviil"), complete(steve, "dtools3 play events Steve "));
        // After the event name the tool ids are offered again, and after the player tool come its
        // own options.
        assertEquals(tools, new HashSet<>(complete(steve, "dtools3 play events Steve reviil ")));
        assertEquals(Set.of("lives", "souls", "win-life", "lose-life", "final-life", "respawn-life", "lose-soul", "recover-soul", "lose-soul-revive", "revive"),
                new HashSet<>(complete(steve, "dtools3 play events Steve reviil player ")));
        assertEquals(Set.of("red", "green", "blue"), new HashSet<>(complete(steve, "dtools3 roulette ")));
        // For an amount, 1 and 64 are offered.
        assertEquals(List.of("1", "64"), complete(steve, "dtools3 give heart Steve "));
        // Only what the permissions allow is offered.
        alex.setPermission("dtools3.items.give", true);
        assertEquals(List.of("give"), complete(alex, "dtools3 "));
        // After give, Alex sees the same set as the items tool's getOptions.
        assertEquals(new HashSet<>(plugin.getToolManager().getTool("items").getOptions()), new HashSet<>(complete(alex, "dtools3 give ")));
    }

    private List<String> complete(StandinPlayer player, String line) {
        return server.tabComplete(player, line);
    }
}
