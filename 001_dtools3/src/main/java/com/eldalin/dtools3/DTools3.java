/*
 * Runs as the Bukkit plugin entry point, building every service in onEnable and exposing them
 * through getters to the commands, listeners and managers that receive this instance. onEnable
 * opens one FileCreator per configuration file, loads tools and menus, registers commands and
 * listeners, and hooks optional integrations only when those plugins are enabled. It then creates
 * player data handling and picks the database backend last, since that choice reads the config
 * file opened earlier. reload refreshes every file and then reloads tools and menus. sendMessage
 * and getMessage build prefixed chat text from the messages file.
 */
package com.eldalin.dtools3;

import com.eldalin.dtools3.commands.LivesCommand;
import com.eldalin.dtools3.commands.MainCommand;
import com.eldalin.dtools3.commands.SoulCommand;
import com.eldalin.dtools3.database.MySQL;
import com.eldalin.dtools3.database.SQL;
import com.eldalin.dtools3.database.SQLite;
import com.eldalin.dtools3.files.FileCreator;
import com.eldalin.dtools3.files.PathParams;
import com.eldalin.dtools3.listeners.CampfireListener;
import com.eldalin.dtools3.listeners.MenuListener;
import com.eldalin.dtools3.listeners.PlayerListener;
import com.eldalin.dtools3.managers.MenuManager;
import com.eldalin.dtools3.managers.PlayerDataManager;
import com.eldalin.dtools3.managers.ToolManager;
import com.eldalin.dtools3.providers.PlaceholderAPI;
import com.eldalin.dtools3.providers.streamevents.StreamEvents;
import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Every field is null until onEnable assigns it; placeholderAPI and streamEvents stay null for the
 * whole run when their plugins are not enabled at startup.
 */
public final class DTools3 extends JavaPlugin {
    private FileCreator roulette;
    private FileCreator death;
    private FileCreator states;
    private FileCreator icons;
    private FileCreator events;
    private FileCreator items;
    private FileCreator transitions;
    private FileCreator player;
    private FileCreator crafts;
    private FileCreator campfire;
    private FileCreator config;
    private FileCreator messages;
    private FileCreator menus;
    private ToolManager toolManager;
    private PlaceholderAPI placeholderAPI;
    private StreamEvents streamEvents;
    private PlayerDataManager playerDataManager;
    private SQL sql;
    private MenuManager menuManager;

