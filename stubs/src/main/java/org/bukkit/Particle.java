// Stand-in for the Bukkit/Paper server API: particle kinds.
package org.bukkit;

public enum Particle {
    HEART, FLAME, SMOKE_NORMAL, CLOUD, TOTEM, EXPLOSION_NORMAL, VILLAGER_HAPPY, PORTAL, END_ROD
}
