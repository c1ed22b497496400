// Stand-in for the Bukkit/Paper server API: a channel only the server may use.
package org.bukkit.plugin.messaging;

public class ReservedChannelException extends RuntimeException {
    public ReservedChannelException(String name) {
        super("Attempted to register for a reserved channel name ('" + name + "')");
    }
}
