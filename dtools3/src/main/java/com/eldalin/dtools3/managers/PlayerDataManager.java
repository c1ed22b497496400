/*
 * Caches one PlayerData per player, keyed by the player's UUID as a string, and creates it on
 * first request. When the player tool is loaded and has a lives frame, new data starts from that
 * frame's maximum lives; otherwise the one-argument PlayerData constructor is used. Callers that
 * must not create data check hasPlayerData first.
 */
package com.eldalin.dtools3.managers;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.variants.PlayerLivesFrame;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PlayerDataManager {
    private final DTools3 plugin;
    private final Map<String, PlayerData> players;

    public PlayerDataManager(DTools3 plugin) {
        this.plugin = plugin;
        players = new HashMap<>();
    }

    /**
     * Lazily creates and caches the entry, so this never returns null; the player must be non-null
     * because its UUID is read.
     */
    public PlayerData getPlayerData(Player player) {
        if(players.containsKey(player.getUniqueId().toString())){
            return players.get(player.getUniqueId().toString());
        }
        return addPlayerData(player);
    }

    private PlayerData addPlayerData(Player player) {
        if(plugin.getToolManager().getTools().containsKey("player")){
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            if(playerTool.getPlayerFrame(PlayerType.LIVES) != null) {
                PlayerLivesFrame playerLivesFrame = (PlayerLivesFrame) playerTool.getPlayerFrame(PlayerType.LIVES);
                PlayerData playerData = new PlayerData(player, playerLivesFrame.getMaxLives());
                players.put(player.getUniqueId().toString(), playerData);
                return playerData;
            }
        }
        PlayerData playerData = new PlayerData(player);
        players.put(player.getUniqueId().toString(), playerData);
        return playerData;
    }

    public boolean hasPlayerData(Player player) {
        // Null-safe, unlike getPlayerData: a null player reads as having no data.
        if(player == null) return false;
        return players.containsKey(player.getUniqueId().toString());
    }

    public void removePlayerData(Player player) {
        if(player == null) return;
        players.remove(player.getUniqueId().toString());
    }

    /**
     * Returns the live cache map, so changes made through it affect this manager.
     */
    public Map<String, PlayerData> getPlayers() {
        return players;
    }
}
