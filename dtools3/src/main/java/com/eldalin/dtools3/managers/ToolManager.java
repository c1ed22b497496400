/*
 * Builds each configurable tool of the plugin from its own configuration file and keeps the
 * results in one name-keyed map, which the rest of the plugin reads through getTool and runs
 * through executeTool. loadTools is the entry point: it first undoes the side effects of the
 * previous crafts, campfire and states tools while they are still in the map, then empties the map
 * and rebuilds the tools in a fixed order. Most loaders read a shared config block (ticks, fades,
 * sound, message type), build one frame per configuration key, link each frame to its parent tool
 * and register the tool. Later loaders depend on earlier ones: text goes through parseIcon, which
 * needs the icon tool, and the campfire, slot machine and objective loaders look up frames of the
 * items tool. saveStates writes the live on/off flags of the states back to their file.
 */
package com.eldalin.dtools3.managers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.campfire.Campfire;
import com.eldalin.dtools3.cache.campfire.CampfireActionType;
import com.eldalin.dtools3.cache.smachine.SlotM;
import com.eldalin.dtools3.cache.smachine.SlotMachine;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.CreeperChargedFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.EntityShuffleFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.EntityTeleportFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.EternalFireFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.InteractDamageFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.StateTask;
import com.eldalin.dtools3.cache.tools.basic.variants.StateVariant;
import com.eldalin.dtools3.cache.tools.basic.variants.SunFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.WaterOxygenFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.ZombificationFrame;
import com.eldalin.dtools3.cache.tools.campfire.CampfireFrame;
import com.eldalin.dtools3.cache.tools.campfire.CampfireTool;
import com.eldalin.dtools3.cache.tools.crafts.CraftFrame;
import com.eldalin.dtools3.cache.tools.crafts.CraftTool;
import com.eldalin.dtools3.cache.tools.death.Death;
import com.eldalin.dtools3.cache.tools.death.DeathFrame;
import com.eldalin.dtools3.cache.tools.events.Event;
import com.eldalin.dtools3.cache.tools.events.EventFrame;
import com.eldalin.dtools3.cache.tools.icon.Icon;
import com.eldalin.dtools3.cache.tools.icon.IconFrame;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.items.ItemType;
import com.eldalin.dtools3.cache.tools.items.types.DefaultItem;
import com.eldalin.dtools3.cache.tools.items.types.EnderCItem;
import com.eldalin.dtools3.cache.tools.items.types.FailedTotemItem;
import com.eldalin.dtools3.cache.tools.items.types.HealthItem;
import com.eldalin.dtools3.cache.tools.items.types.HeartItem;
import com.eldalin.dtools3.cache.tools.items.types.ItemModel;
import com.eldalin.dtools3.cache.tools.items.types.RepairArmorItem;
import com.eldalin.dtools3.cache.tools.items.types.ResetZombItem;
import com.eldalin.dtools3.cache.tools.items.types.ResurrectItem;
import com.eldalin.dtools3.cache.tools.items.types.SunBlockItem;
import com.eldalin.dtools3.cache.tools.objectives.ObjectiveTool;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveInformation;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveState;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveStateFrame;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveType;
import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossFinalLifeAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossLifeAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossSoulAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossSoulReviveAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerRecoverSoulAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerRespawnLifeAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerReviveAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerWinLifeAction;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerLivesFrame;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerSoulsFrame;
import com.eldalin.dtools3.cache.tools.roulette.Roulette;
import com.eldalin.dtools3.cache.tools.roulette.RoulettePartFrame;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineFrame;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionFrame;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionType;
import com.eldalin.dtools3.cache.tools.transitions.types.TeleportTransition;
import com.eldalin.dtools3.cache.tools.transitions.types.TransitionModel;
import com.eldalin.dtools3.files.FileCreator;
import com.eldalin.dtools3.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds at most one loaded tool per name. A tool whose file is disabled, or whose loader returns
 * early, is simply absent after a reload, so getTool returns null for it and every caller must
 * allow for that.
 */
public class ToolManager {
    private final DTools3 plugin;
    /**
     * Keyed by each tool's getName(); the lookups in this class use the keys icon, items, states,
     * crafts and campfires. It is filled only through registerTool and emptied at the start of
     * each loadTools.
     */
    private final Map<String, Tool<?>> tools;
    /**
     * Matches an icon placeholder: a colon, one or more letters, digits, underscores or hyphens,
     * then a colon. For example ":heart-red:" and ":sun_1:" match, while ":a b:" does not because
     * of the space.
     */
    private static final Pattern pattern = Pattern.compile(":[\\w-]+:");

    /**
     * The map starts empty; nothing can be fetched or executed until loadTools has run.
     */
    public ToolManager(DTools3 plugin) {
        this.plugin = plugin;
        this.tools = new HashMap<>();
    }

    /**
     * Full reload: undo, clear, rebuild. It can be called again at runtime, which is why the
     * unload steps come first.
     */
    public void loadTools(){
        // The unload steps find the old tools through the map, so they must run before clear();
        // once the map is cleared, the old craft frames and campfires can no longer be reached to
        // undo their registrations and blocks.
        unloadCraftsTool();
        unloadCampfireTool();
        // The same holds for the timers of the timed states, which would otherwise run on.
        unloadStatusTool();
        // Clearing here means a tool whose file has since been disabled disappears, rather than
        // its previous version staying registered.
        tools.clear();
        plugin.getLogger().info("Loading tools...");
        // Icons load first because every later loader passes its text through parseIcon, and
        // parseIcon returns text unchanged while no icon tool is in the map.
        loadIconTool();
        loadDeathTool();
        loadStatusTool();
        loadEventsTool();
        loadRouletteTool();
        // Items must come before campfires, slot machines and objectives, since those loaders look
        // up item frames by key in the registered items tool.
        loadItemsTool();
        loadPlayerTool();
        loadCampfireTool();
        loadTransitionsTool();
        loadSlotMachineTool();
        loadObjectivesTool();
        loadCraftsTool();
        plugin.getLogger().info("Tools loaded!");
    }

