// Stand-in for the Bukkit/Paper server API: whatever shot a projectile.
package org.bukkit.projectiles;

/**
 * Empty here; Bukkit's interface declares launchProjectile.
 */
public interface ProjectileSource {
}
