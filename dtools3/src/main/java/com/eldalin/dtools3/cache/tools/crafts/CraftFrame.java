/*
 * Builds a shaped crafting recipe from a text template and registers it with the server as soon as
 * the frame is constructed. Each template line is one row of comma-separated ingredients. An
 * ingredient is either a Material name or the name of a frame in the "items" tool, and the result
 * item comes from that same tool by resultId. Each distinct ingredient gets its own letter in the
 * shape, and air cells become spaces. The "items" tool must already be loaded before construction,
 * or no recipe is added; unregister removes the recipe again by the same key.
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
    private final List<String> template;
    private final String resultId;
    private final NamespacedKey key;

    public CraftFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, DTools3 plugin, List<String> template, String resultId) {
        super(name, startFrame, endFrame, commands, messages);
        this.template = template;
        // Built from the frame name so that unregister and getKey point at the same recipe that
        // registerRecipe added.
        this.key = new NamespacedKey(plugin, "recipe_craft_" + name);
        this.resultId = resultId;
        // Runs inside the constructor, so template, key and resultId must all be assigned before
        // this call.
        registerRecipe(plugin);
    }

    public void unregister(DTools3 plugin){
        plugin.getServer().removeRecipe(key);
    }

    public void registerRecipe(DTools3 plugin){
        if(template.isEmpty()) return;
        if(!plugin.getToolManager().getTools().containsKey("items")){
            plugin.getLogger().warning("The file items.yml not found skipping...");
            return;
        }
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        if(!itemTool.getFrames().containsKey(resultId)){
            plugin.getLogger().warning("The item " + resultId + " is not found in items.yml skipping...");
            return;
        }
        ItemFrame result = itemTool.getFrames().get(resultId);
        Map<String, String> repeats = new HashMap<>();
        Map<String, Boolean> ingredientsExact = new HashMap<>();
        Map<String, ItemStack> ingredients = new LinkedHashMap<>();
        // Letter for the next new ingredient; it advances for each new ingredient, air included.
        char currentKey = 'A';
        for (String craftLine : template) {
            if(craftLine.isEmpty()) continue;
            String[] ingredientsLine = craftLine.split(",");
            for (String ingredient : ingredientsLine) {
                ingredient = ingredient.trim();
                int amount = 1;
                boolean ingredientExact = true;
                // Format is "name;exact;amount". For example, "diamond;0;2" gives ingredient
                // "diamond", exact false and amount 2. Exact is true only when the second field is
                // exactly 1. Without ';' the ingredient is exact with an amount of 1.
                if(ingredient.contains(";")){
                    String[] split = ingredient.split(";");
                    ingredient = split[0];
                    ingredientExact = Integer.parseInt(split[1]) == 1;
                    if(split.length > 2){
                        amount = Integer.parseInt(split[2]);
                    }
                }
                ItemStack itemStack;
                try{
                    // A Material name is tried first, upper-cased, so "stone" resolves to STONE.
                    // Any other name is looked up in the items tool exactly as written, after the
                    // trim.
                    itemStack = new ItemStack(Material.valueOf(ingredient.toUpperCase()));
                }catch (IllegalArgumentException exception) {
                    if(!itemTool.getFrames().containsKey(ingredient)){
                        plugin.getLogger().warning("The item " + ingredient + " is not found in items.yml skipping...");
                        // An unknown ingredient abandons the whole recipe, not just this cell.
                        return;
                    }
                    ItemFrame ingredientFrame = itemTool.getFrames().get(ingredient);
                    itemStack = ingredientFrame.getItemStack();
                }
                if(itemStack == null){
                    plugin.getLogger().warning("The item " + ingredient + " is null in " + name + " skipping...");
                    // Only this cell is dropped, so it gets no entry in the shape or the
                    // ingredient maps.
                    continue;
                }
                // Copied so that setAmount changes a separate stack and not the one returned by
                // the item frame.
                itemStack = itemStack.clone();
                itemStack.setAmount(amount);
                // Map keys are a letter plus a repeat digit, so every cell gets its own entry
                // while sharing a shape letter. For example, a second "stone" after "A0" gives
                // repeatCount 1 and key "A1", and a third gives "A2". Air keeps a space as its
                // letter.
                if(repeats.containsKey(ingredient)){
                    String repeat = repeats.get(ingredient);
                    int repeatCount = Integer.parseInt(String.valueOf(repeat.charAt(1))) + 1;
                    String repeatKey = itemStack.getType().isAir() ? " " + repeatCount : String.valueOf(repeat.charAt(0)) + repeatCount;
                    repeats.put(ingredient, repeatKey);
                    ingredients.put(repeatKey, itemStack);
                    ingredientsExact.put(repeatKey, ingredientExact);
                    continue;
                }

                // A first occurrence gets the suffix 0, and air gets " 0" so that it shows as an
                // empty slot in the shape.
                String key = itemStack.getType().isAir() ? " 0" : currentKey + "0";
                repeats.put(ingredient, key);
                ingredients.put(key, itemStack);
                ingredientsExact.put(key, ingredientExact);
                currentKey++;
            }
        }
        // One row a non-empty template line, each as wide as the lines hold ingredients.
        int rows = (int) template.stream().filter(line -> !line.isEmpty()).count();
        // For example, nine entries over three rows give a width of 3.
        int width = ingredients.size() / rows;
        String[] shapeLayout = new String[rows];
        int separator = 0;
        int index = 0;
        // Keys are walked in insertion order (LinkedHashMap) and packed width per row, e.g. the
        // lines "A, B" and "A, C" give A0,B0,A1,C0 and rows "AB" and "AC".
        for (String key : ingredients.keySet()) {
            // Starts a new shape row after every width keys.
            if(separator % width == 0 && separator != 0){
                index++;
            }
            // Only the letter goes into the shape. A space there leaves the slot empty.
            String materialKey = String.valueOf(key.charAt(0));
            if(shapeLayout[index] == null){
                shapeLayout[index] = materialKey;
            }else{
                shapeLayout[index] = shapeLayout[index] + materialKey;
            }
            separator++;
        }

        ShapedRecipe recipe = new ShapedRecipe(key, result.getItemStack());
        recipe.shape(shapeLayout);
        for (Map.Entry<String, ItemStack> entry : ingredients.entrySet()) {
            // air slots take no ingredient
            if(entry.getKey().startsWith(" ")) continue;
            // ExactChoice matches the whole stack, while MaterialChoice matches only its type.
            // Repeats of a letter set that same letter again.
            if(ingredientsExact.get(entry.getKey())){
                recipe.setIngredient(entry.getKey().charAt(0), new RecipeChoice.ExactChoice(entry.getValue()));
                continue;
            }
            recipe.setIngredient(entry.getKey().charAt(0), new RecipeChoice.MaterialChoice(entry.getValue().getType()));

        }
        try{
            // An IllegalStateException from the server is swallowed, so a failed add leaves no
            // recipe and logs nothing.
            plugin.getServer().addRecipe(recipe);
        }catch (IllegalStateException ignored){}
    }


    public NamespacedKey getKey() {
        return key;
    }
}
