/*
 * Builds every tool of the plugin from its own configuration file and keeps them in one map keyed
 * by tool name, through which other code looks them up and runs them. loadTools drives a reload:
 * it first lets the previous craft and campfire frames release what they hold, empties the map,
 * cancels the plugin's scheduled tasks, then calls each loader in a fixed order. Each loader skips
 * its tool when "enabled" is false, reads shared display settings into a ToolConfig, turns each
 * key of its main section into a frame that points back to its parent tool, and registers the
 * tool. Loaders share state through the map: later ones read the icon tool via parseIcon, and the
 * campfire loader reads frames of the items tool.
 */
package com.eldalin.dtools3.managers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.campfire.Campfire;
import com.eldalin.dtools3.cache.campfire.CampfireActionType;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.EternalFireFrame;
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
import com.eldalin.dtools3.cache.tools.items.types.HealthItem;
import com.eldalin.dtools3.cache.tools.items.types.ItemModel;
import com.eldalin.dtools3.cache.tools.items.types.RepairArmorItem;
import com.eldalin.dtools3.cache.tools.items.types.ResetZombItem;
import com.eldalin.dtools3.cache.tools.items.types.ResurrectItem;
import com.eldalin.dtools3.cache.tools.items.types.SunBlockItem;
import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossFinalLifeAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossLifeAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossSoulAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossSoulReviveAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerRecoverSoulAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerReviveAction;
import com.eldalin.dtools3.cache.tools.player.types.PlayerWinLifeAction;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerLivesFrame;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerSoulsFrame;
import com.eldalin.dtools3.cache.tools.roulette.Roulette;
import com.eldalin.dtools3.cache.tools.roulette.RoulettePartFrame;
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
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Must get loadTools called before lookups return anything, since the constructor leaves the map
 * empty.
 */
public class ToolManager {
    private final DTools3 plugin;
    /**
     * Keyed by each tool's getName(); the loaders register under "icon", "roulette", "death",
     * "states", "events", "items", "player", "crafts", "campfires" and "transitions", and
     * unloadCraftsTool, unloadCampfireTool, the campfire loader and parseIcon look tools up by
     * these exact strings.
     */
    private final Map<String, Tool<?>> tools;
    /**
     * Matches an icon placeholder: a colon, one or more word characters or hyphens, and a closing
     * colon, as in ":fire-icon:". Spaces or other punctuation between the colons stop a match.
     */
    private static final Pattern pattern = Pattern.compile(":[\\w-]+:");

    /**
     * Only stores the plugin and creates an empty map; nothing is read from configuration until
     * loadTools runs.
     */
    public ToolManager(DTools3 plugin) {
        this.plugin = plugin;
        tools = new HashMap<>();
    }

    /**
     * Rebuilds all tools from scratch and can be called again to reload. A loader that throws
     * partway stops the whole method, so the map then holds only the tools registered before it.
     */
    public void loadTools(){
        // These two unload steps must come before tools.clear(), because each finds the previous
        // tool by name in the map; once it is cleared they would find nothing and the old frames
        // would never release their registrations or blocks.
        unloadCraftsTool();
        unloadCampfireTool();
        tools.clear();
        // The Bukkit scheduler's cancelTasks stops every task this plugin scheduled, so no task
        // from the previous load keeps running against tools about to be replaced.
        plugin.getServer().getScheduler().cancelTasks(plugin);
        plugin.getLogger().info("Loading tools...");
        // The icon tool has to load first: every later loader runs its texts through parseIcon,
        // which leaves placeholders untouched whenever no "icon" tool is in the map yet.
        loadIconTool();
        loadDeathTool();
        loadStatusTool();
        loadEventsTool();
        loadRouletteTool();
        // Items must load before campfires, because the campfire loader copies the ItemStack of an
        // items frame named by each campfire's item-template.
        loadItemsTool();
        loadPlayerTool();
        loadCraftsTool();
        loadCampfireTool();
        loadTransitionsTool();
        plugin.getLogger().info("Tools loaded!");
    }

