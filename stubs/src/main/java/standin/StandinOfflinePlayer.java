// Part of the stand-in server: a player who has never joined.
package standin;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StandinOfflinePlayer implements OfflinePlayer {
    private final String name;
    private final UUID uuid;

    StandinOfflinePlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        // Fixed false, even once this UUID joins; a server's offline player checks whether that
        // player is online.
        return false;
    }

    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OfflinePlayer && Objects.equals(uuid, ((OfflinePlayer) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
