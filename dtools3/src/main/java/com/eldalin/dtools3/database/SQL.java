package com.eldalin.dtools3.database;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerLivesFrame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Player data storage shared by SQLite and MySQL, which only say how a connection is opened. One
 * row a player in dtools3_players: uuid, name, lives, soul (Soul.getSoulState, 1 or 0) and
 * revived. Every call opens its own connection and closes it when done.
 */
public abstract class SQL {
    protected final DTools3 plugin;

    public SQL(DTools3 plugin) {
        this.plugin = plugin;
    }

    /**
     * Must give a new connection each time, because every caller closes the one it gets when done.
     */
    protected abstract Connection getConnection() throws SQLException;

    /**
     * Called by the subclasses once their connection settings are set.
     */
    protected void createTable() {
        // IF NOT EXISTS leaves an existing table and its rows as they are, so this runs on every
        // start. A failure is only logged.
        try(Connection connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS dtools3_players (uuid VARCHAR(36) NOT NULL PRIMARY KEY, name VARCHAR(16) NOT NULL, lives INT NOT NULL, soul INT NOT NULL, revived BOOLEAN NOT NULL)")) {
            statement.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().severe("Could not create the players table: " + e.getMessage());
        }
    }

    /**
     * Fills the player's PlayerData from the stored row. A player without a row is stored with
     * what PlayerDataManager gave them, the LIVES frame's max lives and a soul.
     */
    public CompletableFuture<PlayerData> loadPlayerAsync(Player player) {
        // Read on the calling thread before the query is scheduled. A player without a row is
        // stored with exactly these values.
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        String uniqueId = playerData.getUniqueId().toString();
        String name = playerData.getPlayerName();
        int lives = playerData.getLives().getCurrentLives();
        int soul = playerData.getSoul().getSoulState();
        boolean revived = playerData.isRevived();
        return runAsync(connection -> {
            try(PreparedStatement statement = connection.prepareStatement("SELECT lives, soul, revived FROM dtools3_players WHERE uuid = ?")) {
                statement.setString(1, uniqueId);
                // The result set is closed with its statement at the end of the try block.
                ResultSet resultSet = statement.executeQuery();
                // No row means a new player: their current values are written and the data is
                // given back unchanged.
                if(!resultSet.next()) {
                    savePlayer(connection, uniqueId, name, lives, soul, revived);
                    return playerData;
                }
                // A stored row wins over the cached values. This runs on the async thread, before
                // the future completes on the server thread.
                playerData.getLives().setCurrentLives(resultSet.getInt("lives"));
                playerData.getSoul().setSoulState(resultSet.getInt("soul"));
                playerData.setRevived(resultSet.getBoolean("revived"));
                return playerData;
            }
        });
    }

    /**
     * The values are read on the calling thread, so later changes to the data are not written.
     */
    public CompletableFuture<Void> savePlayerAsync(PlayerData playerData) {
        String uniqueId = playerData.getUniqueId().toString();
        String name = playerData.getPlayerName();
        int lives = playerData.getLives().getCurrentLives();
        int soul = playerData.getSoul().getSoulState();
        boolean revived = playerData.isRevived();
        return runAsync(connection -> {
            savePlayer(connection, uniqueId, name, lives, soul, revived);
            return null;
        });
    }

    /**
     * Stores every player PlayerDataManager holds, on the calling thread, since the server is
     * stopping and runs no more tasks.
     */
    public void savePlayers() {
        // One connection serves every player. An error on one row ends the loop, so the players
        // after it are not written.
        try(Connection connection = getConnection()) {
            for(PlayerData playerData : plugin.getPlayerDataManager().getPlayers().values()) {
                savePlayer(connection, playerData.getUniqueId().toString(), playerData.getPlayerName(), playerData.getLives().getCurrentLives(), playerData.getSoul().getSoulState(), playerData.isRevived());
            }
        } catch (SQLException e) {
            plugin.getLogger().severe("Could not save the players: " + e.getMessage());
        }
    }

