// Stand-in for the Bukkit/Paper server API: a message sent on a channel the plug-in did not register.
package org.bukkit.plugin.messaging;

public class ChannelNotRegisteredException extends RuntimeException {
    public ChannelNotRegisteredException(String channel) {
        super("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
    }
}
