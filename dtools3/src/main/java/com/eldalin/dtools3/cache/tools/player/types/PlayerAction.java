/*
 * Contract for a one-player effect; a true result lets PlayerTool go on to messages, commands and
 * animation.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.entity.Player;

public interface PlayerAction {
    boolean executeAction(DTools3 plugin, Player player, Object... args);

    PlayerType getPlayerType();

    void setFrame(PlayerFrame playerFrame);
}
