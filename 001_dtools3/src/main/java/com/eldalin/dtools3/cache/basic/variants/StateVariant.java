package com.eldalin.dtools3.cache.basic.variants;

import com.eldalin.dtools3.DTools3;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * A frame with an on/off state; callers flip it with toggleActive and then call activate or
 * deactivate to match the new state.
 */
public interface StateVariant {
    void toggleActive();
    boolean isActive();
    void activate(DTools3 plugin, Set<Player> players);
    void deactivate(DTools3 plugin, Set<Player> players);
}
