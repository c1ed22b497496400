/*
 * Plugin entry point that wires the plugin together on enable. It opens the data files and writes
 * missing default keys. It sets up the optional mod channels, picks a slot machine model backend
 * from the installed ModelEngine major version, then builds the tool and menu managers, commands,
 * listeners, boss bars, optional integrations and the database. Managers, commands and listeners
 * receive this instance and reach shared state through its getters, so most fields hold values
 * only after onEnable has run. reload re-reads every file and rebuilds tools, menus and mod
 * features in place, and onDisable saves players and tool states.
 */
package com.eldalin.dtools3;

import com.eldalin.dtools3.api.SlotMachineModel;
import com.eldalin.dtools3.cache.mod.ConfigMod;
import com.eldalin.dtools3.commands.LivesCommand;
import com.eldalin.dtools3.commands.MainCommand;
import com.eldalin.dtools3.commands.SoulCommand;
import com.eldalin.dtools3.database.MySQL;
import com.eldalin.dtools3.database.SQL;
import com.eldalin.dtools3.database.SQLite;
import com.eldalin.dtools3.files.FileCreator;
import com.eldalin.dtools3.files.PathParams;
import com.eldalin.dtools3.listeners.CampfireListener;
import com.eldalin.dtools3.listeners.EntityListener;
import com.eldalin.dtools3.listeners.MenuListener;
import com.eldalin.dtools3.listeners.ObjectivesListener;
import com.eldalin.dtools3.listeners.PlayerListener;
import com.eldalin.dtools3.listeners.SlotMachineListener;
import com.eldalin.dtools3.managers.MenuManager;
import com.eldalin.dtools3.managers.PlayerDataManager;
import com.eldalin.dtools3.managers.ToolManager;
import com.eldalin.dtools3.network.MessagesHandler;
import com.eldalin.dtools3.providers.PlaceholderAPI;
import com.eldalin.dtools3.providers.modelengine.ModelEngine3;
import com.eldalin.dtools3.providers.modelengine.ModelEngine4;
import com.eldalin.dtools3.providers.streamevents.StreamEvents;
import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class DTools3 extends JavaPlugin {

    /**
     * Each wraps the file at the path given in onEnable; all fifteen are reloaded together by
     * reload.
     */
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
    private FileCreator slotMachines;
    private FileCreator objectives;
    private FileCreator config;
    private FileCreator messages;
    private FileCreator menus;
    private ToolManager toolManager;
    private PlaceholderAPI placeholderAPI;
    private StreamEvents streamEvents;
    private PlayerDataManager playerDataManager;
    /**
     * Copy of the config's mod-features flag, refreshed by loadModFeatures on enable and on each
     * reload; a missing key reads as false.
     */
    private boolean modFeatures;
    /**
     * This and configMod stay null until mod features are enabled at least once, because
     * loadModFeatures returns before building them when the flag is off.
     */
    private MessagesHandler messagesHandler;
    private ConfigMod configMod;
    private SQL sql;
    private MenuManager menuManager;
    /**
     * Stays null when ModelEngine is not enabled at startup, so getSlotMachineModel can return
     * null.
     */
    private SlotMachineModel slotMachineModel;
    /**
     * Keys of the two shared boss bars, assigned in loadBossBars.
     */
    private NamespacedKey bossBarEmpty;
    private NamespacedKey bossBarContent;
    private NamespacedKey saveLocation;

    @Override
    public void onEnable() {
        saveLocation = new NamespacedKey(this, "dtools3-save-location");
        roulette = new FileCreator(this, "tools/roulette");
        death = new FileCreator(this, "tools/death");
        states = new FileCreator(this, "tools/states");
        icons = new FileCreator(this, "tools/icons");
        events = new FileCreator(this, "tools/events");
        items = new FileCreator(this, "tools/items");
        transitions = new FileCreator(this, "tools/transitions");
        player = new FileCreator(this, "tools/player");
        crafts = new FileCreator(this, "tools/crafts");
        campfire = new FileCreator(this, "tools/campfire");
        slotMachines = new FileCreator(this, "tools/slot_machines");
        objectives = new FileCreator(this, "tools/objectives");
        config = new FileCreator(this, "config");
        messages = new FileCreator(this, "messages");
        menus = new FileCreator(this, "menus");
        // Runs before loadModFeatures because it writes the default mod-features keys that
        // loadModFeatures reads, so those keys exist in the saved file first.
        loadNewMessages();
        loadModFeatures();
        if(getServer().getPluginManager().isPluginEnabled("ModelEngine")) {
            // Takes the version text before the first dot: "R3.1.8" gives "R3" and selects
            // ModelEngine3, while "R4.0.4" gives "R4" and falls through to ModelEngine4; the
            // isPluginEnabled check above keeps getPlugin from being asked for an absent plugin.
            String version = getServer().getPluginManager().getPlugin("ModelEngine").getDescription().getVersion().split("\\.")[0];
            if(version.equalsIgnoreCase("R3")) {
                slotMachineModel = new ModelEngine3();
                getLogger().info("ModelEngine 3.0.0 found, using old model engine");
            } else {
                slotMachineModel = new ModelEngine4();
                getLogger().info("ModelEngine 4 found, using new model engine");
            }
        }
        toolManager = new ToolManager(this);
        toolManager.loadTools();
        menuManager = new MenuManager(this);
        // Commands and listeners are registered only after toolManager and menuManager exist,
        // since they receive this instance and may use its getters.
        loadCommands();
        loadListeners();
        loadBossBars();
        // placeholderAPI stays null without the PlaceholderAPI plugin; existPlaceholderAPI reports
        // which case holds.
        if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            placeholderAPI = new PlaceholderAPI(this);
        }
        if(getServer().getPluginManager().isPluginEnabled("StreamEvents")) {
            this.streamEvents = new StreamEvents();
            // The StreamEvents custom actions are registered once here; reload does not repeat
            // this.
            this.streamEvents.registerCustomActions();
        }
        this.playerDataManager = new PlayerDataManager(this);
        // The database comes last, so sql is null during every step above; onDisable saves players
        // only when it was set.
        setupDatabase();
    }
    @Override
    public void onDisable() {
        // Players are saved before sql is cleared; clearing it makes a repeated onDisable call
        // skip the save.
        if(sql != null) {
            sql.savePlayers();
            sql = null;
        }
        // toolManager stays null if onEnable stopped early, so states are saved and the campfires
        // unloaded only when it was built.
        if(getToolManager() != null) {
            getToolManager().saveStates();
            getToolManager().unloadCampfireTool();
        }
    }

    private void loadModFeatures(){
        modFeatures = config.getBoolean("mod-features");
        if(!modFeatures) {
            // Passing only the plugin drops every outgoing channel this plugin registered, and the
            // early return leaves configMod and messagesHandler as they were.
            getServer().getMessenger().unregisterOutgoingPluginChannel(this);
            getLogger().info("Mod features disabled");
            return;
        }
        getLogger().info("Mod features enabled");
        // The three sub-options are read only when mod features are on, and they are passed to
        // ConfigMod in the order mission menu, sidebar, info sidebar.
        boolean missionMenu = config.getBoolean("mod-features-options.mission-menu");
        boolean sidebar = config.getBoolean("mod-features-options.sidebar");
        boolean objectiveSidebar = config.getBoolean("mod-features-options.info_sidebar");
        // A new ConfigMod and MessagesHandler are built on each enabled call, replacing any from
        // an earlier load.
        configMod = new ConfigMod();
        configMod.featuresEnabled(missionMenu, sidebar, objectiveSidebar);
        messagesHandler = new MessagesHandler(this);
        messagesHandler.registerAllMessages();
    }

    private void loadBossBars(){
        bossBarEmpty = new NamespacedKey(this, "boss-bar-empty");
        bossBarContent = new NamespacedKey(this, "boss-bar-content");
        // Each bar is created only when no bar with its key exists yet, so the same keys are
        // reused across enables.
        if(Bukkit.getBossBar(bossBarEmpty) == null){
            Bukkit.createBossBar(bossBarEmpty, "", BarColor.YELLOW, BarStyle.SOLID);
        }
        if(Bukkit.getBossBar(bossBarContent) == null){
            Bukkit.createBossBar(bossBarContent, "", BarColor.YELLOW, BarStyle.SOLID);
        }
        // Both bars are then shown and cleared of every player, so players attached in an earlier
        // run are dropped and later code starts from empty bars.
        KeyedBossBar contentBar = Bukkit.getBossBar(bossBarContent);
        contentBar.setVisible(true);
        contentBar.removeAll();
        KeyedBossBar emptyBar = Bukkit.getBossBar(bossBarEmpty);
        emptyBar.setVisible(true);
        emptyBar.removeAll();
    }

    private void setupDatabase() {
        // Defaults to sqlite when the key is absent; any value other than mysql, compared
        // case-insensitively, also gives SQLite.
        String type = config.getString("database.type", "sqlite");
        if (type.equalsIgnoreCase("mysql")) {
            this.sql = new MySQL(this);
            return;
        }
        this.sql = new SQLite(this);
    }

    /**
     * Files are reloaded before tools, menus and mod features are rebuilt from them; config in
     * particular must reload before loadModFeatures reads it. Commands, listeners, boss bars,
     * integrations and the database stay as onEnable built them, and loadNewMessages is not run
     * again.
     */
    public void reload() {
        icons.reload();
        roulette.reload();
        states.reload();
        death.reload();
        events.reload();
        items.reload();
        transitions.reload();
        messages.reload();
        player.reload();
        crafts.reload();
        campfire.reload();
        config.reload();
        menus.reload();
        slotMachines.reload();
        objectives.reload();
        toolManager.loadTools();
        menuManager.loadMenus();
        loadModFeatures();
    }

    private void loadListeners() {
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new CampfireListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
        getServer().getPluginManager().registerEvents(new SlotMachineListener(this), this);
        getServer().getPluginManager().registerEvents(new EntityListener(this), this);
        getServer().getPluginManager().registerEvents(new ObjectivesListener(this), this);
    }

    private void loadCommands() {
        MainCommand mainCommand = new MainCommand(this);
        // getCommand returns null for a command that is not declared in the plugin description, so
        // these three names must be declared there.
        getCommand("dtools3").setExecutor(mainCommand);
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

    public boolean existPlaceholderAPI(){
        return placeholderAPI != null;
    }

    public FileCreator getMessages() {
        return messages;
    }

    /**
     * Looks up the message at path and the shared prefix, replaces each param's placeholder text
     * with its value, and sends prefix plus message to every sender; an absent or empty message
     * sends nothing. String.replace changes every occurrence: "Hi %p%, %p%" with %p% set to Alex
     * becomes "Hi Alex, Alex". Params apply in order, so a value that contains a later placeholder
     * is replaced too.
     */
    public void sendMessage(Set<CommandSender> senders, String path, PathParams... params){
        String prefix = messages.getString("prefix");
        String message = messages.getString(path);
        if(message == null || message.isEmpty()) return;
        if(params != null) {
            for(PathParams param : params){
                message = message.replace(param.getParam(), param.getValue());
            }
        }
        for(CommandSender sender : senders){
            sender.sendMessage(prefix + message);
        }
    }

    public void sendMessage(CommandSender sender, String path, PathParams... params) {
        // Wraps the single sender in a set so both overloads share one code path.
        sendMessage(Sets.newHashSet(sender), path, params);
    }

    /**
     * Returns "" for a missing path, otherwise the prefix joined to the raw message with no
     * placeholder replacement.
     */
    public String getMessage(String path) {
        if(!messages.contains(path)) return "";
        return messages.getString("prefix") + messages.getString(path);
    }

    private void loadNewMessages(){
        // Each block writes defaults only when its key is missing and saves right away, so values
        // already in the files are kept.
        if(!config.contains("mod-features")) {
            config.set("mod-features", false);
            config.save();
        }
        // When mission-menu is missing, all three options are written together with their default
        // true.
        if(!config.contains("mod-features-options.mission-menu")) {
            config.set("mod-features-options.mission-menu", true);
            config.set("mod-features-options.sidebar", true);
            config.set("mod-features-options.info_sidebar", true);
            config.save();
        }

        // The states.show entry is added only when no states section exists.
        if(!messages.contains("states")) {
            messages.set("states.show", "#e3e347Estado: #47ca59%state_id% &7| &f%state_active%");
            messages.save();
        }
    }

    public StreamEvents getStreamEvents() {
        return streamEvents;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    /**
     * Overrides JavaPlugin.getConfig with a covariant return, so every getConfig call gets the
     * config wrapper built in onEnable instead of Bukkit's default config.
     */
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

    public FileCreator getSlotMachines() {
        return slotMachines;
    }

    public FileCreator getObjectives() {
        return objectives;
    }

    public SlotMachineModel getSlotMachineModel() {
        return slotMachineModel;
    }

    public NamespacedKey getBossBarContent() {
        return bossBarContent;
    }

    public NamespacedKey getBossBarEmpty() {
        return bossBarEmpty;
    }

    public NamespacedKey getSaveLocation() {
        return saveLocation;
    }

    public boolean isModFeatures() {
        return modFeatures;
    }

    public MessagesHandler getMessagesHandler() {
        return messagesHandler;
    }

    public ConfigMod getConfigMod() {
        return configMod;
    }

}
