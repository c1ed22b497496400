/*
 * Runs the player-data round trip against a MySQL database instead of the default storage.
 * beforeEnable writes a config.yml that selects mysql and drops the players table, so each run
 * starts with no rows. The test then changes a player's lives and soul, checks the row written
 * after the quit, and checks that a rejoin loads the same values.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.player.PlayerData;

import standin.StandinPlayer;

/** Through MySQL: with database.type mysql the player data is kept in the MariaDB database dtools3_test. */
class DatabaseTest extends PluginTest {
    private static final String URL = "jdbc:mysql://localhost:3306/dtools3_test";

    @Override
    protected void beforeEnable() throws IOException {
        // This config.yml must be in place before the plugin enables, because the storage type is
        // read from it.
        writeFile("config.yml", "database:\n  type: mysql\n  host: localhost\n  port: 3306\n  name: dtools3_test\n  user: dtools3\n  password: dtools3\n");
        try(Connection connection = DriverManager.getConnection(URL, "dtools3", "dtools3"); Statement statement = connection.createStatement()) {
            statement.executeUpdate("DROP TABLE IF EXISTS dtools3_players");
        } catch(SQLException e) {
            // The SQLException is wrapped because beforeEnable may only throw IOException.
            throw new IOException(e);
        }
    }

    @Test
    void livesAndSoulSurviveAQuitAndRejoinThroughMySQL() throws SQLException {
        StandinPlayer steve = join("Steve");
        server.command(server.getConsoleSender(), "dtools3 player lose-life Steve 2");
        server.command(server.getConsoleSender(), "dtools3 player lose-soul Steve");
        server.quit(steve);
        // The quit's save finishes within these three ticks; the table is read only afterwards.
        server.advance(3);
        try(Connection connection = DriverManager.getConnection(URL, "dtools3", "dtools3"); Statement statement = connection.createStatement()) {
            ResultSet row = statement.executeQuery("SELECT name, lives, soul FROM dtools3_players");
            assertTrue(row.next());
            assertEquals("Steve", row.getString("name"));
            // Three lives minus the two taken gives 1.
            assertEquals(1, row.getInt("lives"));
            // The soul is stored as the number 0 after lose-soul.
            assertEquals(0, row.getInt("soul"));
        }
        join("Steve");
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(steve);
        assertEquals(1, data.getLives().getCurrentLives());
        assertFalse(data.getSoul().isSoul());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
