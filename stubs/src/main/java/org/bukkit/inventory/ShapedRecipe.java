// Stand-in for the Bukkit/Paper server API: a shaped crafting recipe.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private final Map<Character, RecipeChoice> ingredients = new LinkedHashMap<>();

    /**
     * Unlike Bukkit, this stub accepts an air result.
     */
    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.output = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        // The same checks as on a server: one to three rows of one to three symbols, all as long.
        if(shape == null || shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        int lastLen = -1;
        for(String row : shape) {
            if(row == null) throw new IllegalArgumentException("Shape cannot have null rows");
            if(row.length() < 1 || row.length() > 3) throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
            if(lastLen != -1 && lastLen != row.length()) throw new IllegalArgumentException("Crafting recipes must be rectangular");
            lastLen = row.length();
        }
        this.rows = shape.clone();
        Map<Character, RecipeChoice> kept = new LinkedHashMap<>();
        for(String row : shape) {
            for(char c : row.toCharArray()) {
                kept.put(c, ingredients.get(c));
            }
        }
        ingredients.clear();
        ingredients.putAll(kept);
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return setIngredient(key, new RecipeChoice.MaterialChoice(ingredient));
    }

    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        if(!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    /**
     * Copies the map but shares its choice objects, where Bukkit returns a clone of each choice.
     */
    public Map<Character, RecipeChoice> getChoiceMap() {
        return new LinkedHashMap<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
