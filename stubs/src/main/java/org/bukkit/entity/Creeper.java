// Stand-in for the Bukkit/Paper server API: a creeper.
package org.bukkit.entity;

public interface Creeper extends Monster {
    boolean isPowered();

    void setPowered(boolean value);
}
