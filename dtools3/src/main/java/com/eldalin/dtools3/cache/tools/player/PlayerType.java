/*
 * Event kinds by which PlayerTool selects a frame and its action.
 */
package com.eldalin.dtools3.cache.tools.player;

public enum PlayerType {
    LIVES,
    WIN_LIFE,
    LOSS_LIFE,
    LOSS_FINAL_LIFE,
    RESPAWN_LIFE,
    SOULS,
    RECOVER_SOUL,
    LOSS_SOUL,
    LOSS_SOUL_REVIVE,
    REVIVE,
    NONE
}
