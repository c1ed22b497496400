/*
 * Schedules a delayed respawn at the default campfire's respawn point, restoring the player to
 * full health and survival mode.
 */
package com.eldalin.dtools3.cache.tools.player.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.campfire.CampfireFrame;
import com.eldalin.dtools3.cache.tools.campfire.CampfireTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;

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
        // A missing campfires tool, default frame or respawn point returns true without scheduling
        // anything, so the frame's messages and animation still run.
        if(!plugin.getToolManager().getTools().containsKey("campfires")) return true;
        CampfireTool campfireTool = (CampfireTool) plugin.getToolManager().getTool("campfires");
        CampfireFrame campfireFrame = campfireTool.getFrames().get("default");
        if(campfireFrame == null) return true;
        Location respawn = campfireFrame.getCampfire().getRespawn();
        if(respawn == null) return true;
        if(plugin.getToolManager().getTools().containsKey("transitions")) {
            TransitionTool transitionTool = (TransitionTool) plugin.getToolManager().getTool("transitions");
            // The transitions tool, when registered, is told to bypass this player before the
            // teleport is scheduled.
            transitionTool.bypassTransition(player);
        }
        plugin.getServer().getScheduler().runTaskLater(plugin, ()->{
            player.teleport(respawn);
            // Health is set to the max-health attribute value read when the task runs, not when it
            // was scheduled.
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
