/*
 * Checks the roulette tool, both from /dtools3 roulette and from /dtools3 play roulette. A spin is
 * shown as titles to the named target, and then the chosen part's command, message lines and
 * chained tool run. An optional quoted text adds one more line, and unknown or incomplete tool
 * arguments are refused before any spin. The last test rewrites roulette.yml with known weights
 * and counts the outcomes of 400 plays.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** /dtools3 roulette and /dtools3 play roulette, and the weighted choice of the part. */
class RouletteTest extends PluginTest {

    @Test
    void rouletteSpinsThenRunsThePartsCommandsMessagesAndChainedTool() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        steve.setOp(true);
        alex.clearReceived();
        steve.clearReceived();
        // The last argument is the target, so the spin runs for Alex while Steve only sends the
        // command.
        steve.performCommand("dtools3 roulette blue Alex");
        server.advance(60);
        // It spins for the target named, not for the sender.
        assertTrue(steve.getTitles().isEmpty(), steve.getTitles().toString());
        List<String> titles = alex.getTitles();
        // Thirteen spin frames come first, followed by the four frames of the reviil event that
        // the blue part chains to.
        assertEquals(13 + 4, titles.size(), titles.toString());
        // Indices 0 and 12 are the spin's first and last frames, while 13 and 16 are the event's
        // first and last.
        assertEquals(List.of("\uE000", "\uE00C", "\uE020", "\uE023"), List.of(titles.get(0), titles.get(12), titles.get(13), titles.get(16)));
        // The part's command gives three coins; its lines; then its tool, the event reviil.
        assertEquals(3, alex.getInventory().getItem(0).getAmount());
        List<String> messages = alex.getMessages();
        // Message 1 is the part's coloured name line.
        assertEquals(List.of("\u00A79\u00A7lAZUL"), messages.subList(1, 2));
        assertTrue(messages.get(3).contains("recibe un coraz\u00F3n"), messages.toString());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void aQuotedTextTakesThePartsLastLinesAndAnUnknownToolIsRefused() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.clearReceived();
        steve.performCommand("dtools3 roulette green Steve \"Buena suerte\"");
        server.advance(30);
        // The part's tool (player win-life) runs first and the lines follow it.
        List<String> messages = steve.getMessages();
        // Four lines arrive: the win-life message, one more line, the part's name and the quoted
        // text.
        assertEquals(4, messages.size(), messages.toString());
        assertTrue(messages.get(0).endsWith("Has ganado una vida."), messages.toString());
        assertEquals(List.of("\u00A7a\u00A7lVERDE", "\u00A7aBuena suerte"), messages.subList(2, 4));
        steve.clearReceived();
        steve.performCommand("dtools3 roulette green Steve nothing x");
        // An unknown tool name refuses the whole command with a single reply.
        assertEquals(List.of(plugin.getMessage("tool-executor-not-found")), steve.getMessages());
        steve.clearReceived();
        steve.performCommand("dtools3 roulette green Steve player");
        // A known tool given without its frame gets the roulette usage reply, and no spin starts.
        assertEquals(List.of(plugin.getMessage("usages.roulette")), steve.getMessages());
        assertTrue(steve.getTitles().isEmpty());
    }

    @Test
    void playRoulettePicksPartsByTheirWeight() throws IOException {
        // The weights are 0%, 25% and 75%, with CHAT output. Each play must send exactly one line,
        // so 400 plays give 400 messages.
        writeFile("tools/roulette.yml", "enabled: true\nconfig:\n  message-type: CHAT\nroulette:\n"
                + "  never:\n    probability: \"0%\"\n    messages: [never]\n"
                + "  one:\n    probability: \"25%\"\n    messages: [one]\n"
                + "  three:\n    probability: \"75%\"\n    messages: [three]\n");
        plugin.reload();
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.clearReceived();
        for(int i = 0; i < 400; i++) steve.performCommand("dtools3 play roulette");
        List<String> messages = steve.getMessages();
        assertEquals(400, messages.size());
        assertEquals(0, messages.stream().filter("never"::equals).count());
        long one = messages.stream().filter("one"::equals).count();
        // 25% of 400 is 100, with a standard deviation of about 8.7. The bounds of 50 to 150
        // therefore almost never fail by chance, yet still catch weights that are ignored or
        // swapped.
        assertTrue(one > 50 && one < 150, "one: " + one);
    }
}
