/*
 * Checks the join and quit handling on the default SQLite storage. It covers the custom join and
 * leave lines, player data unloaded on quit and reloaded on rejoin, players with no lives refused
 * at login, and revival through the revive command. beforeEnable writes a default campfire whose
 * respawn is the place a revived player comes back to.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.player.PlayerData;

import standin.StandinPlayer;

/** On SQLite: join and quit, no lives left at login, /dtools3 revive. */
class JoinQuitTest extends PluginTest {

    /** The default campfire with a respawn place, where the REVIVE frame brings players back. */
    @Override
    protected void beforeEnable() throws IOException {
        // Only a respawn is given for the campfire; no corners or spawn are set.
        writeFile("tools/campfire.yml", "enabled: true\ncampfires:\n  default:\n    item-template: resurrect\n    data:\n      respawn: \"world,5.5,65.0,5.5,0.0,0.0\"\n");
    }

    @Test
    void joinAndLeaveFramesReplaceTheVanillaLinesAndTheDataSurvivesARejoin() {
        StandinPlayer alex = join("Alex");
        alex.setOp(true);
        StandinPlayer steve = join("Steve");
        // The custom join line is sent in place of the vanilla one.
        assertTrue(alex.getMessages().contains("\u00A7a+ \u00A7fSteve"), alex.getMessages().toString());
        alex.performCommand("dtools3 player lose-life Steve 2");
        alex.performCommand("dtools3 player lose-soul Steve");
        alex.clearReceived();
        server.quit(steve);
        server.advance(3);
        assertEquals("[\u00A7c- \u00A7fSteve]", alex.getMessages().toString());
        // Quitting unloads the player's data, and the later join loads it again from storage.
        assertFalse(plugin.getPlayerDataManager().hasPlayerData(steve));
        join("Steve");
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(steve);
        // Three lives minus the two taken gives 1, and the lost soul is remembered too.
        assertEquals(1, data.getLives().getCurrentLives());
        assertFalse(data.getSoul().isSoul());
        for(String line : alex.getMessages()) assertFalse(line.contains("joined the game") || line.contains("left the game"), line);
    }

    @Test
    void withoutTheStatesToolTheDataIsStillLoadedAndSaved() throws IOException {
        // The states tool is turned off in its file, and the reload applies that before anyone
        // joins.
        writeFile("tools/states.yml", "enabled: false\n");
        server.command(server.getConsoleSender(), "dtools3 reload");
        StandinPlayer steve = join("Steve");
        assertTrue(plugin.getPlayerDataManager().hasPlayerData(steve));
        server.command(server.getConsoleSender(), "dtools3 player lose-life Steve");
        server.quit(steve);
        server.advance(3);
        assertFalse(plugin.getPlayerDataManager().hasPlayerData(steve));
        join("Steve");
        // Lives are still loaded and saved with the states tool off: 3 minus 1 gives 2.
        assertEquals(2, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
    }

    @Test
    void aPlayerWithoutLivesIsRefusedAtLogin() {
        StandinPlayer steve = join("Steve");
        // All three lives are taken, so the next login is refused with the last-life kick message.
        server.command(server.getConsoleSender(), "dtools3 player lose-life Steve 3");
        server.quit(steve);
        server.advance(3);
        join("Steve");
        assertFalse(steve.isOnline());
        assertEquals("\u00A74Has perdido tu última vida.\n\u00A77Espera a que alguien te reviva.", steve.getKickMessage());
    }

    @Test
    void aRevivedPlayerComesBackAtTheNextJoin() {
        StandinPlayer alex = join("Alex");
        alex.setOp(true);
        StandinPlayer steve = join("Steve");
        alex.performCommand("dtools3 player lose-life Steve 3");
        // final-life kicks the player after the sixty-tick wait, as the offline check shows.
        alex.performCommand("dtools3 player final-life Steve");
        server.advance(60);
        assertFalse(steve.isOnline());
        alex.clearReceived();
        alex.performCommand("dtools3 revivir Steve");
        server.advance(3);
        assertTrue(alex.getMessages().get(0).contains("Has revivido a \u00A7fSteve"), alex.getMessages().toString());
        join("Steve");
        assertTrue(steve.isOnline());
        // A revived player returns with the full three lives.
        assertEquals(3, plugin.getPlayerDataManager().getPlayerData(steve).getLives().getCurrentLives());
        assertTrue(alex.getMessages().toString().contains("Steve \u00A7aha sido revivido"), alex.getMessages().toString());
        server.advance(60);
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        // The revived player is placed at the campfire's respawn written in beforeEnable, (5.5,
        // 65, 5.5).
        assertEquals(new Location(server.getWorld(), 5.5, 65, 5.5), steve.getLocation());
    }
}
