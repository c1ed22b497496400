// Stand-in for PlaceholderAPI: fills %identifier_params% placeholders from the expansions
// registered with it, kept in a static registry as the one PlaceholderAPI plug-in of a server.
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    /**
     * %identifier_params%: the identifier runs to the first underscore, the params to the closing
     * percent sign.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]*)%");
    private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    /**
     * Identifiers are matched without regard to case.
     */
    public static void registerExpansion(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
    }

    /**
     * Replaces each placeholder whose identifier names a registered expansion by that expansion's
     * answer for the params; an unknown identifier or a null answer leaves it as written.
     */
    public static String setPlaceholders(OfflinePlayer player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while(matcher.find()) {
            PlaceholderExpansion expansion = expansions.get(matcher.group(1).toLowerCase(Locale.ROOT));
            String replacement = expansion != null ? expansion.onRequest(player, matcher.group(2)) : null;
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String setPlaceholders(Player player, String text) {
        return setPlaceholders((OfflinePlayer) player, text);
    }

    /**
     * Each line filled on its own, in a new list.
     */
    public static List<String> setPlaceholders(OfflinePlayer player, List<String> text) {
        List<String> result = new ArrayList<>();
        for(String line : text) {
            result.add(setPlaceholders(player, line));
        }
        return result;
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        return setPlaceholders((OfflinePlayer) player, text);
    }
}
