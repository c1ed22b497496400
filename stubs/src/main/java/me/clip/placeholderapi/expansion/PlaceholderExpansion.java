// Stand-in for PlaceholderAPI's PlaceholderExpansion: a provider of the %identifier_params%
// placeholders, registered with the stand-in PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * Whether the expansion stays registered when PlaceholderAPI reloads; the stand-in never
     * reloads, so only the answer is kept.
     */
    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /**
     * Registers this expansion under its identifier, replacing one registered before under the
     * same identifier; false, and nothing registered, when canRegister() says no.
     */
    public boolean register() {
        if(!canRegister()) return false;
        PlaceholderAPI.registerExpansion(this);
        return true;
    }

    /**
     * The text for %identifier_params%, given the params; null leaves the placeholder as written.
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }
}
