/*
 * Takes one life from a player and, once no lives remain, kicks them after a delay with a
 * configured message.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import java.util.List;

import org.bukkit.entity.Player;

public class PlayerLossFinalLifeAction extends PlayerActionFrame {
    private final String message;
    private final int waitToKick;

    public PlayerLossFinalLifeAction(List<String> message, int waitToKick) {
        // Message lines are joined with newlines into one kick text.
        this.message = String.join("\n", message);
        this.waitToKick = waitToKick;
    }

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        // The life is taken before the check, so it is spent even when the player survives and
        // false is returned.
        playerData.getLives().decreaseLives();
        //he still alive
        if(playerData.getLives().isLive()) return false;
        // waitToKick counts seconds at 20 ticks each, e.g. 3 gives 60 ticks; the long literal
        // keeps the product in long.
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
