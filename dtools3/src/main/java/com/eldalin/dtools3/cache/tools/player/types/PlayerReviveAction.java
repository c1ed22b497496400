/*
 * Revives a player at the respawn point of the default campfire frame, restoring full health and
 * survival mode after a delay.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.campfire.CampfireFrame;
import com.eldalin.dtools3.cache.tools.campfire.CampfireTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public class PlayerReviveAction extends PlayerActionFrame {
    private final int waitToRespawn;

    public PlayerReviveAction(int waitToRespawn) {
        this.waitToRespawn = waitToRespawn;
    }

    @Override
    public boolean executeAction(DTools3 plugin, Player player, Object... args) {
        // Each missing piece (campfires tool, default frame, respawn location) still returns true,
        // so the frame's messages and commands run even when no teleport is scheduled.
        if(!plugin.getToolManager().getTools().containsKey("campfires")) return true;
        // The tool registered as campfires is assumed to be a CampfireTool.
        CampfireTool campfireTool = (CampfireTool) plugin.getToolManager().getTool("campfires");
        CampfireFrame campfireFrame = campfireTool.getFrames().get("default");
        if(campfireFrame == null) return true;
        Location respawn = campfireFrame.getCampfire().getRespawn();
        if(respawn == null) return true;
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            player.teleport(respawn);
            // Health is set to the player's maximum health attribute, so any raised maximum is
            // filled.
            player.setHealth(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            player.setGameMode(GameMode.SURVIVAL);
        }, waitToRespawn * 20L);
        return true;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.REVIVE;
    }
}
