// Stand-in for the Bukkit/Paper server API: which plug-in may send on which channel.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    public static final int MAX_MESSAGE_SIZE = 1048576;
    private final Map<Plugin, Set<String>> outgoingByPlugin = new HashMap<>();

    private static boolean isReservedChannel(String channel) {
        String c = validateAndCorrectChannel(channel);
        return c.equals("minecraft:register") || c.equals("minecraft:unregister");
    }

    @Override
    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        String c = validateAndCorrectChannel(channel);
        if(isReservedChannel(c)) throw new ReservedChannelException(c);
        outgoingByPlugin.computeIfAbsent(plugin, p -> new HashSet<>()).add(c);
    }

    @Override
    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
        Set<String> channels = outgoingByPlugin.get(plugin);
        if(channels != null) channels.remove(validateAndCorrectChannel(channel));
    }

    @Override
    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoingByPlugin.remove(plugin);
    }

    @Override
    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        Set<String> channels = outgoingByPlugin.get(plugin);
        return channels != null && channels.contains(validateAndCorrectChannel(channel));
    }

    /**
     * This stub lower-cases the channel, has no length limit and no BungeeCord special case;
     * Bukkit rejects a channel that is not already lower case.
     */
    private static String validateAndCorrectChannel(String channel) {
        if(channel == null) throw new IllegalArgumentException("Channel cannot be null");
        if(channel.indexOf(':') == -1) throw new IllegalArgumentException("Channel must contain : separator (attempted to use " + channel + ")");
        return channel.toLowerCase(java.util.Locale.ROOT);
    }

    /** Refuses a message the source may not send: unregistered channel or too large. */
    public static void validatePluginMessage(Messenger messenger, Plugin source, String channel, byte[] message) {
        if(message == null) throw new IllegalArgumentException("Message cannot be null");
        if(!messenger.isOutgoingChannelRegistered(source, channel)) throw new ChannelNotRegisteredException(channel);
        // Bukkit throws MessageTooLargeException here, and checks that the source is enabled
        // first.
        if(message.length > MAX_MESSAGE_SIZE) throw new IllegalArgumentException("Attempted to send a plugin message larger than the maximum allowed size");
        if(!source.isEnabled()) throw new IllegalArgumentException("Plugin must be enabled to send messages");
    }
}
