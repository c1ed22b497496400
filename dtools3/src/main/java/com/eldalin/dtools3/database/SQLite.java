package com.eldalin.dtools3.database;

import com.eldalin.dtools3.DTools3;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Keeps the players in database.db in the plugin's data folder; the file is made on first use.
 */
public class SQLite extends SQL {
    private final String url;

    public SQLite(DTools3 plugin) {
        super(plugin);
        // The absolute path keeps the file in the data folder, whatever the working directory.
        this.url = "jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getAbsolutePath();
        // Needs url, so it comes after it.
        createTable();
    }

    @Override
    protected Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url);
    }
}
