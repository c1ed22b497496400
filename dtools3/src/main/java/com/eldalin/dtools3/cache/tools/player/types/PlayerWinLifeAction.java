/*
 * Adds lives to a player: one by default, or the count parsed from the text of the first argument.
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
        // Fails only for players without stored data; any other call reports success.
        if(playerData == null) return false;
        int quantity = args.length > 0 ? Integer.parseInt(args[0].toString()) : 1;
        playerData.getLives().increaseLives(quantity);
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.WIN_LIFE;
    }
}
