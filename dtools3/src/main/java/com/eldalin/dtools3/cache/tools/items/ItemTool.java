/*
 * Gives configured items to players and runs their effects. execute looks up an ItemFrame by name,
 * gives its stack and then runs an optional executor. executeItem sends the frame's messages, runs
 * its commands and then lets the frame's ItemModel apply the effect.
 */
package com.eldalin.dtools3.cache.tools.items;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class ItemTool extends Tool<ItemFrame> {
    private final NamespacedKey itemKey;

    public ItemTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType, NamespacedKey itemKey) {
        super(name, enabled, toolConfig, messageType);
        this.itemKey = itemKey;
    }

    @Override
    public void execute(Set<Player> players) {
        // Defaults to the "ender_bag" frame; an unknown name gives nothing.
        execute(players, "ender_bag");
    }

    @Override
    public void execute(Set<Player> players, String itemName) {
        execute(players, itemName, null);
    }

    @Override
    public void execute(Set<Player> players, String itemName, ToolExecutor toolExecutor) {
        ItemFrame itemFrame = frames.get(itemName);
        if(itemFrame == null) return;
        giveItem(players, itemFrame.getItemStack());
        // The plugin instance is only fetched when there is an executor to run.
        if(toolExecutor == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        toolExecutor.execute(plugin, players);
    }

    public boolean executeItem(Set<Player> players, String itemId, Object... args){
        ItemFrame itemFrame = frames.get(itemId);
        if(itemFrame == null) return false;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // Messages and commands run before the model, so they fire even when the model returns
        // false.
        sendMessages(plugin, players, itemFrame.getMessages(), itemFrame.isBroadcastMessage());
        itemFrame.executeCommands(players);
        // Only the set's first player, in iteration order, reaches the model; an empty set throws
        // NoSuchElementException.
        return itemFrame.getItemModel().executeItem(players.iterator().next(), args);
    }

    public NamespacedKey getItemKey() {
        return itemKey;
    }
}
