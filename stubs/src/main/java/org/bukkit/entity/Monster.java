// Stand-in for the Bukkit/Paper server API: a hostile mob.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
