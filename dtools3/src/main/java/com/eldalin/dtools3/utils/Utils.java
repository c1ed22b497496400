package com.eldalin.dtools3.utils;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Utils {

    /**
     * Resolves comma-separated player names, such as "Steve,Alex", to the online players among
     * them. Names of offline players are skipped, so an empty set means nobody was found. "*" and
     * "all" are not handled here; callers check them first.
     */
    public static Set<Player> getPlayers(String players) {
        Set<Player> playersSet = new HashSet<>();
        // Duplicate names collapse in the set, so "Steve,Steve" gives one player.
        for(String name : players.split(",")){
            Player player = Bukkit.getPlayer(name);
            if(player == null) continue;
            playersSet.add(player);
        }
        return playersSet;
    }

    /**
     * Writes "world,x,y,z" with whole block coordinates when block is true, e.g. "world,10,64,-3",
     * and "world,x,y,z,yaw,pitch" otherwise, e.g. "world,10.5,64.0,-3.2,90.0,0.0". A null location
     * gives null.
     */
    public static String convertLocationToString(Location location, boolean block) {
        if(location == null) return null;
        String world = location.getWorld().getName();
        if(block) {
            // getBlockX floors, so x -3.2 is written as -4, not -3.
            return world + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
        }
        return world + "," + location.getX() + "," + location.getY() + "," + location.getZ() + "," + location.getYaw() + "," + location.getPitch();
    }

    /**
     * Reads either form written by convertLocationToString; without yaw and pitch both are 0. Null
     * text, a world that is not loaded, a count other than four or six parts or a part that is
     * not a number all give null.
     */
    public static Location convertStringToLocation(String text) {
        if(text == null) return null;
        String[] parts = text.split(",");
        // Four parts is the block form and six the full form. Any other count is rejected before
        // the world lookup.
        if(parts.length != 4 && parts.length != 6) return null;
        World world = Bukkit.getWorld(parts[0]);
        if(world == null) return null;
        try {
            double x = Double.parseDouble(parts[1]);
            double y = Double.parseDouble(parts[2]);
            double z = Double.parseDouble(parts[3]);
            // The block form reads back as the block's corner: "world,10,64,-3" gives 10.0, 64.0,
            // -3.0, with yaw and pitch 0.
            if(parts.length == 4) return new Location(world, x, y, z);
            float yaw = Float.parseFloat(parts[4]);
            float pitch = Float.parseFloat(parts[5]);
            return new Location(world, x, y, z, yaw, pitch);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A new player head of the given player, carrying the template's name and lore. The template
     * itself is left unchanged.
     */
    public static ItemStack getCustomHead(ItemStack template, OfflinePlayer offlinePlayer) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        // The cast holds because the item is a PLAYER_HEAD.
        SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
        skullMeta.setOwningPlayer(offlinePlayer);
        // An AIR template has no meta, which gives a plain head with no name or lore.
        ItemMeta templateMeta = template.getItemMeta();
        if(templateMeta != null) {
            if(templateMeta.hasDisplayName()) skullMeta.setDisplayName(templateMeta.getDisplayName());
            if(templateMeta.hasLore()) skullMeta.setLore(templateMeta.getLore());
        }
        // getItemMeta hands out a copy, so the changes only count once it is set back.
        head.setItemMeta(skullMeta);
        return head;
    }
}
