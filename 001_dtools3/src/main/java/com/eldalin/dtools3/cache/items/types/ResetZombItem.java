/*
 * An item model that clears a player's zombification through the status tool registered as
 * "states". It returns without effect if no such tool exists or it has no zombification frame.
 */
package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.basic.Status;
import com.eldalin.dtools3.cache.basic.StatusType;
import com.eldalin.dtools3.cache.basic.variants.ZombificationFrame;
import com.eldalin.dtools3.cache.items.ItemType;

import org.bukkit.entity.Player;

public class ResetZombItem implements ItemModel {
    private final DTools3 plugin;

    public ResetZombItem(DTools3 plugin) {
        this.plugin = plugin;
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.ZOMBIFICATION) == null) {
            return;
        }
        // The frame is looked up a second time and cast to ZombificationFrame. A frame of another
        // class under that type would throw ClassCastException.
        ZombificationFrame zombificationFrame = (ZombificationFrame) status.getStatusFrameByType(StatusType.ZOMBIFICATION);
        zombificationFrame.resetEffect(player);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.RESET_ZOMBIFICATION;
    }
}
