/*
 * Rolls a percentage chance when the item's effect runs. On a hit it tags the player with
 * "dtools3-custom-totem" metadata holding the FailedTotem id and returns true.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class FailedTotemItem implements ItemModel{
    private final DTools3 plugin;
    /**
     * Chance as a percentage, compared against a draw between 0 and 100.
     */
    private final double percentToFail;

    public FailedTotemItem(DTools3 plugin, double percentToFail) {
        this.plugin = plugin;
        this.percentToFail = percentToFail;
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        // 0 never fails; 100 always does, as every draw is below 100.
        if(percentToFail == 0) return false;
        double random = Math.random() * 100;
        // The draw lies in [0, 100); with percentToFail 25, a draw of 30 returns false, while a
        // draw of 10 sets the metadata and returns true.
        if(random > percentToFail) return false;
        player.setMetadata("dtools3-custom-totem", new FixedMetadataValue(plugin, TotemType.FailedTotem.getId()));
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.FAILED_TOTEM;
    }

    public double getPercentToFail() {
        return percentToFail;
    }

    public enum TotemType {
        FailedTotem(-1);

        private final int id;

        TotemType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the constants; an id with no match returns null.
         */
        public static TotemType getById(int id) {
            for (TotemType value : values()) {
                if (value.getId() == id) return value;
            }
            return null;
        }
    }
}
