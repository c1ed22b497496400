// Stand-in for the Bukkit/Paper server API: a boss bar shown to players, implemented by standin.StandinBossBar.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {
    String getTitle();

    void setTitle(String title);

    BarColor getColor();

    void setProgress(double progress);

    void addPlayer(Player player);

    void removePlayer(Player player);

    void removeAll();

    List<Player> getPlayers();

    boolean isVisible();

    void setVisible(boolean visible);
}
