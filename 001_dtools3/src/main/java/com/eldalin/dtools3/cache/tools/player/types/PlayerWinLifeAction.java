/*
 * Adds one life to a player who has stored data; no upper limit is checked here.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.entity.Player;

public class PlayerWinLifeAction extends PlayerActionFrame {

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // Without player data nothing changes and the frame does not fire.
        if(playerData == null) return false;
        playerData.getLives().increaseLives();
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.WIN_LIFE;
    }
}
