package com.eldalin.dtools3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

/**
 * Base of the tests: DTools3 enabled on the stand-in server with its default files in a fresh
 * data folder, beside the stand-in PlaceholderAPI, ModelEngine and StreamEvents, as the start does.
 */
public abstract class PluginTest {
    /**
     * JUnit gives each test a new folder, so no files carry over between tests.
     */
    @TempDir
    protected Path dataFolder;
    protected StandinServer server;
    protected DTools3 plugin;

    @BeforeEach
    void startServer() throws IOException {
        server = StandinServer.start();
        // The dependencies are registered before loadPlugin so DTools3 finds them when it enables.
        server.addPlugin("PlaceholderAPI", "2.11.6");
        server.addPlugin("ModelEngine", modelEngineVersion());
        server.addPlugin("StreamEvents", "1.0.0");
        // Files written here are in place at enable. Files written later need a reload, as some
        // tests do.
        beforeEnable();
        plugin = (DTools3) server.loadPlugin(dataFolder.toFile());
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** The version the stand-in ModelEngine reports. */
    protected String modelEngineVersion() {
        // Subclasses override this to report another version.
        return "R3.1.0";
    }

    /** Runs before DTools3 is enabled, e.g. to put a file of one's own in the data folder. */
    protected void beforeEnable() throws IOException {
    }

    /** Writes a file of the data folder, e.g. "config.yml", before or after the enable. */
    protected void writeFile(String name, String text) throws IOException {
        File file = dataFolder.resolve(name).toFile();
        // Creates subfolders such as tools/ when missing.
        file.getParentFile().mkdirs();
        // Replaces the whole file if it already exists.
        Files.writeString(file.toPath(), text);
    }

    /** Logs the player in and joins them, then waits until their data is loaded from the database. */
    protected StandinPlayer join(String name) {
        StandinPlayer player = server.join(name);
        // Three ticks, enough for the data to load before the test reads it.
        server.advance(3);
        return player;
    }
}
