/*
 * Handles a player's last life: once their lives are no longer live, it clears the temporary death
 * marker, switches to the configured game mode and schedules a kick.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class PlayerLossFinalLifeAction extends PlayerActionFrame {
    private final String message;
    private final String gameMode;
    private final int waitToKick;

    public PlayerLossFinalLifeAction(List<String> messages, int waitToKick, String gameMode) {
        // The configured lines become one kick message, one line each.
        this.message = String.join("\n", messages);
        this.waitToKick = waitToKick;
        this.gameMode = gameMode;
    }

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        // Returns false while the player still has lives, so nothing further runs.
        if(playerData.getLives().isLive()) return false;
        player.removeMetadata("dtools3-temp-death", plugin);
        try{
            // An unknown mode name leaves the game mode unchanged.
            GameMode gameModeValue = GameMode.valueOf(gameMode.toUpperCase());
            player.setGameMode(gameModeValue);
        } catch (IllegalArgumentException ignored) {}
        // Seconds become ticks at 20 per second, so a waitToKick of 5 kicks after 100 ticks.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> player.kickPlayer(message), waitToKick * 20L);
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.LOSS_FINAL_LIFE;
    }

    public String getMessage() {
        return message;
    }

    public int getWaitToKick() {
        return waitToKick;
    }
}
