package com.eldalin.dtools3.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plugin's data folder. The name is given without ".yml", so "tools/roulette"
 * stands for <data folder>/tools/roulette.yml, copied from the plugin's resource of the same path
 * when it is missing.
 */
public class FileCreator extends YamlConfiguration {
    /**
     * Matches a hex colour such as "#e3e347".
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#([0-9a-fA-F]{6})");
    private final JavaPlugin plugin;
    private final String fileName;
    private final File file;

    public FileCreator(JavaPlugin plugin, String fileName) {
        this.plugin = plugin;
        // Kept with ".yml" so one name serves both the resource path and the file, e.g.
        // "tools/roulette.yml".
        this.fileName = fileName + ".yml";
        this.file = new File(plugin.getDataFolder(), this.fileName);
        // The file is copied if missing and read as soon as the object is made.
        reload();
    }

    /**
     * Re-reads the file. A file that is missing, also one deleted while the server runs, is first
     * copied again from the plugin's resource.
     */
    public void reload() {
        if(!file.exists()) plugin.saveResource(fileName, false);
        try {
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            // A load error is only logged, so callers get no exception.
            plugin.getLogger().severe("Could not load " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * Writes the current values back to the file. A failure is logged, not thrown.
     */
    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * The text with its colour codes translated; null when the path is missing.
     */
    @Override
    public String getString(String path) {
        return format(getStringWF(path));
    }

    @Override
    public String getString(String path, String def) {
        // get gives def only for a missing path. A set number or boolean is returned as its text.
        Object value = get(path, def);
        return format(value == null ? def : value.toString());
    }

    /**
     * The text as written ("without format"), for ids, coordinates and colours.
     */
    public String getStringWF(String path) {
        // Any set value is given by toString, so 5 gives "5".
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * A new list of the lines with their colour codes translated, so callers may change it. A
     * missing path gives an empty list.
     */
    @Override
    public List<String> getStringList(String path) {
        List<String> lines = new ArrayList<>();
        for(String line : getStringListWF(path)){
            lines.add(format(line));
        }
        return lines;
    }

    public List<String> getStringListWF(String path) {
        // The lines as stored, with no colour codes translated.
        return super.getStringList(path);
    }

    /**
     * Builds the item described under path: "material" names the Material, ignoring case, and the
     * optional "custom_model_data" sets the custom model data. The name and lore are set when not
     * empty. Returns null when there is no material or it names no Material.
     */
    public ItemStack getItemStackNotSerialized(String path, String displayName, List<String> lore) {
        String materialName = getStringWF(path + ".material");
        if(materialName == null) return null;
        Material material;
        try {
            // Upper-casing lets "diamond_sword" match DIAMOND_SWORD. An unknown name returns null
            // rather than throwing.
            material = Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Air has no meta, so it comes back without name or lore.
        if(itemMeta == null) return itemStack;
        // Neither argument may be null. An empty one leaves the item's own name or lore.
        if(!displayName.isEmpty()) itemMeta.setDisplayName(displayName);
        if(!lore.isEmpty()) itemMeta.setLore(lore);
        // Set only when the key is present, so items without it get no custom model data.
        if(contains(path + ".custom_model_data")) itemMeta.setCustomModelData(getInt(path + ".custom_model_data"));
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Turns "#rrggbb" into the §x§r§r§g§g§b§b form and then "&" codes into "§" codes, so
     * "#e3e347Estado &7|" gives "§x§e§3§e§3§4§7Estado §7|". Null stays null.
     */
    private String format(String text) {
        if(text == null) return null;
        Matcher matcher = HEX_PATTERN.matcher(text);
        StringBuilder builder = new StringBuilder();
        while(matcher.find()){
            StringBuilder hex = new StringBuilder().append(ChatColor.COLOR_CHAR).append('x');
            // Lower-cased, so "#E3E347" and "#e3e347" give the same codes.
            for(char c : matcher.group(1).toLowerCase().toCharArray()){
                hex.append(ChatColor.COLOR_CHAR).append(c);
            }
            // quoteReplacement makes the text literal, so no "$" or "\" handling applies.
            matcher.appendReplacement(builder, Matcher.quoteReplacement(hex.toString()));
        }
        matcher.appendTail(builder);
        // Runs after the hex step. Only "&" before a valid code character is turned into "§".
        return ChatColor.translateAlternateColorCodes('&', builder.toString());
    }
}
