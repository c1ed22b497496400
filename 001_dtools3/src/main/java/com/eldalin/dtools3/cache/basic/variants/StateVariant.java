package com.eldalin.dtools3.cache.basic.variants;

import com.eldalin.dtools3.DTools3;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * A frame with an on/off state; callers flip it with toggleActive and then call active or deActive
 * to match the new state.
 */
public interface StateVariant {
    void toggleActive();
    boolean isActive();
    void active(DTools3 dTools3, Set<Player> selectedPlayers);
    void deActive(DTools3 dTools3, Set<Player> selectedPlayers);
}
