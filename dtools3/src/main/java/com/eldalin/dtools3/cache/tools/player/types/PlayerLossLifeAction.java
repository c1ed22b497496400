/*
 * Takes lives from a player, records where they died and reports whether any lives remain.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerLossLifeAction extends PlayerActionFrame {

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return false;
        // The text of the first argument gives the count, so "2" takes two lives; with no
        // arguments, one life is taken.
        int quantity = args.length > 0 ? Integer.parseInt(args[0].toString()) : 1;
        playerData.getLives().decreaseLives(quantity);
        player.setMetadata("dtools3-temp-death", new FixedMetadataValue(plugin, Utils.convertLocationToString(player.getLocation(), false)));
        // A player left at zero returns false, so PlayerTool sends nothing for this frame.
        return playerData.getLives().getCurrentLives() != 0;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.LOSS_LIFE;
    }
}
