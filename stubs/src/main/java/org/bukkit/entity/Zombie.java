// Stand-in for the Bukkit/Paper server API: a zombie.
package org.bukkit.entity;

public interface Zombie extends Monster {
}