    /**
     * Builds the icon tool with no ToolConfig or message type; each key under "icons" becomes an
     * IconFrame, and parseIcon later swaps ":key:" placeholders for that frame's icon text.
     */
    private void loadIconTool(){
        plugin.getLogger().info("Loading icons tool...");
        FileCreator fileCreator = plugin.getIcons();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
            plugin.getLogger().info("Icons tool disabled!");
            return;
        }
        Map<String, IconFrame> iconsFrames = new HashMap<>();
        Icon icon = new Icon("icon", true);
        // getKeys(false) lists only direct children of "icons", so each key is one icon id, and a
        // repeated id cannot occur because section keys are unique.
        for(String key : fileCreator.getConfigurationSection("icons").getKeys(false)){
            plugin.getLogger().info("Loading icon: " + key);
            // The plain string stored under icons.<key> is handed to the frame as its second
            // argument; no default applies, so a key with a nested section rather than a string
            // gets whatever getString returns for it.
            String startFrame = fileCreator.getString("icons." + key);
            IconFrame iconFrame = new IconFrame(key, startFrame);
            iconFrame.setToolParent(icon);
            iconsFrames.put(key, iconFrame);
        }
        icon.setFrames(iconsFrames);
        registerTool(icon);
    }

    /**
     * Builds the roulette tool, one RoulettePartFrame per key under "roulette", each with its own
     * probability and optional tool executor.
     */
    private void loadRouletteTool(){
        plugin.getLogger().info("Loading roulette tool...");
        FileCreator fileCreator = plugin.getRoulette();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
            plugin.getLogger().info("Roulette tool disabled!");
            return;
        }
        Map<String, RoulettePartFrame> parts = new HashMap<>();
        // Display defaults shared by the loaders that use a ToolConfig: max-ticks 0, fade-in 0,
        // stay 5, fade-out 0 and an empty sound when a key is missing.
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        // MessageType.valueOf throws IllegalArgumentException on an unknown name, so a misspelled
        // message-type aborts the whole load of this tool and every tool after it in loadTools. A
        // missing one defaults to TITLE here and in death, states, events and transitions; items,
        // player, crafts and campfire default to CHAT.
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Roulette roulette = new Roulette("roulette", true, toolConfig, messageType);
        for(String key : fileCreator.getConfigurationSection("roulette").getKeys(false)){
            plugin.getLogger().info("Loading part: " + key);
            String startFrame = fileCreator.getString("roulette." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("roulette." + key + ".end-frame", "same");
            // Command and message lists go through parseIcon, so icon placeholders in them are
            // already replaced when the frame is built.
            List<String> commands = parseIcon(fileCreator.getStringList("roulette." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("roulette." + key + ".messages"));
            String probabilityString = fileCreator.getString("roulette." + key + ".probability", "100%");
            // The final character is dropped before parsing, as the format ends in a percent sign:
            // "25%" gives 25.0 and the default "100%" gives 100.0. Text that is not a number once
            // that character is removed throws NumberFormatException and ends the load.
            double probability = Double.parseDouble(probabilityString.substring(0, probabilityString.length() - 1));
            RoulettePartFrame part = new RoulettePartFrame(key, startFrame, endFrame, commands, messages, probability);
            // The executor is optional and set only when the tool-executor section exists; inside
            // it, a missing id or option becomes an empty string.
            if(fileCreator.contains("roulette." + key + ".tool-executor")){
                String toolExecutorId = fileCreator.getString("roulette." + key + ".tool-executor.id", "");
                String toolExecutorOption = fileCreator.getString("roulette." + key + ".tool-executor.option", "");
                ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, toolExecutorOption);
                part.setToolExecutor(toolExecutor);
            }
            // Each frame is linked to its parent before the map is handed over with setFrames, the
            // same order every loader follows.
            part.setToolParent(roulette);
            parts.put(key, part);
        }
        roulette.setFrames(parts);
        registerTool(roulette);
    }

    /**
     * Builds the death tool; each key under "deaths" becomes a DeathFrame with broadcast flags, a
     * message line index, a death type and the game mode to apply.
     */
    private void loadDeathTool(){
        plugin.getLogger().info("Loading death tool...");
        FileCreator fileCreator = plugin.getDeath();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
            boolean messageBroadcast = fileCreator.getBoolean("deaths." + key + ".message-broadcast");
            // animation-broadcast defaults to true, line-message to 0 and death-type to "ALL";
            // message-broadcast has no default given here.
            boolean animationBroadcast = fileCreator.getBoolean("deaths." + key + ".animation-broadcast", true);
            int lineMessage = fileCreator.getInt("deaths." + key + ".line-message", 0);
            String deathType = fileCreator.getString("deaths." + key + ".death-type", "ALL");
            // The game mode name is upper-cased, so "spectator" or "Survival" match; with no key
            // set it is SPECTATOR.
            String gameModeString = fileCreator.getString("deaths." + key + ".game-mode", "SPECTATOR");
            GameMode gameMode;
            try{
                gameMode = GameMode.valueOf(gameModeString.toUpperCase());
            }catch (IllegalArgumentException e){
                plugin.getLogger().warning("Game mode " + gameModeString + " not found!");
                // An unknown game mode skips only this death entry after a warning; the other
                // deaths still load.
                continue;
            }
            DeathFrame deathFrame = new DeathFrame(key, startFrame, endFrame, commands, messages, messageBroadcast, deathType, gameMode, lineMessage, animationBroadcast);
            if(fileCreator.contains("deaths." + key + ".tool-executor")){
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
     * Builds the status tool registered as "states"; each entry's status-type picks which frame
     * class is built and which message keys are read.
     */
    private void loadStatusTool(){
        plugin.getLogger().info("Loading states tool...");
        FileCreator fileCreator = plugin.getStates();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
            plugin.getLogger().info("States tool disabled!");
            return;
        }
        Map<String, StatusFrame> statusFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "TITLE").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        Status status = new Status("states", true, toolConfig, messageType);
        // Only the four types SUN, ETERNAL_FIRE, ZOMBIFICATION and WATER_OXYGEN have their own
        // branches; every other valid type falls through to a plain StatusFrame.
        for(String key : fileCreator.getConfigurationSection("states").getKeys(false)){
            plugin.getLogger().info("Loading state: " + key);
            String startFrame = fileCreator.getString("states." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("states." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("states." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("states." + key + ".messages"));
            // With no status-type set this is empty, so valueOf throws IllegalArgumentException
            // and the entry is skipped like an unknown type.
            String statusTypeString = fileCreator.getString("states." + key + ".status-type", "");
            StatusType statusType;
            try{
                statusType = StatusType.valueOf(statusTypeString.toUpperCase());
            }catch (IllegalArgumentException e){
                plugin.getLogger().warning("Status type " + statusTypeString + " not found!");
                continue;
            }
            // For this type and the three below, the lists read from "messages" and "commands" are
            // replaced by those under "on-messages" and "on-commands", plus off lists, so the
            // plain keys have no effect for them.
            if(statusType == StatusType.SUN){
                messages = parseIcon(fileCreator.getStringList("states." + key + ".on-messages"));
                commands = parseIcon(fileCreator.getStringList("states." + key + ".on-commands"));
                List<String> offMessages = parseIcon(fileCreator.getStringList("states." + key + ".off-messages"));
                List<String> offCommands = parseIcon(fileCreator.getStringList("states." + key + ".off-commands"));
                // Unlike the other status variants, SunFrame also receives the plugin instance.
                SunFrame statusFrame = new SunFrame(key, startFrame, endFrame, commands, messages, statusType, plugin, offMessages, offCommands);
                statusFrame.setToolParent(status);
                statusFrames.put(key, statusFrame);
                // Each variant branch ends with continue so the entry is not added a second time
                // as a plain StatusFrame below.
                continue;
            }
            if(statusType == StatusType.ETERNAL_FIRE){
                messages = parseIcon(fileCreator.getStringList("states." + key + ".on-messages"));
                commands = parseIcon(fileCreator.getStringList("states." + key + ".on-commands"));
                List<String> offMessages = parseIcon(fileCreator.getStringList("states." + key + ".off-messages"));
                List<String> offCommands = parseIcon(fileCreator.getStringList("states." + key + ".off-commands"));
                EternalFireFrame eternalFireFrame = new EternalFireFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands);
                eternalFireFrame.setToolParent(status);
                statusFrames.put(key, eternalFireFrame);
                continue;
            }
            if(statusType == StatusType.ZOMBIFICATION){
                messages = parseIcon(fileCreator.getStringList("states." + key + ".on-messages"));
                commands = parseIcon(fileCreator.getStringList("states." + key + ".on-commands"));
                List<String> offMessages = parseIcon(fileCreator.getStringList("states." + key + ".off-messages"));
                List<String> offCommands = parseIcon(fileCreator.getStringList("states." + key + ".off-commands"));
                // zombification-time is read with no default, while toggleable defaults to false.
                int zombificationTime = fileCreator.getInt("states." + key + ".zombification-time");
                boolean toggleable = fileCreator.getBoolean("states." + key + ".toggleable", false);
                ZombificationFrame statusFrame = new ZombificationFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands, zombificationTime, toggleable);
                statusFrame.setToolParent(status);
                statusFrames.put(key, statusFrame);
                continue;
            }
            if(statusType == StatusType.WATER_OXYGEN){
                messages = parseIcon(fileCreator.getStringList("states." + key + ".on-messages"));
                commands = parseIcon(fileCreator.getStringList("states." + key + ".on-commands"));
                List<String> offMessages = parseIcon(fileCreator.getStringList("states." + key + ".off-messages"));
                List<String> offCommands = parseIcon(fileCreator.getStringList("states." + key + ".off-commands"));
                WaterOxygenFrame waterOxygenFrame = new WaterOxygenFrame(key, startFrame, endFrame, commands, messages, statusType, offMessages, offCommands);
                waterOxygenFrame.setToolParent(status);
                statusFrames.put(key, waterOxygenFrame);
                continue;
            }
            // Reached for any status type without a branch above; such frames use the plain
            // messages and commands keys.
            StatusFrame statusFrame = new StatusFrame(key, startFrame, endFrame, commands, messages, statusType);
            statusFrame.setToolParent(status);
            statusFrames.put(key, statusFrame);
        }
        status.setFrames(statusFrames);
        registerTool(status);
    }

    /**
     * Builds the events tool; each key under "events" becomes an EventFrame that carries its own
     * sound next to the tool-wide one in ToolConfig.
     */
    private void loadEventsTool(){
        plugin.getLogger().info("Loading events tool...");
        FileCreator fileCreator = plugin.getEvents();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
            // Per-event sound, separate from config.sound; it defaults to an empty string.
            String eventSound = fileCreator.getString("events." + key + ".sound", "");
            EventFrame eventFrame = new EventFrame(key, startFrame, endFrame, commands, messages, eventSound);
            if(fileCreator.contains("events." + key + ".tool-executor")){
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
     * Builds the items tool: each key under "items" yields a tagged ItemStack plus an ItemModel
     * chosen by item-type, wrapped in an ItemFrame.
     */
    private void loadItemsTool(){
        plugin.getLogger().info("Loading items tool...");
        FileCreator fileCreator = plugin.getItems();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
            plugin.getLogger().info("Events items disabled!");
            return;
        }
        Map<String, ItemFrame> itemFrames = new HashMap<>();
        int maxTicks = fileCreator.getInt("config.max-ticks", 0);
        int fadeIn = fileCreator.getInt("config.fade-in", 0);
        int stay = fileCreator.getInt("config.stay", 5);
        int fadeOut = fileCreator.getInt("config.fade-out", 0);
        String sound = fileCreator.getString("config.sound", "");
        MessageType messageType = MessageType.valueOf(fileCreator.getString("config.message-type", "CHAT").toUpperCase());
        ToolConfig toolConfig = new ToolConfig(maxTicks, fadeIn, stay, fadeOut, sound);
        // The same key is written into each item stack below and handed to ItemTool, so stacks
        // carry their frame key under it.
        NamespacedKey itemKey = new NamespacedKey(plugin, "items");
        ItemTool itemTool = new ItemTool("items", true, toolConfig, messageType, itemKey);
        for(String key : fileCreator.getConfigurationSection("items").getKeys(false)){
            plugin.getLogger().info("Loading item: " + key);
            // parseIcon turns a missing display name into an empty string before the stack is
            // built, so the builder never receives null from here.
            String displayName = parseIcon(fileCreator.getString("items." + key + ".item.display_name"));
            List<String> lore = parseIcon(fileCreator.getStringList("items." + key + ".item.lore"));
            ItemStack itemStack = fileCreator.getItemStackNotSerialized("items." + key + ".item", displayName, lore);
            ItemMeta itemMeta = itemStack.getItemMeta();
            // Stores the config key, such as "healing_potion", as a string in the stack's
            // persistent data; setItemMeta is then needed because getItemMeta hands back a meta
            // that must be set back onto the stack.
            itemMeta.getPersistentDataContainer().set(itemKey, PersistentDataType.STRING, key);
            itemStack.setItemMeta(itemMeta);
            String startFrame = fileCreator.getString("items." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("items." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("items." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("items." + key + ".messages"));
            boolean broadcastMessage = fileCreator.getBoolean("items." + key + ".message-broadcast");
            boolean bypassFood = fileCreator.getBoolean("items." + key + ".bypass-food", false);
            // The stack above is already built and tagged before the type is checked, so an entry
            // skipped here still went through that work.
            String itemType = fileCreator.getString("items." + key + ".item-type", "NONE");
            try {
                // valueOf checks the name and name() stores the canonical constant spelling, so
                // "health" becomes "HEALTH" before getItemModel parses it again.
                itemType = ItemType.valueOf(itemType.toUpperCase()).name();
            }catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Item type " + itemType + " not found in " + key + " skipping...");
                continue;
            }
            // The item type string is known to be valid here, so the second valueOf inside
            // getItemModel does not throw.
            ItemModel itemModel = getItemModel(fileCreator, key, itemType);
            ItemFrame itemFrame = new ItemFrame(key, startFrame, endFrame, commands, messages, itemStack, itemModel, broadcastMessage, bypassFood);
            if(fileCreator.contains("items." + key + ".tool-executor")){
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
     * Builds the player tool; each entry's type picks the frame class (lives, souls or plain) and,
     * through getPlayerAction, the action it carries.
     */
    private void loadPlayerTool(){
        plugin.getLogger().info("Loading player tool...");
        FileCreator fileCreator = plugin.getPlayerFile();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
            // With no type set, "NONE" is parsed; if PlayerType has no such constant the entry is
            // skipped with the warning below.
            String type = fileCreator.getString("player." + key + ".type", "NONE");
            PlayerType playerType;
            try {
                playerType = PlayerType.valueOf(type.toUpperCase());
            }catch (IllegalArgumentException exception){
                plugin.getLogger().warning("type " + type + " not found in " + key + " skipping...");
                continue;
            }
            // getPlayerAction returns null for types without a case, such as LIVES and SOULS, so
            // those frames are built with a null action.
            PlayerAction playerAction = getPlayerAction(fileCreator, key, playerType);
            PlayerFrame playerFrame;
            // Only LIVES reads data.max-lives, defaulting to 1; SOULS and every other type need no
            // extra data here.
            if(playerType == PlayerType.LIVES){
                int maxLives = fileCreator.getInt("player." + key + ".data.max-lives", 1);
                playerFrame = new PlayerLivesFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction, maxLives);
            }else if(playerType == PlayerType.SOULS){
                playerFrame = new PlayerSoulsFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction);
            }else{
                playerFrame = new PlayerFrame(key, startFrame, endFrame, commands, messages, playerType, broadcastMessage, playerAction);
            }
            if(fileCreator.contains("player." + key + ".tool-executor")){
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
     * Does nothing when no "crafts" tool was registered, such as on the first load or when crafts
     * were disabled; otherwise each old frame undoes its registration with the plugin.
     */
    private void unloadCraftsTool(){
        if(!tools.containsKey("crafts")){
            return;
        }
        // The cast holds because only loadCraftsTool registers a tool named "crafts" in this
        // class.
        CraftTool craftTool = (CraftTool) getTool("crafts");
        for(CraftFrame craftFrame : craftTool.getFrames().values()){
            craftFrame.unregister(plugin);
        }
    }

    /**
     * Builds the crafts tool; each key under "crafts" gives a CraftFrame from a template list and
     * a result string, and the frame is given the plugin.
     */
    private void loadCraftsTool(){
        plugin.getLogger().info("Loading crafts tool...");
        FileCreator fileCreator = plugin.getCrafts();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
            // The template is read with getStringListWF rather than getStringList and is not
            // passed through parseIcon, unlike the command and message lists.
            List<String> template = fileCreator.getStringListWF("crafts." + key + ".template");
            String result = fileCreator.getString("crafts." + key + ".result");
            CraftFrame craftFrame = new CraftFrame(key, startFrame, endFrame, commands, messages, plugin, template, result);
            if(fileCreator.contains("crafts." + key + ".tool-executor")){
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
     * Mirrors unloadCraftsTool: when a "campfires" tool exists from the previous load, each
     * campfire's blocks are unloaded before the map is cleared.
     */
    private void unloadCampfireTool(){
        if(!tools.containsKey("campfires")){
            return;
        }
        CampfireTool campfireTool = (CampfireTool) getTool("campfires");
        for(CampfireFrame campfireFrame : campfireTool.getFrames().values()){
            campfireFrame.getCampfire().unloadBlocks();
        }
    }

    /**
     * Builds the campfire tool; each entry becomes a Campfire with its action, allowed items,
     * optional template stack and four locations, wrapped in a CampfireFrame.
     */
    private void loadCampfireTool(){
        plugin.getLogger().info("Loading campfire tool...");
        FileCreator fileCreator = plugin.getCampfire();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
        // The key is built from the plugin and "campfire" and handed to CampfireTool; it differs
        // from the "items" key used for item stacks.
        NamespacedKey namespacedKey = new NamespacedKey(plugin, "campfire");
        CampfireTool campfireTool = new CampfireTool("campfires", true, toolConfig, messageType, namespacedKey);
        for(String key : fileCreator.getConfigurationSection("campfires").getKeys(false)){
            plugin.getLogger().info("Loading campfire: " + key);
            String startFrame = fileCreator.getString("campfires." + key + ".start-frame", "same");
            String endFrame = fileCreator.getString("campfires." + key + ".end-frame", "same");
            List<String> commands = parseIcon(fileCreator.getStringList("campfires." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("campfires." + key + ".messages"));
            // The template id names a frame of the items tool, which is why loadTools loads items
            // first.
            String itemId = fileCreator.getStringWF("campfires." + key + ".item-template");
            ItemStack itemStack = null;
            // If the items tool is absent (disabled or not yet loaded) the id is not checked and
            // the campfire gets a null stack; if it is present, an unknown id skips the campfire
            // entirely.
            if(tools.containsKey("items")){
                ItemTool itemTool = (ItemTool) getTool("items");
                if(!itemTool.getFrames().containsKey(itemId)){
                    plugin.getLogger().warning("Item template " + itemId + " not found in items tool Skipping campfire " + key);
                    continue;
                }
                itemStack = itemTool.getFrames().get(itemId).getItemStack();
            }
            List<String> itemsAllowed = fileCreator.getStringListWF("campfires." + key + ".items-allowed");
            // With no action set the campfire uses OPEN_MENU; the name is upper-cased, so case
            // does not matter.
            String actionType = fileCreator.getString("campfires." + key + ".action", "OPEN_MENU");
            CampfireActionType campfireActionType;
            try{
                campfireActionType = CampfireActionType.valueOf(actionType.toUpperCase());
            }catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Campfire action " + actionType + " not found in " + key + " skipping...");
                continue;
            }
            // All four locations are strings in the file, converted by
            // Utils.convertStringToLocation; corn1 and corn2 go to the Campfire together with
            // spawn and respawn.
            Location corn1 = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.corn1"));
            Location corn2 = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.corn2"));
            Location spawn = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.spawn"));
            Location respawn = Utils.convertStringToLocation(fileCreator.getStringWF("campfires." + key + ".data.respawn"));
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
     * Builds the transitions tool; each key under "transitions" becomes a TransitionFrame with one
     * frame string, its own sound and a model chosen by transition-type.
     */
    private void loadTransitionsTool(){
        plugin.getLogger().info("Loading transitions tool...");
        FileCreator fileCreator = plugin.getTransitions();
        boolean enabled = fileCreator.getBoolean("enabled");
        if(!enabled){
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
        // Unlike the other tools, TransitionTool receives the plugin instance as its first
        // argument.
        TransitionTool tool = new TransitionTool(plugin, "transitions", true, toolConfig,  messageType);
        for(String key : fileCreator.getConfigurationSection("transitions").getKeys(false)){
            plugin.getLogger().info("Loading transition: " + key);
            // Transitions read a single "frame" key, with no end frame, and this string also goes
            // through parseIcon, which other loaders do not do for frame strings.
            String startFrame = parseIcon(fileCreator.getString("transitions." + key + ".frame", "same"));
            List<String> commands = parseIcon(fileCreator.getStringList("transitions." + key + ".commands"));
            List<String> messages = parseIcon(fileCreator.getStringList("transitions." + key + ".messages"));
            String transitionSound = fileCreator.getString("transitions." + key + ".sound", "");
            // Defaults to TELEPORT; as with items, the validated name is stored in canonical form
            // for getTransitionModel.
            String transitionType = fileCreator.getString("transitions." + key + ".transition-type", "TELEPORT");
            try {
                transitionType = TransitionType.valueOf(transitionType.toUpperCase()).name();
            }catch (IllegalArgumentException exception){
                plugin.getLogger().warning("Transition type " + transitionType + " not found in " + key + " skipping...");
                continue;
            }
            // For any type other than TELEPORT the model returned is null, and the frame is built
            // with that null model.
            TransitionModel transitionModel = getTransitionModel(fileCreator, key, transitionType);
            TransitionFrame frame = new TransitionFrame(key, startFrame, commands, messages, transitionModel, transitionSound);
            frame.setToolParent(tool);
            transitionFrames.put(key, frame);
        }
        tool.setFrames(transitionFrames);
        registerTool(tool);
    }

    /**
     * Stores the tool under its own name; registering a second tool with the same name replaces
     * the first.
     */
    public void registerTool(Tool<?> tool){
        tools.put(tool.getName(), tool);
    }

    /**
     * Removes the tool from the map only; no unload steps run, unlike the ones loadTools performs
     * for crafts and campfires.
     */
    public void unregisterTool(String name){
        tools.remove(name);
    }

    /**
     * Runs a tool by name for the given players; an unknown name does nothing and reports nothing.
     */
    public void executeTool(String name, Set<Player> players, String option){
        Tool<?> tool = getTool(name);
        if(tool == null) return;
        // A null or empty option selects the one-argument execute, so "" and null behave the same.
        if(option == null || option.isEmpty()) {
            tool.execute(players);
            return;
        }
        tool.execute(players, option);
    }

    /**
     * Like the overload above but forwards a ToolExecutor. With a null or empty option the
     * executor is dropped and execute(players) runs.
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
     * Returns null for a name not registered, including tools whose file has enabled set to false.
     */
    public Tool<?> getTool(String name) {
        return tools.get(name);
    }

    /**
     * Returns the manager's own map, so changes made through it change what getTool and
     * executeTool see.
     */
    public Map<String, Tool<?>> getTools() {
        return tools;
    }

    /**
     * Replaces each ":id:" placeholder whose id is a frame of the icon tool with that frame's icon
     * text; unknown ids stay as they are. Example: with an icon frame "heart", "Hi :heart: :nope:"
     * becomes "Hi " + the heart icon text + " :nope:".
     */
    public String parseIcon(String message){
        // Null and empty both come back as an empty string, which is why callers can pass a
        // possibly missing config value.
        if(message == null || message.isEmpty()) return "";
        // Without a registered icon tool the text is returned unchanged, which is the case for
        // every call made before loadIconTool registers it.
        if(!tools.containsKey("icon")){
            return message;
        }
        Icon icon = (Icon) getTool("icon");
        Matcher matcher = pattern.matcher(message);
        // The matcher scans the original text even though message is reassigned, so a placeholder
        // that appears twice is found twice; the second replace finds nothing left to change.
        while (matcher.find()){
            String placeholder = matcher.group();
            // Removing every colon turns ":fire-icon:" into "fire-icon"; the pattern allows no
            // colon inside, so only the two delimiters are removed.
            String iconId = placeholder.replace(":", "");
            if(!icon.getFrames().containsKey(iconId)){
                continue;
            }
            IconFrame iconFrame = icon.getFrames().get(iconId);
            // String.replace swaps every occurrence of this placeholder, not only the one just
            // found.
            message = message.replace(placeholder, iconFrame.getIconUnicode());
        }
        return message;
    }

    /**
     * Rewrites each element in place with replaceAll and returns the same list object, so the
     * caller's list itself holds the parsed strings afterwards.
     */
    public List<String> parseIcon(List<String> message){
        message.replaceAll(this::parseIcon);
        return message;
    }

    /**
     * Maps a validated item type to the model object holding its extra data, read from
     * items.<key>.data.
     */
    private ItemModel getItemModel(FileCreator fileCreator, String key, String itemType) {
        // The type string has already passed valueOf in loadItemsTool, so this parse succeeds for
        // every caller in this class.
        ItemType itemTypeEnum = ItemType.valueOf(itemType.toUpperCase());
        switch (itemTypeEnum) {
            case HEALTH -> {
                // HEALTH defaults: heal-duration 1 and can-heal-with-player false.
                int healDuration = fileCreator.getInt("items." + key + ".data.heal-duration", 1);
                boolean canHealWithPlayer = fileCreator.getBoolean("items." + key + ".data.can-heal-with-player", false);
                return new HealthItem(healDuration, canHealWithPlayer);
            }
            case ENDER_CHEST -> {
                return new EnderCItem();
            }
            case SUN_BLOCK -> {
                // SUN_BLOCK defaults: sun-block-time 10 and interact-with-player false.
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
                // RESURRECT reads loss-soul with no default given here and menu defaulting to an
                // empty string.
                boolean lossSoul = fileCreator.getBoolean("items." + key + ".data.loss-soul");
                String menu = fileCreator.getString("items." + key + ".data.menu", "");
                return new ResurrectItem(plugin, lossSoul, menu);
            }
        }
        // Any item type without a case above, such as the default "NONE" when that constant
        // exists, gets a DefaultItem.
        return new DefaultItem();
    }

    /**
     * Only TELEPORT has a model; it reads override from the transition's own section, defaulting
     * to true.
     */
    private TransitionModel getTransitionModel(FileCreator fileCreator, String key, String transitionType) {
        TransitionType transitionTypeEnum = TransitionType.valueOf(transitionType.toUpperCase());
        if (transitionTypeEnum == TransitionType.TELEPORT) {
            boolean override = fileCreator.getBoolean("transitions." + key + ".override", true);
            return new TeleportTransition(override);
        }
        // Reached for every transition type except TELEPORT, so those frames are built with a null
        // model.
        return null;
    }

    /**
     * Creates the action object for a player type; only LOSS_FINAL_LIFE and REVIVE read extra
     * values from player.<key>.data.
     */
    private PlayerAction getPlayerAction(FileCreator fileCreator, String key, PlayerType playerType) {
        switch (playerType) {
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
                // wait-to-kick defaults to 0, and the kick messages go through parseIcon like the
                // frame messages.
                int waitToKick = fileCreator.getInt("player." + key + ".data.wait-to-kick", 0);
                List<String> messages = parseIcon(fileCreator.getStringList("player." + key + ".data.kick-messages"));
                return new PlayerLossFinalLifeAction(messages, waitToKick);
            }
            case REVIVE -> {
                // wait-to-respawn defaults to 2 when not set.
                int waitToRespawn = fileCreator.getInt("player." + key + ".data.wait-to-respawn", 2);
                return new PlayerReviveAction(waitToRespawn);
            }
        }
        // Returned for any type without a case, including LIVES and SOULS, whose frames are then
        // built with a null action.
        return null;
    }
}
