// Part of the stand-in server: a boss bar with its viewers; title changes are shown to them.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.NamespacedKey;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.entity.Player;

public class StandinBossBar implements KeyedBossBar {
    private final StandinServer server;
    private final NamespacedKey key;
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Set<BarFlag> flags = EnumSet.noneOf(BarFlag.class);
    private volatile String title;
    private BarColor color;
    private BarStyle style;
    private double progress = 1.0;
    private volatile boolean visible = true;

    StandinBossBar(StandinServer server, NamespacedKey key, String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.server = server;
        this.key = key;
        this.title = title;
        this.color = color;
        this.style = style;
        this.flags.addAll(Arrays.asList(flags));
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        if(visible) {
            for(Player player : players) server.output(player.getName(), "bossbar", this.title);
        }
    }

    @Override
    public BarColor getColor() {
        return color;
    }

    @Override
    public void setProgress(double progress) {
        if(progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    @Override
    public synchronized void addPlayer(Player player) {
        if(players.contains(player)) return;
        players.add(player);
        if(visible) server.output(player.getName(), "bossbar", title);
    }

    @Override
    public synchronized void removePlayer(Player player) {
        // Prints nothing, while a server sends the player a packet that hides the bar.
        players.remove(player);
    }

    @Override
    public synchronized void removeAll() {
        players.clear();
    }

    @Override
    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        // Showing it again prints nothing; a server sends the bar to every viewer again.
        this.visible = visible;
    }
}
