/*
 * Exposes plugin data to PlaceholderAPI as an expansion registered under the identifier dtools3 as
 * soon as it is constructed, and wraps the library's static setPlaceholders calls for other code.
 * onRequest answers two kinds of identifiers. Those starting with icon_ resolve to an icon frame's
 * unicode string from the icon tool and need no player. player_lives and player_has_soul need an
 * online player whose data is already cached. Missing tools, frames or player data yield an empty
 * string, while unknown identifiers and absent players yield null.
 */
package com.eldalin.dtools3.providers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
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
     * Captures the text inside the first pair of braces, non-greedily; for x_{heart} group 1 is
     * heart.
     */
    private final Pattern pattern = Pattern.compile("\\{([^}]*?)}");
    private final DTools3 plugin;

    public PlaceholderAPI(DTools3 plugin) {
        this.plugin = plugin;
        register();
    }

    public List<String> setPlaceholders(Player player, List<String> message) {
        return me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, message);
    }

    public String setPlaceholders(Player player, String message) {
        return me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, message);
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return "Aldo Vireo";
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
    public String onRequest(OfflinePlayer player, String identifier) {
        if(identifier.startsWith("icon_")){
            // Removes every occurrence of icon_, so icon_heart gives the frame id heart.
            String id = identifier.replace("icon_", "");
            // An id with an underscore must carry its frame id in braces: icon_big_{star} gives
            // star. With no braces, iconId stays empty and is looked up as it is.
            if(id.contains("_")){
                Matcher matcher = this.pattern.matcher(id);
                String iconId = "";
                if(matcher.find()) {
                    iconId = matcher.group(1);
                }
                if(!plugin.getToolManager().getTools().containsKey("icon")){
                    return "";
                }
                Icon icon = (Icon) plugin.getToolManager().getTool("icon");
                if(!icon.getFrames().containsKey(iconId)){
                    return "";
                }
                IconFrame iconFrame = icon.getFrames().get(iconId);
                return iconFrame.getIconUnicode();
            }
            if(!plugin.getToolManager().getTools().containsKey("icon")){
                return "";
            }
            Icon icon = (Icon) plugin.getToolManager().getTool("icon");
            if(!icon.getFrames().containsKey(id)){
                return "";
            }
            IconFrame iconFrame = icon.getFrames().get(id);
            return iconFrame.getIconUnicode();
        }
        // Null tells PlaceholderAPI the placeholder is unhandled, so the text is left as written.
        if(player == null || !player.isOnline()) return null;
        if(player.getPlayer() == null) return null;
        // Checked with hasPlayerData rather than getPlayerData, because getPlayerData would create
        // and cache a new entry for this player.
        if(!plugin.getPlayerDataManager().hasPlayerData(player.getPlayer())){
            return "";
        }
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player.getPlayer());
        if(identifier.equals("player_lives")){
            return String.valueOf(playerData.getLives().getCurrentLives());
        }
        if(identifier.equals("player_has_soul")){
            return String.valueOf(playerData.getSoul().isSoul());
        }
        return null;
    }
}
