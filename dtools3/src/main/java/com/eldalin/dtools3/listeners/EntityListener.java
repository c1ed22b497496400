/*
 * Bukkit listener that lets two status frames of the "states" tool act on entity events: one
 * cancels certain air changes of players in water, and the other is handed each newly spawned
 * creeper. Both handlers look the tool up on every event and return quietly when it or the needed
 * frame is absent.
 */
package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.CreeperChargedFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.WaterOxygenFrame;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

public class EntityListener implements Listener {

    private final DTools3 plugin;

    public EntityListener(DTools3 plugin){
        this.plugin = plugin;
    }


    @EventHandler
    public void onWater(EntityAirChangeEvent event){
        if(!(event.getEntity() instanceof Player))
            return;

        Player player = (Player) event.getEntity();

        if(!plugin.getToolManager().getTools().containsKey("states"))
            return;

        Status tool = (Status) plugin.getToolManager().getTool("states");

        if(tool.getStatusFrameByType(StatusType.WATER_OXYGEN) == null)
            return;

        WaterOxygenFrame frame = (WaterOxygenFrame) tool.getStatusFrameByType(StatusType.WATER_OXYGEN);

        if(!frame.isActive())
            return;

        if(!frame.playerIsInWater(player))
            return;

        // Air changes to an amount below the player's current air pass through; e.g. with 100 air
        // left, a change to 97 is allowed.
        if(event.getAmount() < player.getRemainingAir())
            return;

        // Amounts from -20 to 0 also pass, so from 100 air a change to 103 is cancelled while one
        // to 0 is not.
        if(event.getAmount() >= -20 && event.getAmount() <= 0)
            return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onSpawnCreeper(EntitySpawnEvent event){
        if(event.getEntityType() != EntityType.CREEPER)
            return;

        if(!plugin.getToolManager().getTools().containsKey("states"))
            return;

        Status tool = (Status) plugin.getToolManager().getTool("states");

        if(tool.getStatusFrameByType(StatusType.CREEPER_CHARGED) == null)
            return;

        CreeperChargedFrame frame = (CreeperChargedFrame) tool.getStatusFrameByType(StatusType.CREEPER_CHARGED);

        // No active check is made here, so every creeper spawn reaches the frame while it exists.
        frame.applyEffect(event.getEntity());
    }

}
