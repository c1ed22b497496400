/*
 * Tool whose frames describe custom items. execute gives a frame's ItemStack to players, and
 * executeItem runs the use side: it sends the frame's messages, runs its commands and lets the
 * frame's ItemModel act. Both look up the frame by key and do nothing when it is missing.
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
        execute(players, "ender_bag");
    }

    @Override
    public void execute(Set<Player> players, String key) {
        execute(players, key, null);
    }

    @Override
    public void execute(Set<Player> players, String key, ToolExecutor toolExecutor) {
        ItemFrame itemFrame = frames.get(key);
        if(itemFrame == null) return;
        // The caller's executor runs only after the item is handed out, and the plugin is looked
        // up only when there is an executor.
        giveItem(players, itemFrame.getItemStack());
        if(toolExecutor == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        toolExecutor.execute(plugin, players);
    }

    public void executeItem(Set<Player> players, String key, Object... objects) {
        ItemFrame itemFrame = frames.get(key);
        if(itemFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        sendMessages(plugin, players, itemFrame.getMessages(), itemFrame.isBroadcastMessage());
        itemFrame.executeCommands(players);
        // Only the first player the set's iterator yields gets the model's effect, and an empty
        // set throws NoSuchElementException. The objects are passed through for the model to
        // index.
        itemFrame.getItemModel().executeItem(players.iterator().next(), objects);
    }

    public NamespacedKey getItemKey() {
        return itemKey;
    }
}
