/*
 * Holds one configured item entry: the ItemStack handed out, the ItemModel that acts when the item
 * is used, and flags read by ItemTool and other callers.
 */
package com.eldalin.dtools3.cache.tools.items;

import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.items.types.ItemModel;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ItemFrame extends FrameTool {
    private final ItemStack itemStack;
    private final ItemModel itemModel;
    /**
     * Passed as the last argument of sendMessages in ItemTool.executeItem.
     */
    private final boolean broadcastMessage;
    private boolean bypassFood;

    public ItemFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, ItemStack itemStack, ItemModel itemModel, boolean broadcastMessage, boolean bypassFood) {
        super(name, startFrame, endFrame, commands, messages);
        this.itemStack = itemStack;
        this.itemModel = itemModel;
        this.broadcastMessage = broadcastMessage;
        this.bypassFood = bypassFood;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public ItemModel getItemModel() {
        return itemModel;
    }

    /**
     * Delegates to the model, so a frame built with a null itemModel throws here.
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
