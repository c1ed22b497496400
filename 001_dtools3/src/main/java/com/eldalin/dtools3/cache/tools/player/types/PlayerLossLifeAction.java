/*
 * Takes one life from a player, except when exactly one is left, so this action never removes the
 * last life.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.entity.Player;

public class PlayerLossLifeAction extends PlayerActionFrame {

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        if(playerData.getLives().getCurrentLives() == 1) return false;
        // Success follows whatever decreaseLives reports, so the frame fires only when that call
        // says it worked.
        return playerData.getLives().decreaseLives();
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.LOSS_LIFE;
    }
}
