/*
 * Manages item frames under a key namespaced to the plugin and named after the tool. execute only
 * gives a frame's ItemStack to players. executeItem is the use path: it sends the frame's
 * messages, runs its commands and triggers the ItemModel effect.
 */
package com.eldalin.dtools3.cache.items;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class ItemTool extends Tool<ItemFrame> {
    private final NamespacedKey itemKey;

    public ItemTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType, DTools3 plugin) {
        super(name, enabled, toolConfig, messageType);
        // The key's value is the tool name, so two ItemTools with the same name get equal keys.
        this.itemKey = new NamespacedKey(plugin, name);
    }

    @Override
    public void execute(Set<Player> players) {
        execute(players, "ender_bag");
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        ItemFrame frame = frames.get(frameName);
        if (frame == null) return;
        giveItem(players, frame.getItemStack());
        if (toolExecutor == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        toolExecutor.execute(plugin, players);
    }

    public void executeItem(Set<Player> players, String frameName, Object... objects) {
        ItemFrame frame = frames.get(frameName);
        if (frame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        sendMessages(plugin, players, frame.getMessages(), frame.isBroadcastMessage());
        frame.executeCommands(players);
        // Only the first player the set's iterator yields gets the model effect, while messages
        // and commands went to all of them. An empty set throws NoSuchElementException here. The
        // objects are passed through unchanged, for example an EntityType for HealthItem.
        frame.getItemModel().executeItem(players.iterator().next(), objects);
    }

    public NamespacedKey getItemKey() {
        return itemKey;
    }
}
