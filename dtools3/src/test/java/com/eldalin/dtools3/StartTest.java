package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.tools.MessageType;

import standin.StandinPlayer;

/** The start and stop, /dtools3 reload, /lives and /soul. */
class StartTest extends PluginTest {

    @Test
    void enableWritesTheDefaultFilesAndLoadsEveryTool() {
        for(String name : new String[]{"config.yml", "messages.yml", "menus.yml", "tools/roulette.yml", "tools/objectives.yml"}) {
            assertTrue(dataFolder.resolve(name).toFile().isFile(), name);
        }
        // containsAll rather than equals, so the tool map may hold more ids than these twelve; the
        // key set is printed if one is missing.
        assertTrue(plugin.getToolManager().getTools().keySet().containsAll(java.util.List.of("roulette", "death", "states", "icon", "events", "items", "transitions", "player", "crafts", "campfires", "slot_machines", "objectives")), plugin.getToolManager().getTools().keySet().toString());
        // Any entry in the server's error list fails the test and prints the list.
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void reloadAnswersWithTheReloadMessage() throws IOException {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        // Received messages are cleared first so that only what the reload sends is counted and it
        // is message 0.
        steve.clearReceived();
        steve.performCommand("dtools3 reload");
        assertEquals(1, steve.getMessages().size());
        // endsWith allows a prefix before the configured reload text.
        assertTrue(steve.getMessages().get(0).endsWith(plugin.getMessages().getString("reload")), steve.getMessages().toString());
        // A file without its message type takes the default one, and the tools after it load too.
        writeFile("tools/death.yml", Files.readString(dataFolder.resolve("tools/death.yml")).replace("  message-type: TITLE\n", ""));
        steve.performCommand("dtools3 reload");
        // The death tool still reports TITLE with the key gone, and crafts shows a tool loaded
        // after death is present.
        assertEquals(MessageType.TITLE, plugin.getToolManager().getTool("death").getMessageType());
        assertTrue(plugin.getToolManager().getTools().containsKey("crafts"), plugin.getToolManager().getTools().keySet().toString());
    }

    @Test
    void livesAndSoulShowThePlayersOwn() {
        StandinPlayer steve = join("Steve");
        steve.clearReceived();
        steve.performCommand("lives");
        steve.performCommand("soul");
        // Answers arrive in command order: index 0 is the /lives reply, ending with 3 for a new
        // player, and index 1 the /soul reply, ending with true.
        assertTrue(steve.getMessages().get(0).endsWith("3"), steve.getMessages().toString());
        assertTrue(steve.getMessages().get(1).endsWith("true"), steve.getMessages().toString());
        server.command(server.getConsoleSender(), "lives");
        // Run from the console, /lives sends nothing back to the console sender.
        assertTrue(server.getConsoleSender().getMessages().isEmpty());
    }
}
