/*
 * Hands out a campfire's setup wands and saves its locations. execute looks the frame up by name,
 * gives the players four wands built with this tool's key, and then runs the optional
 * ToolExecutor. saveCampfire writes the campfire's two corners, spawn and respawn under its name
 * in the plugin's campfire file, then calls save.
 */
package com.eldalin.dtools3.cache.tools.campfire;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.campfire.Campfire;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.files.FileCreator;
import com.eldalin.dtools3.utils.Utils;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class CampfireTool extends Tool<CampfireFrame> {
    /**
     * Key handed to each wand the campfire builds.
     */
    private NamespacedKey key;

    public CampfireTool(String name, boolean enable, ToolConfig toolConfig, MessageType messageType, NamespacedKey key) {
        super(name, enable, toolConfig, messageType);
        this.key = key;
    }

    @Override
    public void execute(Set<Player> players) {
        // With no name given, the frame called "default" is used.
        execute(players, "default");
    }

    @Override
    public void execute(Set<Player> players, String campfireName) {
        execute(players, campfireName, null);
    }

    @Override
    public void execute(Set<Player> players, String campfireName, ToolExecutor toolExecutor) {
        CampfireFrame campfireFrame = frames.get(campfireName);
        // For an unknown name no wands are given and the executor is not run.
        if(campfireFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // Give the wands to the players.
        giveItem(players, campfireFrame.getCampfire().getWandCorns(key));
        giveItem(players, campfireFrame.getCampfire().getWandSpawn(key));
        giveItem(players, campfireFrame.getCampfire().getWandRespawn(key));
        giveItem(players, campfireFrame.getCampfire().getWandSave(key));
        // The executor runs only after all four wands are given.
        if(toolExecutor != null) {
            toolExecutor.execute(plugin, players);
        }
    }

    public NamespacedKey getKey() {
        return key;
    }

    public void saveCampfire(DTools3 plugin, Campfire campfire) {
        FileCreator campfireFile = plugin.getCampfire();
        // Paths look like campfires.<name>.data.corn1; the corners are converted with the flag
        // true, spawn and respawn with false.
        campfireFile.set("campfires." + campfire.getName() + ".data.corn1", Utils.convertLocationToString(campfire.getFirstCorn(), true));
        campfireFile.set("campfires." + campfire.getName() + ".data.corn2", Utils.convertLocationToString(campfire.getSecondCorn(), true));
        campfireFile.set("campfires." + campfire.getName() + ".data.spawn", Utils.convertLocationToString(campfire.getSpawn(), false));
        campfireFile.set("campfires." + campfire.getName() + ".data.respawn", Utils.convertLocationToString(campfire.getRespawn(), false));
        campfireFile.save();
    }
}
