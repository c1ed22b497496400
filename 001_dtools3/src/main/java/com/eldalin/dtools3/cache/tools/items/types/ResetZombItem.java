/*
 * Item model of type RESET_ZOMBIFICATION that looks up the tool registered as states, takes its
 * ZOMBIFICATION status frame and calls resetEffect on the player. A missing tool or frame makes
 * the use a silent no-op, and the used stack is not reduced here.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.ZombificationFrame;
import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;

public class ResetZombItem implements ItemModel {
    private final DTools3 plugin;

    public ResetZombItem(DTools3 plugin){
        this.plugin = plugin;
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.ZOMBIFICATION) == null) return;
        // The casts assume the states tool is a Status and its zombification frame a
        // ZombificationFrame.
        ZombificationFrame zombificationFrame = (ZombificationFrame) status.getStatusFrameByType(StatusType.ZOMBIFICATION);
        zombificationFrame.resetEffect(player);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.RESET_ZOMBIFICATION;
    }
}