    /**
     * Each entry under icons maps an icon id directly to one string, stored as that frame's start
     * frame; unlike the other loaders, there is no shared config block, message type or tool
     * executor. parseIcon later reads these frames to replace ":id:" placeholders.
     */
    private void loadIconTool(){
        plugin.getLogger().info("Loading icons tool...");
        FileCreator fileCreator = plugin.getIcons();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Icons tool disabled!");
            return;
        }
        // Filled key by key and handed to the tool once complete; the same collect-then-setFrames
        // pattern is used in every loader below.
        Map<String, IconFrame> iconsFrames = new HashMap<>();
        Icon icon = new Icon("icon", true);
        for(String key : fileCreator.getConfigurationSection("icons").getKeys(false)){
            plugin.getLogger().info("Loading icon: " + key);
            String startFrame = fileCreator.getString("icons." + key);
            IconFrame iconFrame = new IconFrame(key, startFrame);
            iconFrame.setToolParent(icon);
            iconsFrames.put(key, iconFrame);
        }
        icon.setFrames(iconsFrames);
        registerTool(icon);
    }

    /**
     * Builds the roulette: one RoulettePartFrame per key under roulette, each with its own
     * probability, colour and list start index.
     */
    private void loadRouletteTool(){
        plugin.getLogger().info("Loading roulette tool...");
        FileCreator fileCreator = plugin.getRoulette();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Roulette tool disabled!");
            return;
        }
        Map<String, RoulettePartFrame> parts = new HashMap<>();
        // Shared config block used by most tools: max-ticks 0, fade-in 0, stay 5 and fade-out 0
        // unless set, and an empty sound. These five values go into one ToolConfig that the tool
        // holds for all its frames.
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        // The configured name is upper-cased before lookup, so "title" and "TITLE" select the same
        // constant; the roulette falls back to TITLE.
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Roulette roulette = new Roulette("roulette", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("roulette").getKeys(false)){
            plugin.getLogger().info("Loading part: " + key);
            // Start and end frames default to the literal string "same"; this loader does not
            // interpret the value.
            String startFrame = fileCreator.getString("roulette." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("roulette." + key + ".end-frame", "same");
            // parseIcon on a list rewrites the returned list in place, so the frame gets the
            // already icon-substituted strings.
            List<String> commands = parseIcon(fileCreator.getStringList("roulette." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("roulette." + key + ".messages"));
            String probabilityString = fileCreator.getString("roulette." + key + ".probability", "100%");
            String color = fileCreator.getString("roulette." + key + ".color");
            // index-start falls back to 3 when not set.
            int listIndexStart = fileCreator.getInt("roulette." + key + ".index-start", 3);
            // The probability is written as a percentage, and the last character is dropped before
            // parsing, so "12.5%" gives 12.5 and the default "100%" gives 100.0.
            double probability = Double.parseDouble(probabilityString.substring(0, probabilityString.length() - 1));
            RoulettePartFrame part = new RoulettePartFrame(key, startFrame, endFrame, commands, messages, probability, color, listIndexStart);
            // The tool-executor section is optional; when it is present but its id or option is
            // missing, each falls back to an empty string. The same block appears in most loaders
            // below.
            if(fileCreator.contains("roulette." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("roulette." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("roulette." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                part.setToolExecutor(toolExecutor);
            }
            // The back-link to the parent tool is set before the frame is stored, in every loader.
            part.setToolParent(roulette);
            parts.put(key, part);
        }
        roulette.setFrames(parts);
        registerTool(roulette);
    }

    /**
     * Builds the death tool: one DeathFrame per key under deaths, carrying broadcast flags, a
     * death type, a game mode and a message line.
     */
    private void loadDeathTool(){
        plugin.getLogger().info("Loading death tool...");
        FileCreator fileCreator = plugin.getDeath();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Death tool disabled!");
            return;
        }
        Map<String, DeathFrame> deathFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Death death = new Death("death", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("deaths").getKeys(false)){
            plugin.getLogger().info("Loading death: " + key);
            String startFrame = fileCreator.getString("deaths." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("deaths." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("deaths." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("deaths." + key + ".messages"));
            // message-broadcast has no explicit fallback, whereas animation-broadcast and
            // force-respawn fall back to true.
            boolean messageBroadcast = fileCreator.getBoolean("deaths." + key + ".message-broadcast");
            boolean animationBroadcast = fileCreator.getBoolean("deaths." + key + ".animation-broadcast", true);
            boolean forceRespawn = fileCreator.getBoolean("deaths." + key + ".force-respawn", true);
            // line-message falls back to 0.
            int lineMessage = fileCreator.getInt("deaths." + key + ".line-message", 0);
            // The death type is kept as a raw string, ALL when unset; it is not checked against
            // any list here.
            String deathType = fileCreator.getString("deaths." + key + ".death-type", "ALL");
            String gameModeString = fileCreator.getString("deaths." + key + ".game-mode", "SPECTATOR");
            GameMode gameMode;
            // Only a valid Bukkit GameMode name (any case, falling back to SPECTATOR) is accepted;
            // an unknown name is logged and only that death key is skipped, and the others still
            // load.
            try {
                gameMode = GameMode.valueOf(gameModeString.toUpperCase());
            } catch (IllegalArgumentException e){
                plugin.getLogger().warning("Game mode " + gameModeString + " not found!");
                continue;
            }
            DeathFrame deathFrame = new DeathFrame(key, startFrame, endFrame, commands, messages, messageBroadcast, deathType, gameMode, lineMessage, animationBroadcast, forceRespawn);
            if(fileCreator.contains("deaths." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("deaths." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("deaths." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                deathFrame.setToolExecutor(toolExecutor);
            }
            deathFrame.setToolParent(death);
            deathFrames.put(key, deathFrame);
        }
        death.setFrames(deathFrames);
        registerTool(death);
    }

    /**
     * Builds the states tool. Each key under states becomes a concrete StatusFrame chosen by its
     * status-type, and states flagged default-active are switched on as they load.
     */
    private void loadStatusTool(){
        plugin.getLogger().info("Loading states tool...");
        FileCreator fileCreator = plugin.getStates();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("States tool disabled!");
            return;
        }
        // The states tool keeps the shared config defaults of the other loaders, with TITLE as its
        // message type.
        Map<String, StatusFrame> statusFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Status status = new Status("states", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("states").getKeys(false)){
            plugin.getLogger().info("Loading state: " + key);
            String startFrame = fileCreator.getString("states." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("states." + key + ".end-frame", "same");
            // States have separate on and off lists: on-commands and on-messages run when a state
            // turns on, and off-commands and off-messages are handed to the variant constructors.
            List<String> commands = parseIcon(fileCreator.getStringList("states." + key + ".on-commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("states." + key + ".on-messages"));
            List<String> offMessages = parseIcon(fileCreator.getStringList("states." + key + ".off-messages"));
            List<String> offCommands = parseIcon(fileCreator.getStringList("states." + key + ".off-commands"));
            // default-active is the flag that saveStates rewrites, so after a save it reflects
            // whether the state was on at that moment.
            boolean defaultActive = fileCreator.getBoolean("states." + key + ".default-active", false);
            // When on-commands or on-messages is empty, the plain commands or messages key is read
            // instead, so both spellings of the file load the same way.
            if(commands.isEmpty()) commands = parseIcon(fileCreator.getStringList("states." + key + ".commands"));
            if(messages.isEmpty()) messages = parseIcon(fileCreator.getStringList("states." + key + ".messages"));
            String statusTypeString = fileCreator.getString("states." + key + ".status-type", "");
            StatusType statusType;
            // An unknown status-type is logged and that state key is skipped.
            try {
                statusType = StatusType.valueOf(statusTypeString.toUpperCase());
            } catch (IllegalArgumentException e){
                plugin.getLogger().warning("Status type " + statusTypeString + " not found!");
                continue;
            }
            // getStateVariant returns null when the variant's own data is invalid (an unknown
            // entity type), and the key is then skipped without being stored.
            StatusFrame statusFrame = getStateVariant(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, defaultActive,plugin, fileCreator);
            if(statusFrame == null) continue;

            statusFrame.setToolParent(status);
            statusFrames.put(key, statusFrame);
            // A timed state that is on at load gets its timer, with no on messages or commands.
            if(defaultActive && statusFrame instanceof StateTask stateTask) stateTask.startTask(plugin);
        }
        status.setFrames(statusFrames);
        registerTool(status);
    }

    /**
     * Persists the current on/off flag of every state variant into the states file, so the next
     * loadTools starts each state as it was left.
     */
    public void saveStates(){
        FileCreator statesFile = plugin.getStates();
        // Scans the whole map rather than calling getTool("states"), so it does nothing when no
        // states tool is loaded; the file is still saved.
        for(Tool<?> tool : tools.values()){
            if(!(tool instanceof Status)) continue;
            Status status = (Status) tool;
            for(StatusFrame frame : status.getFrames().values()){
                // Only StateVariant frames expose isActive; plain StatusFrames keep whatever
                // default-active their file already has.
                if(!(frame instanceof StateVariant)) continue;
                StateVariant variant = (StateVariant) frame;
                // For example, a state named sun that is on writes true to
                // states.sun.default-active; at the next load it starts active and, if it is
                // timed, its timer starts again.
                statesFile.set("states." + frame.getName() + ".default-active", variant.isActive());
            }
        }
        // The file is saved once, after all flags are set.
        statesFile.save();
    }

    /**
     * Builds the events tool: one EventFrame per key under events, each with an optional sound of
     * its own.
     */
    private void loadEventsTool(){
        plugin.getLogger().info("Loading events tool...");
        FileCreator fileCreator = plugin.getEvents();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events tool disabled!");
            return;
        }
        Map<String, EventFrame> eventFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Event event = new Event("events", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("events").getKeys(false)){
            plugin.getLogger().info("Loading event: " + key);
            String startFrame = fileCreator.getString("events." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("events." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("events." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("events." + key + ".messages"));
            // This per-event sound is separate from the tool-wide config.sound and falls back to
            // an empty string.
            String eventSound = fileCreator.getString("events." + key + ".sound", "");
            EventFrame eventFrame = new EventFrame(key, startFrame, endFrame, commands, messages, eventSound);
            if(fileCreator.contains("events." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("events." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("events." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                eventFrame.setToolExecutor(toolExecutor);
            }
            eventFrame.setToolParent(event);
            eventFrames.put(key, eventFrame);
        }
        event.setFrames(eventFrames);
        registerTool(event);
    }

    /**
     * Builds the items tool. Each key under items becomes an ItemFrame holding a tagged ItemStack
     * and an ItemModel chosen by item-type.
     */
    private void loadItemsTool(){
        plugin.getLogger().info("Loading items tool...");
        FileCreator fileCreator = plugin.getItems();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events items disabled!");
            return;
        }
        Map<String, ItemFrame> itemFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        // Items fall back to CHAT as their message type, unlike the TITLE default of the loaders
        // above.
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        // One key, named items in the plugin's namespace, is shared by the tool and by every stack
        // it tags.
        NamespacedKey itemKey = new NamespacedKey(plugin, "items");
        ItemTool itemTool = new ItemTool("items", true, toolConfig, messageType, itemKey);
        for(String key : fileCreator.getConfigurationSection("items").getKeys(false)){
            plugin.getLogger().info("Loading item: " + key);
            // parseIcon turns a missing display name into an empty string, so the stack builder
            // never receives null for it.
            String displayName = parseIcon(fileCreator.getString("items." + key + ".item.display_name"));
            List<String> lore = parseIcon(fileCreator.getStringList("items." + key + ".item.lore"));
            // The builder may return null; the frame is then still created with a null stack, and
            // the tagging below is skipped.
            ItemStack itemStack = fileCreator.getItemStackNotSerialized("items." + key + ".item", displayName, lore);
            if(itemStack != null) {
                ItemMeta itemMeta = itemStack.getItemMeta();
                if(itemMeta != null) {
                    // Writes the config key into the stack's persistent data under the items key,
                    // so code that holds only a stack can read back which item frame it came from.
                    itemMeta.getPersistentDataContainer().set(itemKey, PersistentDataType.STRING, key);
                    itemStack.setItemMeta(itemMeta);
                }
            }
            String startFrame = fileCreator.getString("items." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("items." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("items." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("items." + key + ".messages"));
            // message-broadcast has no explicit fallback; bypass-food falls back to false.
            boolean broadcastMessage = fileCreator.getBoolean("items." + key + ".message-broadcast");
            boolean bypassFood = fileCreator.getBoolean("items." + key + ".bypass-food", false);
            String itemType = fileCreator.getString("items." + key + ".item-type", "NONE");
            // valueOf both checks the type and normalises it: "health" becomes "HEALTH".
            // getItemModel parses the string again and relies on this check having passed.
            try {
                itemType = ItemType.valueOf(itemType.toUpperCase()).name();
            } catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Item type " + itemType + " not found in " + key + " skipping...");
                continue;
            }
            // The model holds the type-specific data read from the item's data section.
            ItemModel itemModel = getItemModel(fileCreator, key, itemType);
            ItemFrame itemFrame = new ItemFrame(key, startFrame, endFrame, commands, messages, itemStack, itemModel, broadcastMessage, bypassFood);
            if(fileCreator.contains("items." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("items." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("items." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                itemFrame.setToolExecutor(toolExecutor);
            }
            itemFrame.setToolParent(itemTool);
            itemFrames.put(key, itemFrame);
        }
        itemTool.setFrames(itemFrames);
        registerTool(itemTool);
    }
    
    /**
     * Builds the player tool: one frame per key under player, whose class and action depend on the
     * type value.
     */
    private void loadPlayerTool(){
        plugin.getLogger().info("Loading player tool...");
        FileCreator fileCreator = plugin.getPlayerFile();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events player disabled!");
            return;
        }
        Map<String, PlayerFrame> playerFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        PlayerTool playerTool = new PlayerTool("player", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("player").getKeys(false)){
            plugin.getLogger().info("Loading player: " + key);
            String startFrame = fileCreator.getString("player." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("player." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("player." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("player." + key + ".messages"));
            boolean broadcastMessage = fileCreator.getBoolean("player." + key + ".message-broadcast");
            // type falls back to NONE; whatever is given must match a PlayerType constant in any
            // case, or the key is logged and skipped.
            String type = fileCreator.getString("player." + key + ".type", "NONE");
            PlayerType playerType;
            try {
                playerType = PlayerType.valueOf(type.toUpperCase());
            } catch (IllegalArgumentException exception){
                plugin.getLogger().warning("type " + type + " not found in " + key + " skipping...");
                continue;
            }
            // The action is null for any type that the switch in getPlayerAction does not list,
            // and the frame is built with that null.
            PlayerAction playerAction = getPlayerAction(fileCreator, key, playerType);
            PlayerFrame playerFrame;
            // LIVES frames also take max-lives from the data section (1 when unset); SOULS frames
            // get their own class, and every other type gets a plain PlayerFrame.
            if(playerType == PlayerType.LIVES) {
                int maxLives = fileCreator.getInt("player." + key + ".data.max-lives", 1);
                playerFrame = new PlayerLivesFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction, maxLives);
            }
            else if (playerType == PlayerType.SOULS){
                playerFrame = new PlayerSoulsFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction);
            }
            else {
                playerFrame = new PlayerFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction);
            }
            if(fileCreator.contains("player." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("player." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("player." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                playerFrame.setToolExecutor(toolExecutor);
            }
            playerFrame.setToolParent(playerTool);
            playerFrames.put(key, playerFrame);
        }
        playerTool.setFrames(playerFrames);
        registerTool(playerTool);
    }

    /**
     * Undoes the registrations of the previous crafts tool before a reload; it returns at once
     * when no crafts tool was loaded.
     */
    private void unloadCraftsTool(){
        if (!tools.containsKey("crafts")) return;
        CraftTool craftTool = (CraftTool) getTool("crafts");
        for(CraftFrame craftFrame : craftTool.getFrames().values()){
            // Each frame unregisters itself through the plugin; without this step the old crafts
            // would stay active next to the reloaded ones.
            craftFrame.unregister(plugin);
            plugin.getLogger().info("Unloaded craft: " + craftFrame.getName());
        }
    }

    /**
     * Builds the crafts tool: one CraftFrame per key, each with a template and a result. The
     * plugin is passed to every frame, and unloadCraftsTool later undoes those frames through it.
     */
    private void loadCraftsTool(){
        plugin.getLogger().info("Loading crafts tool...");
        FileCreator fileCreator = plugin.getCrafts();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events crafts disabled!");
            return;
        }
        Map<String, CraftFrame> craftFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        CraftTool craftTool = new CraftTool("crafts", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("crafts").getKeys(false)){
            plugin.getLogger().info("Loading craft: " + key);
            String startFrame = fileCreator.getString("crafts." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("crafts." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("crafts." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("crafts." + key + ".messages"));
            // The template is read with getStringListWF and is not passed through parseIcon.
            List<String> template = fileCreator.getStringListWF("crafts." + key + ".template");
            // The result is a raw string with no fallback; CraftFrame receives it as written.
            String result = fileCreator.getString("crafts." + key + ".result");
            CraftFrame craftFrame = new CraftFrame(key, startFrame, endFrame, commands, messages, plugin, template, result);
            if(fileCreator.contains("crafts." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("crafts." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("crafts." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                craftFrame.setToolExecutor(toolExecutor);
            }
            craftFrame.setToolParent(craftTool);
            craftFrames.put(key, craftFrame);
        }
        craftTool.setFrames(craftFrames);
        registerTool(craftTool);

    }

    /**
     * Cancels the timer of each loaded timed state. It does nothing when no states tool is loaded.
     */
    private void unloadStatusTool(){
        if (!tools.containsKey("states")) return;
        Status status = (Status) getTool("states");
        for(StatusFrame statusFrame : status.getFrames().values()){
            // A timed state that was never started has no task, hence the null check before
            // cancelling.
            if(statusFrame instanceof StateTask stateTask && stateTask.getTask() != null) stateTask.getTask().cancel();
        }
    }

    /**
     * Public, so it can also be called outside loadTools. It only releases the blocks of each
     * campfire; the campfires tool itself stays in the map.
     */
    public void unloadCampfireTool(){
        if (!tools.containsKey("campfires")) return;
        CampfireTool campfireTool = (CampfireTool) getTool("campfires");
        for(CampfireFrame campfireFrame : campfireTool.getFrames().values()){
            campfireFrame.getCampfire().unloadBlocks();
        }
    }

    /**
     * Builds the campfires tool. Each key becomes a Campfire with two corners, spawn and respawn
     * locations, an action and allowed items, wrapped in a CampfireFrame.
     */
    private void loadCampfireTool(){
        plugin.getLogger().info("Loading campfire tool...");
        FileCreator fileCreator = plugin.getCampfire();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events campfire disabled!");
            return;
        }
        Map<String, CampfireFrame> campfireFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        // Campfires get a key of their own, named campfire, which is handed to the tool.
        NamespacedKey namespacedKey = new NamespacedKey(plugin, "campfire");
        CampfireTool campfireTool = new CampfireTool("campfires", true, toolConfig, messageType, namespacedKey);
        for(String key : fileCreator.getConfigurationSection("campfires").getKeys(false)){
            plugin.getLogger().info("Loading campfire: " + key);
            String startFrame = fileCreator.getString("campfires." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("campfires." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("campfires." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("campfires." + key + ".messages"));
            // The item template is a key of the items tool, not a material name.
            String itemId = fileCreator.getStringWF("campfires." + key + ".item-template");
            ItemStack itemStack = null;
            // When the items tool is not loaded, the campfire is still built with a null stack;
            // when it is loaded but lacks the key, the campfire is logged and skipped.
            if(tools.containsKey("items")){
                ItemTool itemTool = (ItemTool) getTool("items");
                if(!itemTool.getFrames().containsKey(itemId)) {
                    plugin.getLogger().warning("Item template " + itemId + " not found in items tool Skipping campfire " + key);
                    continue;
                }
                // Passes the item frame's own stack object to the campfire; the slot machine
                // loader, by contrast, clones its stacks before changing their amount.
                itemStack = itemTool.getFrames().get(itemId).getItemStack();
            }
            // items-allowed is read with getStringListWF and is not passed through parseIcon.
            List<String> itemsAllowed = fileCreator.getStringListWF("campfires." + key + ".items-allowed");
            // action falls back to OPEN_MENU; an unknown name is logged and the campfire is
            // skipped.
            String actionType = fileCreator.getString("campfires." + key + ".action", "OPEN_MENU");
            CampfireActionType campfireActionType;
            try {
                campfireActionType = CampfireActionType.valueOf(actionType.toUpperCase());
            } catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Campfire action " + actionType + " not found in " + key + " skipping...");
                continue;
            }
            // The four locations are stored as strings and turned into Bukkit Locations by
            // Utils.convertStringToLocation.
            Location corn1 = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.corn1"));
            Location corn2 = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.corn2"));
            Location spawn = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.spawn"));
            Location respawn = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.respawn"));

            // The campfire object is built first and then wrapped, so the frame and
            // unloadCampfireTool reach it through getCampfire().
            Campfire campfire = new Campfire(key, corn1, corn2, spawn, respawn, campfireActionType, itemsAllowed, itemStack);
            CampfireFrame campfireFrame = new CampfireFrame(key, startFrame, endFrame, commands, messages, campfire);
            if(fileCreator.contains("campfires." + key + ".tool-executor")){
                String toolExecutorId = fileCreator.getString("campfires." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("campfires." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                campfireFrame.setToolExecutor(toolExecutor);
            }
            campfireFrame.setToolParent(campfireTool);
            campfireFrames.put(key, campfireFrame);
        }
        campfireTool.setFrames(campfireFrames);
        registerTool(campfireTool);
    }

    /**
     * Builds the transitions tool; each key gives one TransitionFrame with a single frame string
     * and a model picked by transition-type.
     */
    private void loadTransitionsTool(){
        plugin.getLogger().info("Loading transitions tool...");
        FileCreator fileCreator = plugin.getTransitions();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Events transitions disabled!");
            return;
        }
        Map<String, TransitionFrame> transitionFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        // The transitions tool is the only one here whose constructor takes the plugin as its
        // first argument.
        TransitionTool tool = new TransitionTool(plugin, "transitions", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("transitions").getKeys(false)){
            plugin.getLogger().info("Loading transition: " + key);
            // Transitions read one frame key, not start-frame and end-frame, and that string is
            // passed through parseIcon, which no other loader does for its frames.
            String startFrame = parseIcon(fileCreator.getString("transitions." + key + ".frame", "same"));
            List<String> commands = parseIcon(fileCreator.getStringList("transitions." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("transitions." + key + ".messages"));
            String transitionSound = fileCreator.getString("transitions." + key + ".sound", "");
            // transition-type falls back to TELEPORT and is normalised to the constant name, as in
            // the items loader.
            String transitionType = fileCreator.getString("transitions." + key + ".transition-type", "TELEPORT");
            try {
                transitionType = TransitionType.valueOf(transitionType.toUpperCase()).name();
            } catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Transition type " + transitionType + " not found in " + key + " skipping...");
                continue;
            }
            // The model is null for any type other than TELEPORT.
            TransitionModel transitionModel = getTransitionModel(fileCreator, key, transitionType);
            // This loader reads no tool-executor section for its frames.
            TransitionFrame frame = new TransitionFrame(key, startFrame, commands, messages, transitionModel, transitionSound);
            frame.setToolParent(tool);
            transitionFrames.put(key, frame);
        }
        tool.setFrames(transitionFrames);
        registerTool(tool);
    }

    /**
     * Builds the slot machines. It needs both the external model plugin and a loaded items tool,
     * because rewards may refer to item frames.
     */
    private void loadSlotMachineTool(){
        // Without the model plugin, the tool is skipped before its file is even read.
        if(plugin.getSlotMachineModel() == null){
            plugin.getLogger().warning("SlotMachine Model Plugin not found! Skipping slot machine tool...");
            return;
        }
        // The items check comes before the enabled flag, so a missing items tool is warned about
        // even when slot machines are disabled.
        if(tools.containsKey("items")) {
            ItemTool itemTool = (ItemTool) getTool("items");

            plugin.getLogger().info("Loading slot machine tool...");
            FileCreator fileCreator = plugin.getSlotMachines();
            boolean enabled = fileCreator.getBoolean("enabled");
            if(!enabled) {
                plugin.getLogger().info("Slot Machine tool disabled!");
                return;
            }

            Map<String, SlotMachineFrame> slots = new HashMap<>();
            int maxTicks = fileCreator.getInt("config.max-ticks", 0);
            int fadeIn = fileCreator.getInt("config.fade-in", 0);
            int stay = fileCreator.getInt("config.stay", 5);
            int fadeOut = fileCreator.getInt("config.fade-out", 0);
            String sound = fileCreator.getString("config.sound", "");
            MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
            ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
            // The tool is keyed slot_machines in the map and receives the plugin as well.
            SlotMachineTool slotMachines = new SlotMachineTool("slot_machines", true, toolConfig, messageType, plugin);
            for(String key : fileCreator.getConfigurationSection("slot_machines").getKeys(false)) {
                plugin.getLogger().info("Loading slot machine: " + key);
                String startFrame = fileCreator.getString("slot_machines." + key + ".start-frame", "same");
                String endFrame = fileCreator.getString("slot_machines." + key + ".end-frame", "same");
                List<String> commands = parseIcon(fileCreator.getStringList("slot_machines." + key + ".commands"));
                List<String> messages = parseIcon(fileCreator.getStringList("slot_machines." + key + ".messages"));
                // message-broadcast falls back to false here, unlike the death, items and player
                // loaders.
                boolean messageBroadcast = fileCreator.getBoolean("slot_machines." + key + ".message-broadcast", false);
                String modelId = fileCreator.getString("slot_machines." + key + ".data.model-id");
                String animationIdle = fileCreator.getString("slot_machines." + key + ".data.idle-animation");
                String itemRequiredId = fileCreator.getString("slot_machines." + key + ".data.item-required");
                // force falls back to 0.3 and is handed to the frame, not to the SlotMachine.
                double force = fileCreator.getDouble("slot_machines." + key + ".data.force", 0.3);
                // The model id, the idle animation and the required item id are raw strings with
                // no fallback and are not checked here.
                SlotMachine slotMachine = new SlotMachine(modelId, animationIdle, itemRequiredId);
                // Each child of slots becomes one SlotM added to the machine in file order.
                for(String slotId : fileCreator.getConfigurationSection("slot_machines." + key + ".slots").getKeys(false)) {
                    String name = parseIcon(fileCreator.getString("slot_machines." + key + ".slots." + slotId + ".name"));
                    String itemRewardId = fileCreator.getString("slot_machines." + key + ".slots." + slotId + ".item-reward.id", "");
                    int itemRewardAmount = fileCreator.getInt("slot_machines." + key + ".slots." + slotId + ".item-reward.amount", 1);
                    ItemStack itemReward;
                    // A reward id is first looked up as an item-frame key, then as a Bukkit
                    // Material name in any case.
                    if(itemTool.getFrames().containsKey(itemRewardId)){
                        // The item frame's stack is cloned before its amount changes, so an amount
                        // of 3 applies only to this reward and the item frame keeps its own count.
                        itemReward = itemTool.getFrames().get(itemRewardId).getItemStack().clone();
                        itemReward.setAmount(itemRewardAmount);
                    } else {
                        try {
                            Material itemRewardMaterial = Material.valueOf(itemRewardId.toUpperCase());
                            itemReward = new ItemStack(itemRewardMaterial, itemRewardAmount);
                        } catch (IllegalArgumentException exception){
                            // An id that is neither an item key nor a Material name leaves the
                            // reward null; the slot is still added and can pay out through its
                            // commands.
                            itemReward = null;
                        }
                    }
                    // Reward commands are not passed through parseIcon, unlike the frame commands
                    // above.
                    List<String> commandReward = fileCreator.getStringList("slot_machines." + key + ".slots." + slotId + ".commands-reward");
                    String animation = fileCreator.getString("slot_machines." + key + ".slots." + slotId + ".animation");
                    String probabilityString = fileCreator.getString("slot_machines." + key + ".slots." + slotId + ".probability", "100%");
                    // Same percentage parsing as the roulette: "30%" becomes 30.0, and "100%" is
                    // used when unset.
                    double probability = Double.parseDouble(probabilityString.substring(0, probabilityString.length() - 1));
                    // wait-time falls back to 1.0 and may be fractional.
                    double waitTime = fileCreator.getDouble("slot_machines." + key + ".slots." + slotId + ".wait-time", 1.0);
                    String soundAnimation = fileCreator.getString("slot_machines." + key + ".slots." + slotId + ".sound");
                    SlotM slotM = new SlotM(slotId, name, itemReward, commandReward, probability, animation, waitTime, soundAnimation);
                    slotMachine.addSlot(slotM);
                }
                SlotMachineFrame slotMachineFrame = new SlotMachineFrame(key, startFrame, endFrame, commands, messages, slotMachine, messageBroadcast, force);
                if(fileCreator.contains("slot_machines." + key + ".tool-executor")) {
                    String toolExecutorId = fileCreator.getString("slot_machines." + key + ".tool-executor.id", "");
                    String toolExecutorOption = fileCreator.getString("slot_machines." + key + ".tool-executor.option", "");
                    ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                    slotMachineFrame.setToolExecutor(toolExecutor);
                }
                slotMachineFrame.setToolParent(slotMachines);
                slots.put(key, slotMachineFrame);
            }
            slotMachines.setFrames(slots);
            registerTool(slotMachines);
        } else {
            plugin.getLogger().warning("Items tool not found! Skipping slot machine tool...");
        }
    }

    /**
     * Builds the objectives tool. Each key yields an ObjectiveStateFrame holding counters, sidebar
     * settings and one ObjectiveInformation per state subsection.
     */
    private void loadObjectivesTool(){
        // The objectives file itself may be absent, so it is checked for null before use.
        if(plugin.getObjectives() == null){
            plugin.getLogger().warning("Objectives tool not found! Skipping objectives tool...");
            return;
        }
        plugin.getLogger().info("Loading objectives tool...");
        FileCreator fileCreator = plugin.getObjectives();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled) {
            plugin.getLogger().info("Objectives tool disabled!");
            return;
        }
        Map<String, ObjectiveStateFrame> objectives = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        ObjectiveTool objectiveTool = new ObjectiveTool("objectives", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("objectives").getKeys(false)) {
            plugin.getLogger().info("Loading objective: " + key);
            // The fallbacks are a time-duration of 60, a goal of 1, a sidebar type of 0 and a
            // wait-to-hide of 5.
            int timeDuration = fileCreator.getInt("objectives." + key + ".time-duration", 60);
            int goal = fileCreator.getInt("objectives." + key + ".goal", 1);
            int sidebarType = fileCreator.getInt("objectives." + key + ".sidebar.type", 0);
            int waitToHide = fileCreator.getInt("objectives." + key + ".wait-to-hide", 5);
            boolean sidebarHideAutomatically = fileCreator.getBoolean("objectives." + key + ".sidebar.hide-automatically");
            // data is a raw string, ALL when unset, passed on unchecked.
            String data = fileCreator.getString("objectives." + key + ".data", "ALL");
            // Upper-cased before the lookup, so the warning below shows the upper-cased form;
            // KILL_MOBS is used when unset.
            String objectiveTypeString = fileCreator.getString("objectives." + key + ".type", "KILL_MOBS").toUpperCase();
            ObjectiveType objectiveType;
            try {
                objectiveType = ObjectiveType.valueOf(objectiveTypeString);
            } catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Objective type " + objectiveTypeString + " not found in " + key + " skipping...");
                continue;
            }
            Map<ObjectiveState, ObjectiveInformation> objectivesInfo = new HashMap<>();
            // Scans every direct child of the objective and keeps only subsections whose name is
            // an ObjectiveState constant; plain values are skipped first.
            for(String subKey : fileCreator.getConfigurationSection("objectives." + key).getKeys(false)){
                boolean isSection = fileCreator.isConfigurationSection("objectives." + key + "." + subKey);
                plugin.getLogger().info("Section of '" + subKey + "' : " + isSection);
                if(!isSection) continue;
                try {
                    // A subsection whose name is not a state, such as sidebar or tool-executor
                    // unless a constant has that name, throws here and is dropped by the empty
                    // catch.
                    ObjectiveState objectiveState = ObjectiveState.valueOf(subKey.toUpperCase());
                    String title = fileCreator.getString("objectives." + key + "." + subKey + ".title");
                    // The icon goes through parseIcon, so ":sun:" becomes its icon string when an
                    // icon with that id is loaded.
                    String icon = parseIcon(fileCreator.getString("objectives." + key + "." + subKey + ".icon"));
                    if(icon != null){
                        // An icon without ':' may name an item whose look is used instead
                        if(!icon.contains(":") && icon.length() > 1){
                            // getTool returns null when the items tool is not loaded; the null
                            // check below then leaves the icon text as it is.
                            ItemTool itemTool = (ItemTool) getTool("items");
                            ItemFrame itemFrame = itemTool == null ? null : itemTool.getFrames().get(icon);
                            if(itemFrame != null){
                                // For example, an icon "ruby" with no colon is replaced by the
                                // icon form of the item frame keyed ruby, if such a frame exists.
                                icon = itemFrame.getItemToIcon();
                            }
                        }
                    }
                    // Objective messages and commands are taken as written, without parseIcon.
                    List<String> messages = fileCreator.getStringList("objectives." + key + "." + subKey + ".messages");
                    List<String> commands = fileCreator.getStringList("objectives." + key + "." + subKey + ".commands");
                    String subSound = fileCreator.getString("objectives." + key + "." + subKey + ".sound");
                    String color = fileCreator.getStringWF("objectives." + key + "." + subKey + ".color");
                    ObjectiveInformation objectiveInformation = new ObjectiveInformation(title, icon, messages, commands, subSound, color);
                    // Subsection names are upper-cased, so "success" and "SUCCESS" would fill the
                    // same entry, and the later one wins.
                    objectivesInfo.put(objectiveState, objectiveInformation);
                } catch (IllegalArgumentException ignored){
                }
            }

            // The frame holds its goal, duration, sidebar settings and the per-state information
            // gathered above.
            ObjectiveStateFrame objectiveFrame = new ObjectiveStateFrame(key, objectiveType, goal, timeDuration, sidebarType, waitToHide, sidebarHideAutomatically, data, objectivesInfo);
            if(fileCreator.contains("objectives." + key + ".tool-executor")) {
                String toolExecutorId = fileCreator.getString("objectives." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("objectives." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                objectiveFrame.setToolExecutor(toolExecutor);
            }
            objectiveFrame.setToolParent(objectiveTool);
            objectives.put(key, objectiveFrame);
        }
        objectiveTool.setFrames(objectives);
        registerTool(objectiveTool);
    }

    /**
     * Registering a tool under a name already in use replaces the old tool without unloading it.
     */
    public void registerTool(Tool<?> tool){
        tools.put(tool.getName(), tool);
    }

    /**
     * Only removes the map entry; it does not undo crafts, campfire blocks or state timers the way
     * the unload methods do.
     */
    public void unregisterTool(String name){
        tools.remove(name);
    }

    /**
     * Runs a tool by name for a set of players. An unknown name does nothing; a null or empty
     * option runs the tool with no option.
     */
    public void executeTool(String name, Set<Player> players, String option){
        Tool<?> tool = getTool(name);
        if(tool == null) return;
        if(option == null || option.isEmpty()) {
            tool.execute(players);
            return;
        }
        tool.execute(players, option);
    }

    /**
     * Same as the overload above, but the executor reaches the tool only when an option is given;
     * with a null or empty option it is dropped.
     */
    public void executeTool(String name, Set<Player> players, String option, ToolExecutor toolExecutor){
        Tool<?> tool = getTool(name);
        if(tool == null) return;
        if(option == null || option.isEmpty()) {
            tool.execute(players);
            return;
        }
        tool.execute(players, option, toolExecutor);
    }

    /**
     * Returns null when no tool has that name, including a tool whose file is disabled.
     */
    public Tool<?> getTool(String name){
        return tools.get(name);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers change this manager's tools
     * directly.
     */
    public Map<String, Tool<?>> getTools() {
        return tools;
    }

    /**
     * Replaces each ":id:" placeholder with the icon string of the loaded icon frame of that id.
     * Null or empty input yields "", and with no icon tool the text is returned unchanged.
     */
    public String parseIcon(String message){
        if(message == null || message.isEmpty()) return "";
        if(!tools.containsKey("icon")) return message;
        Icon icon = (Icon) getTool("icon");
        // The matcher walks the original text while message is reassigned, so every placeholder of
        // the input is visited once per occurrence.
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()){
            String placeholder = matcher.group();
            // Removing both colons gives the icon id: ":sun:" becomes "sun".
            String iconId = placeholder.replace(":", "");
            // Placeholders with no matching icon are left in the text as they are.
            if(!icon.getFrames().containsKey(iconId)) continue;
            IconFrame iconFrame = icon.getFrames().get(iconId);
            // replace swaps every occurrence at once; with only sun loaded, "Hi :sun: :sun:
            // :moon:" becomes two sun icons followed by ":moon:", and the second match of ":sun:"
            // then changes nothing.
            message = message.replace(placeholder, iconFrame.getIconUnicode());
        }
        return message;
    }

    /**
     * Rewrites each element in place through the single-string version and returns the same list,
     * so the list must be mutable; a null element becomes "".
     */
    public List<String> parseIcon(List<String> message){
        message.replaceAll(this::parseIcon);
        return message;
    }

    /**
     * Builds the type-specific item data from the item's data section. itemType has already passed
     * valueOf in loadItemsTool, so the lookup here does not fail for values coming from there.
     */
    private ItemModel getItemModel(FileCreator fileCreator, String key, String itemType){
        ItemType type = ItemType.valueOf(itemType.toUpperCase());
        switch (type){
            case HEALTH -> {
                // Health items: heal-duration falls back to 1 and can-heal-with-player to false.
                int healDuration = fileCreator.getInt("items." + key + ".data.heal-duration", 1);
                boolean canHealWithPlayer = fileCreator.getBoolean("items." + key + ".data.can-heal-with-player", false);
                return new HealthItem(healDuration, canHealWithPlayer);
            }
            case ENDER_CHEST -> {
                return new EnderCItem();
            }
            case SUN_BLOCK -> {
                // Sun-block items: sun-block-time falls back to 10 and interact-with-player to
                // false.
                int sunBlockTimeAmount = fileCreator.getInt("items." + key + ".data.sun-block-time", 10);
                boolean interactWithPlayer = fileCreator.getBoolean("items." + key + ".data.interact-with-player", false);
                return new SunBlockItem(plugin, sunBlockTimeAmount, interactWithPlayer);
            }
            case RESET_ZOMBIFICATION -> {
                return new ResetZombItem(plugin);
            }
            case REPAIR_ARMOR -> {
                return new RepairArmorItem();
            }
            case RESURRECT -> {
                // loss-soul has no explicit fallback; menu falls back to an empty string.
                boolean lossSoul = fileCreator.getBoolean("items." + key + ".data.loss-soul");
                String menu = fileCreator.getString("items." + key + ".data.menu", "");
                return new ResurrectItem(plugin, lossSoul, menu);
            }
            case HEART -> {
                // heart-amount falls back to 2.
                double heartAmount = fileCreator.getDouble("items." + key + ".data.heart-amount", 2);
                return new HeartItem(heartAmount);
            }
            case FAILED_TOTEM -> {
                // The percentage loses its last character before parsing: "35%" becomes 35.0, and
                // the default "0%" gives 0.0.
                String percentToFail = fileCreator.getString("items." + key + ".data.percent-to-fail", "0%");
                percentToFail = percentToFail.substring(0, percentToFail.length() - 1);
                double percentToFailDouble = Double.parseDouble(percentToFail);
                return new FailedTotemItem(plugin, percentToFailDouble);
            }
        }
        // Any type not listed in the switch gets a DefaultItem.
        return new DefaultItem();
    }

    /**
     * Only TELEPORT has a model; override falls back to true. Any other type returns null and the
     * frame is built with that null.
     */
    private TransitionModel getTransitionModel(FileCreator fileCreator, String key, String transitionType){
        TransitionType type = TransitionType.valueOf(transitionType.toUpperCase());
        if(type == TransitionType.TELEPORT){
            boolean override = fileCreator.getBoolean("transitions." + key + ".override", true);
            return new TeleportTransition(override);
        }
        return null;
    }

    /**
     * Maps the player type to its action. The LOSS_FINAL_LIFE, REVIVE and RESPAWN_LIFE types read
     * extra values from the data section; the others take no data.
     */
    private PlayerAction getPlayerAction(FileCreator fileCreator, String key, PlayerType type){
        switch (type){
            case WIN_LIFE -> {
                return new PlayerWinLifeAction();
            }
            case LOSS_LIFE -> {
                return new PlayerLossLifeAction();
            }
            case RECOVER_SOUL -> {
                return new PlayerRecoverSoulAction();
            }
            case LOSS_SOUL -> {
                return new PlayerLossSoulAction();
            }
            case LOSS_SOUL_REVIVE -> {
                return new PlayerLossSoulReviveAction();
            }
            case LOSS_FINAL_LIFE -> {
                // Final-life loss: wait-to-kick falls back to 0 and the game mode string to
                // SPECTATOR, which is passed on without being checked; the kick messages go
                // through parseIcon.
                int waitToKick = fileCreator.getInt("player." + key + ".data.wait-to-kick", 0);
                List<String> messages = parseIcon(fileCreator.getStringList("player." + key + ".data.kick-messages"));
                String gameMode = fileCreator.getString("player." + key + ".data.game-mode", "SPECTATOR");
                return new PlayerLossFinalLifeAction(messages, waitToKick, gameMode);
            }
            case REVIVE -> {
                // wait-to-respawn falls back to 2.
                int waitToRespawn = fileCreator.getInt("player." + key + ".data.wait-to-respawn", 2);
                return new PlayerReviveAction(waitToRespawn);
            }
            case RESPAWN_LIFE -> {
                // Respawn reads data.wait, not data.wait-to-respawn, falling back to 0, and uses
                // SURVIVAL as its default game mode string.
                int waitToRespawn = fileCreator.getInt("player." + key + ".data.wait", 0);
                String gameMode = fileCreator.getString("player." + key + ".data.game-mode", "SURVIVAL");
                return new PlayerRespawnLifeAction(gameMode, waitToRespawn);
            }
        }
        // Types with no action of their own, such as the LIVES and SOULS frames when not listed
        // above, get null.
        return null;
    }

    /**
     * Picks the StatusFrame subclass for a state type and reads any extra keys that subclass
     * needs. It returns null only when an entity type is invalid; the active flag is passed into
     * every variant.
     */
    private StatusFrame getStateVariant(String key, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, List<String> offMessages, List<String> offCommands, boolean active, DTools3 plugin, FileCreator fileCreator) {
        switch (statusType){
            case SUN -> {
                return new SunFrame(key, startFrame, endFrame, commands, messages, statusType, plugin, offMessages, offCommands, active);
            }
            case ETERNAL_FIRE -> {
                return new EternalFireFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, active);
            }
            case ZOMBIFICATION -> {
                // zombification-time has no explicit fallback; toggleable falls back to false.
                int zombificationTime = fileCreator.getInt("states." + key + ".zombification-time");
                boolean toggleable = fileCreator.getBoolean("states." + key + ".toggleable", false);
                return new ZombificationFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, zombificationTime, toggleable, active);
            }
            case WATER_OXYGEN -> {
                return new WaterOxygenFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, active);
            }
            case ENTITY_TELEPORT -> {
                // The entity type must be a Bukkit EntityType name in any case; otherwise a
                // warning is logged and null is returned, and the caller skips the state.
                String type = fileCreator.getString("states." + key + ".entity-type");
                EntityType entityType;
                try {
                    entityType = EntityType.valueOf(type.toUpperCase());
                } catch (IllegalArgumentException e){
                    plugin.getLogger().warning("Entity type " + type + " is not valid in " + key + ". Skipping...");
                    return null;
                }
                return new EntityTeleportFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, entityType, active);
            }
            case ENTITY_SHUFFLE -> {
                String type = fileCreator.getString("states." + key + ".entity-type");
                EntityType entityType;
                try {
                    entityType = EntityType.valueOf(type.toUpperCase());
                } catch (IllegalArgumentException e){
                    plugin.getLogger().warning("Entity type " + type + " is not valid in " + key + ". Skipping...");
                    return null;
                }
                return new EntityShuffleFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, entityType, active);
            }
            case INTERACT_DAMAGE -> {
                // The interact material is kept as a raw string, with the damage read alongside
                // it.
                String type = fileCreator.getString("states." + key + ".interact-material");
                double damage = fileCreator.getDouble("states." + key + ".damage");
                return new InteractDamageFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, type, damage, active);
            }
            case CREEPER_CHARGED -> {
                return new CreeperChargedFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, active);
            }
        }
        // Any other type becomes a plain StatusFrame that receives no off messages or commands,
        // and saveStates does not write its flag back.
        return new StatusFrame(key, startFrame, endFrame, commands, messages, statusType, active);
    }
}
