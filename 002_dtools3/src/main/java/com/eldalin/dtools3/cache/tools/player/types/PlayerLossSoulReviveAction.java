package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.cache.tools.player.PlayerType;

/**
 * Same effect as the loss-soul action, bound to LOSS_SOUL_REVIVE so a separate frame can follow.
 */
public class PlayerLossSoulReviveAction extends PlayerLossSoulAction {

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.LOSS_SOUL_REVIVE;
    }
}
