/*
 * Holds one configured item entry: the stack to hand out, the model that applies its effect, and
 * flags for message broadcasting and food bypass. These sit on top of the key, frame range,
 * commands and messages kept by FrameTool.
 */
package com.eldalin.dtools3.cache.tools.items;

import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.items.types.ItemModel;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFrame extends FrameTool {
    private final ItemStack itemStack;
    private final ItemModel itemModel;
    private final boolean broadcastMessage;
    private final boolean bypassFood;

    public ItemFrame(String key, String startFrame, String endFrame, List<String> commands, List<String> messages, ItemStack itemStack, ItemModel itemModel, boolean broadcastMessage, boolean bypassFood) {
        super(key, startFrame, endFrame, commands, messages);
        this.itemStack = itemStack;
        this.itemModel = itemModel;
        this.broadcastMessage = broadcastMessage;
        this.bypassFood = bypassFood;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * Builds the material key, e.g. "minecraft:stone", and appends ";" and the custom model data
     * when the meta has one, giving "minecraft:stone;5"; without meta or model data the bare key
     * is returned.
     */
    public String getItemToIcon() {
        String icon = itemStack.getType().getKey().toString();
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta == null) return icon;
        if(!itemMeta.hasCustomModelData()) return icon;
        int customModelData = itemMeta.getCustomModelData();
        return icon + ";" + customModelData;
    }

    public ItemModel getItemModel() {
        return itemModel;
    }

    /**
     * Delegates to the model, so the type follows whichever ItemModel the frame was built with.
     */
    public ItemType getItemType() {
        return itemModel.getItemType();
    }

    public boolean isBroadcastMessage() {
        return broadcastMessage;
    }

    public boolean isBypassFood() {
        return bypassFood;
    }
}
