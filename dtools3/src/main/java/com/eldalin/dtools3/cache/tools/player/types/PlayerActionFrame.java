/*
 * Base for actions that keep the PlayerFrame passed to setFrame in the parent field.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.cache.tools.player.PlayerFrame;

public abstract class PlayerActionFrame implements PlayerAction {

    protected PlayerFrame parent;

    @Override
    public void setFrame(PlayerFrame playerFrame) {
        parent = playerFrame;
    }
}
