// Stand-in for the Bukkit/Paper server API: an online player, implemented by standin.StandinPlayer.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    @Override
    String getName();

    String getDisplayName();

    void setDisplayName(String name);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void kickPlayer(String message);

    boolean performCommand(String command);

    void playSound(Location location, String sound, float volume, float pitch);

    boolean isOp();

    void setOp(boolean value);

    Spigot spigot();

    /** Overridden by the stand-in player. */
    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
