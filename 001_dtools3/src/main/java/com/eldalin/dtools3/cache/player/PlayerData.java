/*
 * Per-player state holder tying a Bukkit player to a Soul, which starts active, and a Lives
 * counter, plus a revived flag that starts false.
 */
package com.eldalin.dtools3.cache.player;

import com.eldalin.dtools3.cache.player.lives.Lives;
import com.eldalin.dtools3.cache.player.souls.Soul;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerData {
    private final Player player;
    private final UUID uniqueId;
    private final String playerName;
    private final Soul soul;
    private final Lives lives;
    private boolean revived;

    public PlayerData(Player player) {
        // Without a count, lives start at -1, which Lives treats as not live and will not decrease
        // any further.
        this(player, -1);
    }

    public PlayerData(Player player, int lives){
        this.player = player;
        // UUID and name are read once here, so they stay as they were when this object was built.
        this.uniqueId = player.getUniqueId();
        this.playerName = player.getName();
        this.soul = new Soul(player);
        this.lives = new Lives(lives);
    }

    public Player getPlayer() {
        return player;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Soul getSoul() {
        return soul;
    }

    public Lives getLives() {
        return lives;
    }

    public void setRevived(boolean revived) {
        this.revived = revived;
    }

    public boolean isRevived() {
        return revived;
    }
}
