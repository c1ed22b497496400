/*
 * Restores the soul of a player who lacks one. Missing data or a player who still has a soul
 * returns false.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.entity.Player;

public class PlayerRecoverSoulAction extends PlayerActionFrame {

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        // A player who still has a soul is left unchanged, so the frame does not fire twice.
        if(playerData.getSoul().isSoul()) return false;
        playerData.getSoul().recoverSoul();
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.RECOVER_SOUL;
    }
}
