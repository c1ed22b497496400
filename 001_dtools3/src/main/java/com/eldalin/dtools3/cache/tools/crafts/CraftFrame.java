/*
 * Turns a frame's template into a shaped crafting recipe and registers it with the server under a
 * key built from the frame name. The constructor stores its fields and then calls registerRecipe.
 * registerRecipe reads the result and any custom ingredients from the frames of the "items" tool,
 * found through the plugin's tool manager. unregister removes the recipe by the same key. Each
 * template line is a comma list of ingredients, each a material name or an items frame name,
 * optionally followed by ";exact" and ";amount".
 */
package com.eldalin.dtools3.cache.tools.crafts;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class CraftFrame extends FrameTool {
    /**
     * Rows of the recipe, one string per row; empty lines are ignored, and an empty list registers
     * nothing.
     */
    private final List<String> template;
    private final String resultId;
    /**
     * Recipe key, "recipe_craft_" plus the frame name, used both to add and to remove the recipe.
     */
    private final NamespacedKey key;
    public CraftFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages,
                      DTools3 plugin, List<String> template, String resultId) {
        super(name, startFrame, endFrame, commands, messages);
        this.template = template;
        key = new NamespacedKey(plugin, "recipe_craft_" + name);
        this.resultId = resultId;
        // Runs last, after template and resultId are set, since registerRecipe reads both.
        registerRecipe(plugin);
    }

    public void unregister(DTools3 plugin) {
        plugin.getServer().removeRecipe(key);
    }

    public void registerRecipe(DTools3 plugin) {
        if(template.isEmpty()) return;
        // Without the items tool neither the result nor custom ingredients can be resolved, so it
        // warns and registers nothing.
        if(!plugin.getToolManager().getTools().containsKey("items")) {
            plugin.getLogger().warning("The file items.yml not found skipping...");
            return;
        }
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        if(!itemTool.getFrames().containsKey(resultId)) {
            plugin.getLogger().warning("The item " + resultId + " is not found in items.yml skipping...");
            return;
        }
        ItemFrame result = itemTool.getFrames().get(resultId);
        // repeats maps an ingredient name to the last key it was given, such as "A1": the letter
        // is the shape symbol and the digit keeps each cell a separate entry. ingredients keeps
        // insertion order, so the shape below follows template order.
        Map<String, String> repeats = new HashMap<>();
        Map<String, Boolean> ingredientsExact = new HashMap<>();
        Map<String, ItemStack> ingredients = new LinkedHashMap<>();
        // Next shape letter for an ingredient name not seen before.
        char currentKey = 'A';
        for(String craftLine : template) {
            if(craftLine.isEmpty()) continue;
            String[] ingredientsLine = craftLine.split(",");
            for(String ingredient : ingredientsLine) {
                ingredient = ingredient.trim();
                int amount = 1;
                boolean ingredientExact = true;
                // An entry "stick;0;2" becomes name stick, a material-only match and amount 2;
                // without ";" it is an exact match of one item.
                if(ingredient.contains(";")) {
                    String[] split = ingredient.split(";");
                    ingredient = split[0];
                    ingredientExact = Integer.parseInt(split[1]) == 1;
                    if(split.length > 2) {
                        amount = Integer.parseInt(split[2]);
                    }
                }
                ItemStack itemStack;
                try {
                    // Material names are tried first, in upper case; only if that fails is the
                    // name, as written, looked up among the items frames.
                    itemStack = new ItemStack(Material.valueOf(ingredient.toUpperCase()));
                } catch (IllegalArgumentException exception) {
                    if (!itemTool.getFrames().containsKey(ingredient)) {
                        plugin.getLogger().warning("The item " + ingredient + " is not found in items.yml skipping...");
                        // Unknown names are skipped with a warning instead of stopping the whole
                        // recipe.
                        continue;
                    }
                    ItemFrame ingredientFrame = itemTool.getFrames().get(ingredient);
                    itemStack = ingredientFrame.getItemStack();
                }
                if(itemStack == null) {
                    plugin.getLogger().warning("The item " + ingredient + " is null in " + name  + " skipping...");
                    continue;
                }
                // Works on a copy, so setting the amount leaves the stack obtained above
                // unchanged.
                itemStack = itemStack.clone();
                itemStack.setAmount(amount);
                // A repeated name keeps its letter and bumps the digit: a second stick after "A0"
                // gets "A1", so both cells use shape symbol A.
                if(repeats.containsKey(ingredient)) {
                    String repeat = repeats.get(ingredient);
                    int repeatCount = Integer.parseInt(String.valueOf(repeat.charAt(1))) + 1;
                    String repeatKey = String.valueOf(repeat.charAt(0)) + repeatCount;
                    repeats.put(ingredient, repeatKey);
                    ingredients.put(repeatKey, itemStack);
                    ingredientsExact.put(repeatKey,ingredientExact);
                }else{
                    // First use of a name gets the current letter with digit 0, and the letter
                    // advances, so the next new name gets B.
                    String key = currentKey + "0";
                    repeats.put(ingredient, key);
                    ingredients.put(key, itemStack);
                    ingredientsExact.put(key, ingredientExact);
                    currentKey++;
                }
            }
        }
        // One row a non-empty template line, each as wide as the lines hold ingredients. Map
        // entries fill the rows in insertion order, so the lines "A, B" and "A, C" give
        // A0,B0,A1,C0 and rows "AB" and "AC".
        int rows = (int) template.stream().filter(line -> !line.isEmpty()).count();
        // Every row gets the same width, the number of ingredient entries divided by the row
        // count; six entries over two rows give width 3.
        int width = ingredients.size() / rows;
        String[] shapeLayout = new String[rows];
        int separator = 0;
        int index = 0;
        for(String key : ingredients.keySet()) {
            // Moves to the next row after each width keys, so with width 3 the fourth key starts
            // row two.
            if(separator % width == 0 && separator != 0) index++;
            // Only the letter goes into the shape; the digit is dropped.
            shapeLayout[index] = shapeLayout[index] == null ? String.valueOf(key.charAt(0)) : shapeLayout[index] + key.charAt(0);
            separator++;
        }

        ShapedRecipe recipe = new ShapedRecipe(key, result.getItemStack());
        recipe.shape(shapeLayout);
        for(Map.Entry<String, ItemStack> entry : ingredients.entrySet()) {
            // Exact entries use ExactChoice, which matches the whole stack; the others use
            // MaterialChoice on the stack's material alone. Each call sets the choice for that
            // entry's letter.
            if(ingredientsExact.get(entry.getKey())) {
                recipe.setIngredient(entry.getKey().charAt(0), new RecipeChoice.ExactChoice(entry.getValue()));
            }else{
                recipe.setIngredient(entry.getKey().charAt(0), new RecipeChoice.MaterialChoice(entry.getValue().getType()));
            }
        }
        // Registers under key, which unregister uses to take the recipe off the server again.
        plugin.getServer().addRecipe(recipe);
    }

    public NamespacedKey getKey() {
        return key;
    }
}
