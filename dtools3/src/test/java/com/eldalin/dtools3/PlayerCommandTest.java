/*
 * Checks /dtools3 player, run by an operator against another player. win-life and lose-life change
 * lives by the given quantity, lose-soul and recover-soul set the soul flag, and final-life puts
 * the target in spectator mode and later kicks them. Each frame sends the target one chat line, so
 * the first three commands leave exactly three messages.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.player.PlayerData;

import standin.StandinPlayer;

/** /dtools3 player &lt;frame&gt; &lt;targets&gt; [qty] changes lives and soul and kicks at the last life. */
class PlayerCommandTest extends PluginTest {

    @Test
    void playerFramesChangeLivesAndSoulAndKickAtTheLastLife() {
        StandinPlayer admin = join("Admin");
        admin.setOp(true);
        StandinPlayer steve = join("Steve");
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(steve);
        steve.clearReceived();
        admin.performCommand("dtools3 player win-life Steve 2");
        // Two lives on top of the starting three give 5.
        assertEquals(5, data.getLives().getCurrentLives());
        admin.performCommand("dtools3 player lose-soul Steve");
        assertFalse(data.getSoul().isSoul());
        admin.performCommand("dtools3 player recover-soul Steve");
        assertTrue(data.getSoul().isSoul());
        assertEquals(3, steve.getMessages().size(), steve.getMessages().toString());
        assertTrue(steve.getMessages().get(0).contains("Has ganado una vida"), steve.getMessages().toString());
        assertTrue(steve.getMessages().get(1).contains("Has perdido tu alma"), steve.getMessages().toString());
        assertTrue(steve.getMessages().get(2).contains("Has recuperado tu alma"), steve.getMessages().toString());

        admin.performCommand("dtools3 player lose-life Steve 5");
        // Losing five from 5 leaves 0.
        assertEquals(0, data.getLives().getCurrentLives());
        admin.clearReceived();
        admin.performCommand("dtools3 player final-life Steve");
        // The announcement goes to the admin who ran the command, not only to Steve.
        assertTrue(admin.getMessages().get(0).contains("Steve \u00A74ha perdido su última vida"), admin.getMessages().toString());
        assertEquals(GameMode.SPECTATOR, steve.getGameMode());
        // The kick comes 60 ticks after final-life rather than at once, which is why the game mode
        // is checked before this wait.
        server.advance(60);
        assertFalse(steve.isOnline());
        assertEquals("\u00A74Has perdido tu última vida.\n\u00A77Espera a que alguien te reviva.", steve.getKickMessage());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
