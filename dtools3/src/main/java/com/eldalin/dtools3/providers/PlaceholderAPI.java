/*
 * Registers a PlaceholderAPI expansion under the identifier dtools3 and answers its requests from
 * plugin state. onRequest resolves icon_ and states_ placeholders from the tool manager without
 * needing a player. After that, it resolves player_lives and player_has_soul from the cached data
 * of an online player. The two setPlaceholders helpers pass text straight to PlaceholderAPI's
 * static methods, which then call back into onRequest for dtools3 placeholders.
 */
package com.eldalin.dtools3.providers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.variants.StateVariant;
import com.eldalin.dtools3.cache.tools.icon.Icon;
import com.eldalin.dtools3.cache.tools.icon.IconFrame;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderAPI extends PlaceholderExpansion {
    /**
     * Captures the text inside the first pair of braces. Because [^}] stops at the first closing
     * brace, x_{heart}_y yields heart.
     */
    private final Pattern pattern = Pattern.compile("\\{([^}]*?)}");

    private final DTools3 plugin;

    public PlaceholderAPI(DTools3 plugin) {
        this.plugin = plugin;
        // Registering in the constructor makes the expansion active as soon as the object is
        // built.
        register();
    }

    public List<String> setPlaceholders(Player player, List<String> message){
        return me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, message);
    }

    public String setPlaceholders(Player player, String message){
        return me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, message);
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "dtools3";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onRequest(OfflinePlayer player, String identifier){
        if(identifier.startsWith("icon_")){
            String id = identifier.replace("icon_", "");
            // If the id contains an underscore, the frame key is taken from braces: icon_x_{heart}
            // gives heart. Without a brace pair the key stays empty.
            if(id.contains("_")){
                Matcher matcher = pattern.matcher(id);
                String iconId = "";
                if(matcher.find()){
                    iconId = matcher.group(1);
                }
                // A missing icon tool or a missing frame gives an empty string, not null, so the
                // placeholder still resolves.
                if(!plugin.getToolManager().getTools().containsKey("icon")) return "";
                Icon icon = (Icon) plugin.getToolManager().getTool("icon");
                if(!icon.getFrames().containsKey(iconId)) return "";
                IconFrame iconFrame = icon.getFrames().get(iconId);
                return iconFrame.getIconUnicode();
            }
            // An id without an underscore is used directly as the frame key, so icon_heart looks
            // up heart.
            if(!plugin.getToolManager().getTools().containsKey("icon")) return "";
            Icon icon = (Icon) plugin.getToolManager().getTool("icon");
            if(!icon.getFrames().containsKey(id)) return "";
            IconFrame iconFrame = icon.getFrames().get(id);
            return iconFrame.getIconUnicode();
        }
        if(identifier.startsWith("states_")){
            String id = identifier.replace("states_", "");
            // Same brace-extraction rule as the icon branch, but applied to state names.
            if(id.contains("_")){
                Matcher matcher = pattern.matcher(id);
                String statusId = "";
                if(matcher.find()){
                    statusId = matcher.group(1);
                }
                if(!plugin.getToolManager().getTools().containsKey("states")) return "";
                Status status = (Status) plugin.getToolManager().getTool("states");
                // Presence is checked in getFrames, but the value comes from
                // getStateVariantByName, so the name must be known to both. A null variant also
                // gives an empty string.
                if(!status.getFrames().containsKey(statusId)) return "";
                StateVariant stateVariant = status.getStateVariantByName(statusId);
                if(stateVariant == null) return "";
                // The result is the text true or false.
                return String.valueOf(stateVariant.isActive());
            }
            if(!plugin.getToolManager().getTools().containsKey("states")) return "";
            Status status = (Status) plugin.getToolManager().getTool("states");
            if(!status.getFrames().containsKey(id)) return "";
            StateVariant stateVariant = status.getStateVariantByName(id);
            if(stateVariant == null) return "";
            return String.valueOf(stateVariant.isActive());
        }

        // Only player placeholders reach this point. Returning null leaves the placeholder
        // unresolved for offline or missing players.
        if (player == null || !player.isOnline() || player.getPlayer() == null) return null;

        // An online player without cached data gets an empty string.
        if(!plugin.getPlayerDataManager().hasPlayerData(player.getPlayer())) return "";
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player.getPlayer());
        if (identifier.equals("player_lives")) {
            return String.valueOf(playerData.getLives().getCurrentLives());
        }
        if(identifier.equals("player_has_soul")){
            return String.valueOf(playerData.getSoul().isSoul());
        }
        // An unrecognised identifier returns null, so PlaceholderAPI treats it as unknown.
        return null;
    }

}
