/*
 * Wraps one Bukkit player with the plugin's per-player state: lives, soul, a revived flag,
 * objective points, an optional FastBoard sidebar and membership in two shared boss bars. The
 * player's id and name are captured once, at construction. The boss bar and FastBoard methods
 * check their own state first, so repeated show/hide or create/delete calls do nothing extra.
 * saveLocation and teleportToSaveLocation pair up through the player's persistent data container,
 * which holds the stored location outside this object.
 */
package com.eldalin.dtools3.cache.player;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.lives.Lives;
import com.eldalin.dtools3.cache.player.souls.Soul;
import com.eldalin.dtools3.libs.fastboard.FastBoard;
import com.eldalin.dtools3.utils.Utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * The natural order is ascending objective points, so sorting puts the lowest scorer first.
 */
public class PlayerData implements Comparable<PlayerData>{
    private final Player player;
    private final UUID uniqueId;
    private final String playerName;
    private final Soul soul;
    private final Lives lives;
    private boolean revived;
    private FastBoard fastBoard;
    private boolean hasBossBar;
    private int objectivePoints;

    /**
     * A count of -1 means the player starts with no lives: isLive returns false and decreaseLives
     * refuses.
     */
    public PlayerData(Player player) {
        this(player, -1);
    }

    public PlayerData(Player player, int lives) {
        this.player = player;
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

    public FastBoard getFastBoard() {
        return fastBoard;
    }

    /**
     * On an existing board only the title changes; a new board also gets one empty line at index
     * 0.
     */
    public void createFastBoard(String title) {
        if(isFastBoardCreated()) {
            fastBoard.updateTitle(title);
            return;
        }
        fastBoard = new FastBoard(getPlayer());
        fastBoard.updateTitle(title);
        fastBoard.updateLine(0, "");
    }

    public void deleteFastBoard() {
        if(!isFastBoardCreated()) return;
        fastBoard.delete();
        fastBoard = null;
    }

    public boolean isFastBoardCreated() {
        return fastBoard != null;
    }

    /**
     * Both bars are looked up by the keys the plugin holds, so they must already exist on the
     * server; hasBossBar keeps the player from being added twice.
     */
    public void showBossBar(DTools3 plugin) {
        if(hasBossBar) return;
        KeyedBossBar emptyBar = Bukkit.getBossBar(plugin.getBossBarEmpty());
        KeyedBossBar contentBar = Bukkit.getBossBar(plugin.getBossBarContent());
        emptyBar.addPlayer(getPlayer());
        contentBar.addPlayer(getPlayer());
        hasBossBar = true;
    }

    public void hideBossBar(DTools3 plugin) {
        if(!hasBossBar) return;
        KeyedBossBar contentBar = Bukkit.getBossBar(plugin.getBossBarContent());
        KeyedBossBar emptyBar = Bukkit.getBossBar(plugin.getBossBarEmpty());
        contentBar.removePlayer(getPlayer());
        emptyBar.removePlayer(getPlayer());
        hasBossBar = false;
    }

    /**
     * Overwrites any location saved earlier under the plugin's key, so only the latest one is
     * kept.
     */
    public void saveLocation(DTools3 plugin) {
        Location location = getPlayer().getLocation();
        getPlayer().getPersistentDataContainer().set(plugin.getSaveLocation(), PersistentDataType.STRING, Utils.convertLocationToString(location, false));
    }

    /**
     * The saved entry is removed before parsing, so a string that fails to convert is discarded
     * and a second call does nothing.
     */
    public void teleportToSaveLocation(DTools3 plugin) {
        if(!getPlayer().getPersistentDataContainer().has(plugin.getSaveLocation(), PersistentDataType.STRING)) return;
        String locationString = getPlayer().getPersistentDataContainer().get(plugin.getSaveLocation(), PersistentDataType.STRING);
        getPlayer().getPersistentDataContainer().remove(plugin.getSaveLocation());
        if(locationString == null) return;
        Location newLocation = Utils.convertStringToLocation(locationString);
        if(newLocation == null) return;
        getPlayer().teleport(newLocation);
    }

    public void resetObjectivePoints() {
        objectivePoints = 0;
    }

    public void increaseObjectivePoints() {
        increaseObjectivePoints(1);
    }

    public void decreaseObjectivePoints() {
        decreaseObjectivePoints(1);
    }

    /**
     * There is no lower bound, so points can go negative: 1 minus 3 gives -2.
     */
    public void decreaseObjectivePoints(int points) {
        objectivePoints -= points;
    }

    public void increaseObjectivePoints(int points) {
        objectivePoints += points;
    }

    public int getObjectivePoints() {
        return objectivePoints;
    }

    @Override
    public int compareTo(@NotNull PlayerData o) {
        return Integer.compare(objectivePoints, o.objectivePoints);
    }
}