    @Override
    public void onEnable() {
        this.roulette = new FileCreator(this, "tools/roulette");
        this.death = new FileCreator(this, "tools/death");
        this.states = new FileCreator(this, "tools/states");
        this.icons = new FileCreator(this, "tools/icons");
        this.events = new FileCreator(this, "tools/events");
        this.items = new FileCreator(this, "tools/items");
        this.transitions = new FileCreator(this, "tools/transitions");
        this.player = new FileCreator(this, "tools/player");
        this.crafts = new FileCreator(this, "tools/crafts");
        this.campfire = new FileCreator(this, "tools/campfire");
        this.config = new FileCreator(this, "config");
        this.messages = new FileCreator(this, "messages");
        this.menus = new FileCreator(this, "menus");
        this.toolManager = new ToolManager(this);
        // Tools load right after the files exist, so the manager reads freshly opened data.
        this.toolManager.loadTools();
        this.menuManager = new MenuManager(this);
        loadCommands();
        loadListeners();
        // Only checked once here, so a PlaceholderAPI that enables later leaves this integration
        // absent until the next enable.
        if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            this.placeholderAPI = new PlaceholderAPI(this);
        }
        if(getServer().getPluginManager().isPluginEnabled("StreamEvents")) {
            this.streamEvents = new StreamEvents();
            this.streamEvents.registerCustomActions();
        }
        this.playerDataManager = new PlayerDataManager(this);
        setupDatabase();
    }

    @Override
    public void onDisable() {
        // Saving and then clearing sql means a second disable call finds null and skips the save.
        if(this.sql != null) {
            this.sql.savePlayers();
            this.sql = null;
        }
    }

    private void setupDatabase() {
        // Any value other than "mysql", in any letter case, falls back to SQLite: "MySQL" gives
        // MySQL, while "postgres" or a missing key gives SQLite.
        String type = this.config.getString("database.type", "sqlite");
        if(type.equalsIgnoreCase("mysql")) {
            this.sql = new MySQL(this);
            return;
        }
        this.sql = new SQLite(this);
    }

    /**
     * The database backend is not rebuilt here, so a changed database.type only takes effect on
     * the next enable.
     */
    public void reload(){
        this.icons.reload();
        this.roulette.reload();
        this.states.reload();
        this.death.reload();
        this.events.reload();
        this.items.reload();
        this.transitions.reload();
        this.messages.reload();
        this.player.reload();
        this.crafts.reload();
        this.campfire.reload();
        this.config.reload();
        this.menus.reload();
        // Tools and menus reload after all files, so they read the refreshed contents.
        this.toolManager.loadTools();
        this.menuManager.loadMenus();
    }

    private void loadListeners(){
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new CampfireListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
    }

    private void loadCommands(){
        MainCommand mainCommand = new MainCommand(this);
        getCommand("dtools3").setExecutor(mainCommand);
        // The same MainCommand object both executes and tab-completes /dtools3.
        getCommand("dtools3").setTabCompleter(mainCommand);
        getCommand("soul").setExecutor(new SoulCommand(this));
        getCommand("lives").setExecutor(new LivesCommand(this));
    }

    public ToolManager getToolManager() {
        return toolManager;
    }

    public FileCreator getRoulette() {
        return roulette;
    }

    public FileCreator getDeath() {
        return death;
    }

    public FileCreator getStates() {
        return states;
    }

    public FileCreator getIcons() {
        return icons;
    }

    public FileCreator getEvents() {
        return events;
    }

    public FileCreator getItems() {
        return items;
    }

    public FileCreator getTransitions() {
        return transitions;
    }

    public PlaceholderAPI getPlaceholderAPI() {
        return placeholderAPI;
    }

    /**
     * True only when PlaceholderAPI was enabled at the time onEnable ran.
     */
    public boolean existPlaceholderAPI(){
        return this.placeholderAPI != null;
    }

    public FileCreator getMessages() {
        return messages;
    }

    public void sendMessage(Set<CommandSender> senders, String path, PathParams... params){
        String prefix = this.messages.getString("prefix");
        String converted = this.messages.getString(path);
        // A missing or empty message sends nothing, which lets a message be turned off by leaving
        // it blank.
        if(converted == null || converted.isEmpty()) return;
        // Each parameter replaces every literal occurrence in order; for example "Hola {player}"
        // with {player}→Steve becomes prefix plus "Hola Steve".
        if(params != null) for(PathParams param : params){
            converted = converted.replace(param.getParam(), param.getValue());
        }
        for(CommandSender sender : senders){
            sender.sendMessage(prefix + converted);
        }
    }

    public void sendMessage(CommandSender sender, String path, PathParams... params){
        // Wraps one sender in a set so both overloads share the same formatting path.
        sendMessage(Sets.newHashSet(sender), path, params);
    }

    public String getMessage(String path) {
        // Returns an empty string for a missing path and, unlike sendMessage, applies no parameter
        // replacement.
        if(!this.messages.contains(path)) return "";
        return this.messages.getString("prefix") + this.messages.getString(path);
    }

    public StreamEvents getStreamEvents() {
        return streamEvents;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    @Override
    public @NotNull FileCreator getConfig() {
        return config;
    }

    public FileCreator getPlayerFile() {
        return player;
    }

    public FileCreator getCrafts() {
        return crafts;
    }

    public FileCreator getCampfire() {
        return campfire;
    }

    public FileCreator getMenus() {
        return menus;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public SQL getSql() {
        return sql;
    }
}
