/*
 * Resets the player's zombification effect by going through the "states" tool, a Status, to its
 * ZOMBIFICATION frame; returns false if either is missing.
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

    public ResetZombItem(DTools3 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        // Checking the tools map first means the Status methods below are never called on a
        // missing tool.
        if (!plugin.getToolManager().getTools().containsKey("states")) return false;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if (status.getStatusFrameByType(StatusType.ZOMBIFICATION) == null) return false;
        // The ZOMBIFICATION frame is expected to be a ZombificationFrame; any other frame class
        // would throw ClassCastException here.
        ZombificationFrame zombificationFrame = (ZombificationFrame) status.getStatusFrameByType(StatusType.ZOMBIFICATION);
        zombificationFrame.resetEffect(player);
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.RESET_ZOMBIFICATION;
    }
}
