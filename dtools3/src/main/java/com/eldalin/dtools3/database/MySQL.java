package com.eldalin.dtools3.database;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.files.FileCreator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Keeps the players in a MySQL or MariaDB database, through the MySQL driver a server provides.
 * The connection is read from config.yml once, beside database.type; a reload does not change it.
 */
public class MySQL extends SQL {
    private final String url;
    private final String user;
    private final String password;

    public MySQL(DTools3 plugin) {
        super(plugin);
        FileCreator config = plugin.getConfig();
        String host = config.getString("database.host", "localhost");
        int port = config.getInt("database.port", 3306);
        String name = config.getString("database.name", "dtools3");
        this.url = "jdbc:mysql://" + host + ":" + port + "/" + name;
        // Read as written, so a '&' or '#' in them is not taken for a colour code.
        this.user = config.getStringWF("database.user");
        this.password = config.getStringWF("database.password");
        // Called only once url, user and password are set, as getConnection reads them.
        createTable();
    }

    @Override
    protected Connection getConnection() throws SQLException {
        // Opens a new connection on every call; nothing here pools or reuses it.
        return DriverManager.getConnection(url, user, password);
    }
}
