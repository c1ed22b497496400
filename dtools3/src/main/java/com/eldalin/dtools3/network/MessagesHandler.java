/*
 * Sends encoded plugin messages over one outgoing channel, picking the encoder by message type
 * from a registry. registerAllMessages must run before any send or deactivate call, since each of
 * those looks the type up in the registry and uses the result directly. An encoder may return null
 * to mean nothing is sent; otherwise the bytes go to all online players or to one player.
 */
package com.eldalin.dtools3.network;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.network.constants.MessageType;
import com.eldalin.dtools3.network.messages.ConfigMessage;
import com.eldalin.dtools3.network.messages.ObjectiveMessage;
import com.eldalin.dtools3.network.messages.SidebarMessage;
import com.eldalin.dtools3.network.messages.interfaces.IModMessage;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class MessagesHandler {

    private final NamespacedKey messagesChannel;
    private final Map<MessageType, IModMessage> messagesRegistry;

    private final DTools3 plugin;

    public MessagesHandler(DTools3 plugin){
        this.plugin = plugin;
        this.messagesRegistry = new HashMap<>();
        this.messagesChannel = new NamespacedKey(plugin, "messages");

        // The channel name is the key's "namespace:messages" string, and it must be registered
        // before any message can go out on it.
        plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, this.messagesChannel.toString());
    }

    public void registerAllMessages(){
        //OBJECTIVE
        messagesRegistry.put(MessageType.OBJECTIVE, new ObjectiveMessage(plugin));
        //SIDEBAR
        messagesRegistry.put(MessageType.SIDEBAR, new SidebarMessage(plugin));
        //CONFIG
        messagesRegistry.put(MessageType.CONFIG, new ConfigMessage(plugin));

        // Configuration is broadcast as soon as the encoders exist, with no parameters.
        sendMessage(MessageType.CONFIG);
    }

    public void sendMessage(MessageType messageType, Object... params){
        byte[] message = messagesRegistry.get(messageType).sendMessage(params);

        if(message == null)
            return;

        plugin.getServer().sendPluginMessage(plugin, messagesChannel.toString(), message);
    }

    public void deactivateMessage(MessageType messageType){
        // Same lookup as sendMessage, but asks the encoder for its deactivation payload.
        byte[] message = messagesRegistry.get(messageType).deactivateMessage();

        if(message == null)
            return;

        plugin.getServer().sendPluginMessage(plugin, messagesChannel.toString(), message);
    }

    public void sendMessage(Player player, MessageType messageType, Object... params){
        byte[] message = messagesRegistry.get(messageType).sendMessage(params);

        if(message == null)
            return;

        player.sendPluginMessage(plugin, messagesChannel.toString(), message);
    }

    public void deactivateMessage(Player player, MessageType messageType){
        byte[] message = messagesRegistry.get(messageType).deactivateMessage();

        if(message == null)
            return;

        player.sendPluginMessage(plugin, messagesChannel.toString(), message);
    }

    /**
     * Returns the live map, so callers can add or replace encoders.
     */
    public Map<MessageType, IModMessage> getMessagesRegistry() {
        return messagesRegistry;
    }

    public NamespacedKey getMessagesChannel() {
        return messagesChannel;
    }
}
