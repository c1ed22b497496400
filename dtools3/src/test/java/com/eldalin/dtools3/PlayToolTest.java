/*
 * Exercises /dtools3 play, which shows an event's frames to target players and then runs its
 * messages, its commands and a chained tool. The first test follows the event reviil from end to
 * end. The second rewrites tools/events.yml and reloads once per MessageType, checking where the
 * first frame appears and that the board and boss bars are gone once the animation ends. The third
 * checks how the targets argument is resolved, with reached() reporting who received titles. tag()
 * reads an item's custom id under the plugin's items key.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.boss.BossBar;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.MessageType;

import standin.StandinPlayer;

/** /dtools3 play, its frames in every message type, and the targets argument. */
class PlayToolTest extends PluginTest {

    @Test
    void playRunsTheFramesThenTheMessagesCommandsAndChainedTool() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.clearReceived();
        // The arguments are: the tool events, the target Steve, the event reviil, and then the
        // chained tool player with its frame win-life.
        steve.performCommand("dtools3 play events Steve reviil player win-life");
        // 30 ticks cover the four title frames and everything that runs after them.
        server.advance(30);
        assertEquals(List.of("\uE020", "\uE021", "\uE022", "\uE023"), steve.getTitles());
        assertTrue(steve.getSounds().contains("ui.toast.challenge_complete"), steve.getSounds().toString());
        // The frame's message, its command giving a heart, then the chained player win-life.
        assertTrue(steve.getMessages().get(0).contains("Steve \u00A76recibe un coraz\u00F3n"), steve.getMessages().toString());
        // The frame's command puts the heart in the first slot.
        assertEquals("heart", tag(steve.getInventory().getItem(0)));
        assertTrue(steve.getMessages().get(1).endsWith("Has ganado una vida."), steve.getMessages().toString());
        // The chained win-life raises Steve's lives from the starting 3 to 4.
        assertEquals(4, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void everyMessageTypeShowsTheFrameUntilTheAnimationEnds() throws IOException {
        StandinPlayer steve = join("Steve");
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(steve);
        for(MessageType type : MessageType.values()) {
            // Each pass rewrites the file with the next message type and reloads, so the play
            // below uses that type.
            writeFile("tools/events.yml", "enabled: true\nconfig:\n  max-ticks: 0\n  message-type: " + type
                    + "\nevents:\n  ping:\n    start-frame: '0xE020'\n    end-frame: '0xE021'\n");
            plugin.reload();
            steve.clearReceived();
            // Sent from the console, so replies meant for the sender do not land in Steve's chat,
            // and the CHAT case sees only the frame.
            server.command(server.getConsoleSender(), "dtools3 play events Steve ping");
            server.advance(1);
            List<String> shown = new ArrayList<>();
            // Each type is read from where it shows up. For SCOREBOARD that is the title of the
            // player's FastBoard, and for BOSS_BAR it is every boss bar whose title is not empty.
            switch(type) {
                case TITLE: shown = steve.getTitles(); break;
                case SUBTITLE: shown = steve.getSubtitles(); break;
                case ACTION_BAR: shown = steve.getActionBars(); break;
                case CHAT: shown = steve.getMessages(); break;
                case SCOREBOARD: shown.add(data.getFastBoard().getTitle()); break;
                case BOSS_BAR: for(BossBar bar : steve.getBossBars()) if(!bar.getTitle().isEmpty()) shown.add(bar.getTitle()); break;
            }
            assertEquals(List.of("\uE020"), shown, type.name());
            // Three more ticks end the animation. The next pass depends on this, since it needs
            // the board and the bars gone.
            server.advance(3);
            // The end of the animation takes the board and the boss bars away.
            assertNull(data.getFastBoard(), type.name());
            assertTrue(steve.getBossBars().isEmpty(), type.name());
        }
    }

    @Test
    void targetsAreNamesACommaListOrEveryone() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        join("Notch");
        server.quit(server.getPlayer("Notch"));
        steve.setOp(true);
        // Offline names in a list are left out; a list of offline names only finds nobody.
        assertEquals(List.of("Steve"), reached(steve, alex, "Notch,Steve"));
        assertEquals(List.of("Alex", "Steve"), reached(steve, alex, "Steve,Alex"));
        assertEquals(List.of("Alex", "Steve"), reached(steve, alex, "*"));
        assertEquals(List.of("Alex", "Steve"), reached(steve, alex, "all"));
        assertEquals(List.of(), reached(steve, alex, "Notch"));
        // reached() cleared Steve's messages before the last call, so message 0 is the reply to
        // the target that named only Notch.
        assertTrue(steve.getMessages().get(0).endsWith(plugin.getMessages().getString("player-not-found")), steve.getMessages().toString());
    }

    /** Who of Steve and Alex sees the frames of "/dtools3 play events <targets> reviil". */
    private List<String> reached(StandinPlayer steve, StandinPlayer alex, String targets) {
        steve.clearReceived();
        alex.clearReceived();
        steve.performCommand("dtools3 play events " + targets + " reviil");
        server.advance(30);
        // The order of the result comes from this helper, with Alex always first, not from the
        // order of the names in the argument.
        List<String> reached = new ArrayList<>();
        if(!alex.getTitles().isEmpty()) reached.add("Alex");
        if(!steve.getTitles().isEmpty()) reached.add("Steve");
        return reached;
    }

    private String tag(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "items"), PersistentDataType.STRING);
    }
}
