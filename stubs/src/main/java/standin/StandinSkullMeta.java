// Part of the stand-in server: the meta of a player head.
package standin;

import java.util.Objects;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Keeps the owner in a plain field with no profile lookup, and setting it always reports success.
 */
public class StandinSkullMeta extends StandinItemMeta implements SkullMeta {
    private OfflinePlayer owner;

    @Override
    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public StandinSkullMeta clone() {
        return (StandinSkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(owner, ((StandinSkullMeta) o).owner);
    }

    @Override
    public String toString() {
        return super.toString() + "{owner=" + (owner == null ? null : owner.getName()) + "}";
    }
}
