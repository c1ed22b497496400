// Stand-in for the Bukkit/Paper server API: a boss bar the server keeps under a key.
package org.bukkit.boss;

import org.bukkit.Keyed;

public interface KeyedBossBar extends BossBar, Keyed {
}
