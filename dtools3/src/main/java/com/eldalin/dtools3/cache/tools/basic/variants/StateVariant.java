package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Frame with an on/off state; Status toggles it and then calls activate or deactivate to match.
 */
public interface StateVariant {

    void toggleActive();
    boolean isActive();
    void activate(DTools3 plugin, Set<Player> players);
    void deactivate(DTools3 plugin, Set<Player> players);

}