    /**
     * Blocks until the database answers, so call it off the server thread. Gives -1 for a player
     * with no row, also when the database cannot be read.
     */
    public int playerLives(UUID uniqueId) {
        try(Connection connection = getConnection();
            PreparedStatement statement = connection.prepareStatement("SELECT lives FROM dtools3_players WHERE uuid = ?")) {
            statement.setString(1, uniqueId.toString());
            ResultSet resultSet = statement.executeQuery();
            // A row storing -1 lives reads the same as no row.
            if(!resultSet.next()) return -1;
            return resultSet.getInt("lives");
        } catch (SQLException e) {
            plugin.getLogger().severe("Could not read the lives of " + uniqueId + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     * True when the player has a row.
     */
    public CompletableFuture<Boolean> checkInfoAsync(UUID uniqueId) {
        return runAsync(connection -> {
            try(PreparedStatement statement = connection.prepareStatement("SELECT uuid FROM dtools3_players WHERE uuid = ?")) {
                statement.setString(1, uniqueId.toString());
                // Only whether a first row exists matters; its value is not read.
                return statement.executeQuery().next();
            }
        });
    }

    /**
     * Gives a stored player the LIVES frame's max lives again and marks them revived, so the login
     * check lets them in and their next join runs the REVIVE frame. A player with no row is left
     * out.
     */
    public CompletableFuture<Void> revivePlayer(UUID uniqueId) {
        // Read on the calling thread before the query is scheduled, so the query itself only
        // touches the database.
        int lives = getStartingLives();
        return runAsync(connection -> {
            // An unknown UUID matches no row, so nothing is inserted.
            try(PreparedStatement statement = connection.prepareStatement("UPDATE dtools3_players SET lives = ?, revived = ? WHERE uuid = ?")) {
                statement.setInt(1, lives);
                statement.setBoolean(2, true);
                statement.setString(3, uniqueId.toString());
                statement.executeUpdate();
                return null;
            }
        });
    }

    /**
     * The UUIDs, as text, of the stored players with 0 lives or fewer.
     */
    public CompletableFuture<List<String>> getPlayersWithoutLives() {
        return runAsync(connection -> {
            try(PreparedStatement statement = connection.prepareStatement("SELECT uuid FROM dtools3_players WHERE lives <= ?")) {
                // With 0 bound, rows holding -1 lives are listed too, as stored when there is no
                // LIVES frame.
                statement.setInt(1, 0);
                ResultSet resultSet = statement.executeQuery();
                List<String> players = new ArrayList<>();
                while(resultSet.next()) {
                    players.add(resultSet.getString("uuid"));
                }
                return players;
            }
        });
    }

    /**
     * REPLACE writes the whole row, both a new one and over an old one, in SQLite and MySQL alike.
     */
    private void savePlayer(Connection connection, String uniqueId, String name, int lives, int soul, boolean revived) throws SQLException {
        try(PreparedStatement statement = connection.prepareStatement("REPLACE INTO dtools3_players (uuid, name, lives, soul, revived) VALUES (?, ?, ?, ?, ?)")) {
            statement.setString(1, uniqueId);
            statement.setString(2, name);
            statement.setInt(3, lives);
            statement.setInt(4, soul);
            statement.setBoolean(5, revived);
            statement.executeUpdate();
        }
    }

    /**
     * The max lives of the LIVES frame; without one, -1, as PlayerDataManager gives.
     */
    private int getStartingLives() {
        if(!plugin.getToolManager().getTools().containsKey("player")) return -1;
        PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
        if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return -1;
        return ((PlayerLivesFrame) playerTool.getPlayerFrame(PlayerType.LIVES)).getMaxLives();
    }

    /**
     * Runs the query off the server thread and completes the future back on it, so callbacks may
     * touch players, menus and the player data. A database error is logged and completes the
     * future exceptionally, so no callback runs.
     */
    private <T> CompletableFuture<T> runAsync(Query<T> query) {
        CompletableFuture<T> future = new CompletableFuture<>();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try(Connection connection = getConnection()) {
                T value = query.run(connection);
                // The value is handed to the server thread, so thenAccept callbacks added by
                // callers run there.
                Bukkit.getScheduler().runTask(plugin, () -> future.complete(value));
            } catch (SQLException e) {
                plugin.getLogger().severe("Database error: " + e.getMessage());
                // This completes on the async thread. Callbacks chained with thenAccept are
                // skipped, and exceptionally handlers would run on this thread.
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /**
     * runAsync opens the connection before run and closes it after, so a query leaves it open.
     */
    private interface Query<T> {
        T run(Connection connection) throws SQLException;
    }
}
