/*
 * Sets a respawned player's game mode after a configured delay in seconds.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class PlayerRespawnLifeAction extends PlayerActionFrame {
    private final String gameMode;
    private final int wait;
    public PlayerRespawnLifeAction(String gameMode, int wait) {
        this.gameMode = gameMode;
        this.wait = wait;
    }

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        // Always returns true at once, so the frame's output runs before the delayed change; a
        // wait of 3 seconds means 60 ticks.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            try{
                GameMode gameMode = GameMode.valueOf(this.gameMode.toUpperCase());
                player.setGameMode(gameMode);
            } catch (IllegalArgumentException ignored) {
                player.setGameMode(GameMode.SURVIVAL);
            }
        }, wait * 20L);
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.RESPAWN_LIFE;
    }
}
