/*
 * Bukkit listener that feeds player actions into the currently active objective of the
 * "objectives" tool. Each handler fetches the tool and its active frame, and skips when either is
 * missing or when the frame's type does not match the event. For block, item and mob events it
 * then asks the frame whether the target matches its data, before calling increasePlayerObjective
 * with the acting player. Cancelled damage, block and consume events are ignored.
 */
package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.objectives.ObjectiveFrame;
import com.eldalin.dtools3.cache.tools.objectives.ObjectiveTool;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class ObjectivesListener implements Listener {

    private final DTools3 plugin;

    public ObjectivesListener(DTools3 plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");

        if(tool == null)
            return;

        ObjectiveFrame frame = tool.getObjectiveActive();

        if(frame == null)
            return;

        if(frame.getObjectiveType() != ObjectiveType.DEATH)
            return;

        // The dying player is the one credited, not a killer.
        frame.increasePlayerObjective(plugin, event.getEntity());
    }

    @EventHandler
    public void onPlayerKillEntity(EntityDamageByEntityEvent event){
        // Only direct hits by a player count; damage dealt through a projectile has the projectile
        // as damager and is never credited.
        if(!(event.getDamager() instanceof Player))
            return;

        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");

        if(tool == null)
            return;

        ObjectiveFrame frame = tool.getObjectiveActive();

        if(frame == null)
            return;

        if(event.isCancelled())
            return;

        Player player = (Player) event.getDamager();

        // Only the two kill types act here; any other objective type falls through both branches
        // untouched.
        if(frame.getObjectiveType() == ObjectiveType.KILL_MOBS){
            // Kills of players never count toward a mob-kill objective, and non-living entities
            // are skipped.
            if (event.getEntity() instanceof Player)
                return;

            if (!(event.getEntity() instanceof LivingEntity))
                return;

            LivingEntity livingEntity = (LivingEntity) event.getEntity();

            if(!frame.hasMatchData(livingEntity))
                return;

            //Checks if player damages enough damage to finish the entity
            if(event.getFinalDamage() < livingEntity.getHealth())
                return;

            frame.increasePlayerObjective(plugin, player);
        } else if(frame.getObjectiveType() == ObjectiveType.KILL_PLAYER){
            if (!(event.getEntity() instanceof Player))
                return;

            Player playerKilled = (Player) event.getEntity();

            if(event.getFinalDamage() < playerKilled.getHealth())
                return;

            frame.increasePlayerObjective(plugin, player);
        }
    }

    @EventHandler
    public void onPlayerPlaceBlock(BlockPlaceEvent event){
        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");

        if(tool == null)
            return;

        ObjectiveFrame frame = tool.getObjectiveActive();

        if(frame == null)
            return;

        Player player = event.getPlayer();

        if(event.isCancelled())
            return;

        if(frame.getObjectiveType() != ObjectiveType.PLACE_BLOCK)
            return;

        // The newly placed block, not the one it replaced, is matched against the frame's data.
        if(!frame.hasMatchData(event.getBlockPlaced()))
            return;

        frame.increasePlayerObjective(plugin, player);
    }

    @EventHandler
    public void onPlayerBreakBlock(BlockBreakEvent event){
        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");

        if(tool == null)
            return;

        ObjectiveFrame frame = tool.getObjectiveActive();

        if(frame == null)
            return;

        Player player = event.getPlayer();

        if(event.isCancelled())
            return;

        if(frame.getObjectiveType() != ObjectiveType.BREAK_BLOCK)
            return;

        // Matching sees the block before removal, as the break event fires before the block is
        // cleared.
        if(!frame.hasMatchData(event.getBlock()))
            return;

        frame.increasePlayerObjective(plugin, player);
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event){
        ObjectiveTool tool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");

        if(tool == null)
            return;

        ObjectiveFrame frame = tool.getObjectiveActive();

        if(frame == null)
            return;

        Player player = event.getPlayer();

        if(event.isCancelled())
            return;

        if(frame.getObjectiveType() != ObjectiveType.EAT)
            return;

        // The consumed item stack is what the frame compares.
        if(!frame.hasMatchData(event.getItem()))
            return;

        frame.increasePlayerObjective(plugin, player);
    }

}
