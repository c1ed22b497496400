/*
 * Takes the soul from a player who has one. Missing data or an already soulless player returns
 * false, so the frame fires only on a real change.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.entity.Player;

public class PlayerLossSoulAction extends PlayerActionFrame {

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        // A player who is already soulless is left unchanged.
        if(!playerData.getSoul().isSoul()) return false;
        playerData.getSoul().lossSoul();
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.LOSS_SOUL;
    }
}
