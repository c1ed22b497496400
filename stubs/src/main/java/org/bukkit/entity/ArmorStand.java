// Stand-in for the Bukkit/Paper server API: an armor stand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
}
