/*
 * Drives /dtools3 tp, the transitions tool that takes over teleports, the place it saves for back,
 * and the text form of locations. With override on, a teleport is cancelled and the move lands 10
 * ticks later after a transition title and sound; with override off only tp goes through the
 * transition. A saved place serves back once.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.utils.Utils;

import standin.StandinPlayer;

/** /dtools3 tp, teleport transitions and the place saved for back; a location typed as text. */
class TeleportTest extends PluginTest {

    @Test
    void tpMovesThePlayersToAPlayerOrALocationWithoutTransition() {
        StandinPlayer steve = join("Steve");
        StandinPlayer alex = join("Alex");
        steve.setOp(true);
        alex.teleport(new Location(server.getWorld(), 30, 70, 30));
        // Ten ticks let Alex's teleport, which passes through the transition, finish before his
        // location is used.
        server.advance(10);
        steve.clearReceived();
        // tp moves Steve at once, without a transition, so his location is checked straight after
        // the command.
        steve.performCommand("dtools3 tp Steve Alex");
        assertEquals(new Location(server.getWorld(), 30, 70, 30), steve.getLocation());
        // Targets are comma separated and the destination is world,x,y,z,yaw,pitch.
        steve.performCommand("dtools3 tp Steve,Alex world,10.5,64,-3.5,90,0");
        assertEquals(new Location(server.getWorld(), 10.5, 64, -3.5, 90, 0), steve.getLocation());
        assertEquals(new Location(server.getWorld(), 10.5, 64, -3.5, 90, 0), alex.getLocation());
        assertTrue(steve.getTitles().isEmpty(), steve.getTitles().toString());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void anyTeleportBecomesATransitionAndBackReturnsToThePlaceBefore() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        Location start = steve.getLocation();
        Location to = new Location(server.getWorld(), 100, 70, -20);
        // teleport returns false because the move is cancelled and replayed by the transition.
        assertFalse(steve.teleport(to));
        assertEquals(List.of("\uE106"), steve.getTitles());
        assertTrue(steve.getSounds().contains("entity.enderman.teleport"), steve.getSounds().toString());
        // After 9 ticks Steve is still at the start; the 10th tick moves him.
        server.advance(9);
        assertEquals(start, steve.getLocation());
        server.advance(1);
        assertEquals(to, steve.getLocation());
        // The * target covers every online player, and back returns Steve to the start saved
        // before the transition.
        steve.performCommand("dtools3 tp * back");
        assertEquals(start, steve.getLocation());
        // the saved place is used once
        steve.performCommand("dtools3 tp Steve " + Utils.convertLocationToString(to, true));
        steve.performCommand("dtools3 tp Steve back");
        assertEquals(to, steve.getLocation());
        // Still one title, so neither this tp nor back ran a transition.
        assertEquals(1, steve.getTitles().size());
        // Played alone, the transition has no destination: each player stays, and the place is saved.
        StandinPlayer alex = join("Alex");
        Location place = alex.getLocation();
        steve.performCommand("dtools3 play transitions Steve,Alex");
        server.advance(10);
        assertEquals(List.of("\uE106", "\uE106"), steve.getTitles());
        // Steve is still at to after the 10 ticks a transition move would take.
        assertEquals(to, steve.getLocation());
        steve.performCommand("dtools3 tp Steve,Alex world,40.5,64,40.5");
        steve.performCommand("dtools3 tp Steve,Alex back");
        // Back returns each player to the place saved by the played transition, not to 40.5.
        assertEquals(to, steve.getLocation());
        assertEquals(place, alex.getLocation());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void withoutOverrideOnlyTpMakesATransitionAfterReload() throws Exception {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        // override is switched off in the file, and the reload applies it.
        writeFile("tools/transitions.yml", Files.readString(dataFolder.resolve("tools/transitions.yml")).replace("override: true", "override: false"));
        steve.performCommand("dtools3 reload");
        Location start = steve.getLocation();
        Location to = new Location(server.getWorld(), 5, 64, 5);
        // Now the teleport is not cancelled: it returns true and shows no title.
        assertTrue(steve.teleport(to));
        assertTrue(steve.getTitles().isEmpty(), steve.getTitles().toString());
        steve.performCommand("dtools3 tp Steve world,0.5,64,0.5");
        assertEquals(List.of("\uE106"), steve.getTitles());
        // The tp shows the title but has not moved Steve yet; 10 ticks later he stands at start.
        assertEquals(to, steve.getLocation());
        server.advance(10);
        assertEquals(start, steve.getLocation());
        // Back through tp also runs the transition, returning to to after 10 ticks.
        steve.performCommand("dtools3 tp Steve back");
        server.advance(10);
        assertEquals(to, steve.getLocation());
        // a file deleted is the default again after the reload
        Files.delete(dataFolder.resolve("tools/transitions.yml"));
        steve.performCommand("dtools3 reload");
        assertTrue(Files.isRegularFile(dataFolder.resolve("tools/transitions.yml")));
        // The rewritten default file has override on, so the teleport is cancelled again.
        assertFalse(steve.teleport(start));
    }

    @Test
    void aLocationAsText() {
        Location block = new Location(server.getWorld(), 10.7, 64.2, -3.2, 90, 10);
        // Block form floors each coordinate, 10.7 to 10, 64.2 to 64, -3.2 to -4, and drops yaw and
        // pitch.
        assertEquals("world,10,64,-4", Utils.convertLocationToString(block, true));
        // Full form keeps the decimals and appends yaw and pitch as floats.
        assertEquals("world,10.7,64.2,-3.2,90.0,10.0", Utils.convertLocationToString(block, false));
        assertEquals(block, Utils.convertStringToLocation(Utils.convertLocationToString(block, false)));
        assertEquals(new Location(server.getWorld(), 10, 64, -4), Utils.convertStringToLocation("world,10,64,-4"));
        // Each of these yields null: null, a keyword, too few or five parts, a world the server
        // lacks, and a coordinate that is not a number.
        for(String text : new String[]{null, "back", "world,1,2", "world,1,2,3,4", "nether,1,2,3", "world,x,2,3"}) {
            assertNull(Utils.convertStringToLocation(text), text);
        }
        // A null location gives a null string.
        assertNull(Utils.convertLocationToString(null, true));
    }
}
