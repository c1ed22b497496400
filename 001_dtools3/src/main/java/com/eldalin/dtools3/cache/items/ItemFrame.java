/*
 * Carries one configured item: the ItemStack handed to players, the ItemModel that performs its
 * effect, and flags for broadcasting messages and bypassing food. getItemType delegates to the
 * model, so a frame's interaction modes come from the ItemModel it was built with.
 */
package com.eldalin.dtools3.cache.items;

import com.eldalin.dtools3.cache.FrameTool;
import com.eldalin.dtools3.cache.items.types.ItemModel;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ItemFrame extends FrameTool {
    private final ItemStack itemStack;
    private final ItemModel itemModel;
    private final boolean broadcastMessage;
    private boolean bypassFood;

    public ItemFrame(String frameKey, String startFrame, String endFrame, List<String> commands, List<String> messages, ItemStack itemStack, ItemModel itemModel, boolean broadcastMessage, boolean bypassFood) {
        super(frameKey, startFrame, endFrame, commands, messages);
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
     * A frame built with a null model throws NullPointerException here.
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
