/*
 * Checks that the shaped recipes built from crafts.yml reach the server's recipe registry. recipe
 * looks a recipe up by the key "recipe_craft_" plus the craft name, item takes a custom item's
 * stack from the items tool, and fits matches a 3x3 grid against a recipe's shape and ingredient
 * choices. The second test edits the crafts configuration, saves it, reloads through the console
 * and then checks which recipes exist.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

import com.eldalin.dtools3.cache.tools.items.ItemTool;

/** The shaped recipes of crafts.yml, registered on load, that give the custom items. */
class CraftsTest extends PluginTest {

    private ItemStack item(String id) {
        return ((ItemTool) plugin.getToolManager().getTool("items")).getFrames().get(id).getItemStack();
    }

    private ShapedRecipe recipe(String craft) {
        // The key is namespaced to the plugin, and the lookup gives null for a craft that was not
        // registered, as the reload test relies on.
        return (ShapedRecipe) server.getRecipes().get(new NamespacedKey(plugin, "recipe_craft_" + craft));
    }

    /** True when the 3x3 grid, row by row (null for an empty slot), fits the recipe. */
    private boolean fits(ShapedRecipe recipe, ItemStack... grid) {
        // Slot i maps to row i / 3 and column i % 3; for example, i = 4 is row 1, column 1, the
        // centre.
        String[] shape = recipe.getShape();
        for(int i = 0; i < 9; i++) {
            char symbol = shape[i / 3].charAt(i % 3);
            RecipeChoice choice = recipe.getChoiceMap().get(symbol);
            // A symbol with no choice counts as an empty cell, so the slot must be null; any other
            // symbol's choice must accept the stack.
            if(choice == null ? grid[i] != null : !choice.test(grid[i])) return false;
        }
        return true;
    }

    @Test
    void loadingRegistersShapedRecipesThatGiveTheCustomItems() {
        ItemStack d = new ItemStack(Material.DIAMOND);
        ItemStack g = new ItemStack(Material.GOLD_INGOT);
        ShapedRecipe heart = recipe("heart");
        assertTrue(heart.getResult().isSimilar(item("heart")));
        // The heart has diamonds in the corners, gold on the edges and an apple in the centre; a
        // diamond in the centre does not fit.
        assertTrue(fits(heart, d, g, d, g, new ItemStack(Material.APPLE), g, d, g, d));
        assertFalse(fits(heart, d, g, d, g, d, g, d, g, d));

        ItemStack i = new ItemStack(Material.IRON_INGOT);
        ShapedRecipe kit = recipe("repair_kit");
        assertTrue(kit.getResult().isSimilar(item("repair_kit")));
        // The repair kit has iron ingots on the edges, the coin in the centre and empty corners.
        assertTrue(fits(kit, null, i, null, i, item("coin").clone(), i, null, i, null));
        // A plain gold nugget is refused in the coin's slot, so the default template matches the
        // coin item itself.
        assertFalse(fits(kit, null, i, null, i, new ItemStack(Material.GOLD_NUGGET), i, null, i, null));
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void reloadRebuildsTheRecipesFromTheTemplates() {
        // Setting the path to null removes the repair kit craft, and the reload then leaves no
        // recipe under its key.
        plugin.getCrafts().set("crafts.repair_kit", null);
        plugin.getCrafts().set("crafts.cheap.result", "repair_kit");
        // AIR marks an empty cell, and "coin;0" is the ingredient form that the check below shows
        // accepts any gold nugget.
        plugin.getCrafts().set("crafts.cheap.template", List.of("AIR, coin;0, AIR", "IRON_INGOT, IRON_INGOT, IRON_INGOT", "AIR, coin;0, AIR"));
        // The result "nothing" names no custom item, so no recipe is registered for this craft.
        plugin.getCrafts().set("crafts.ghost.result", "nothing");
        plugin.getCrafts().set("crafts.ghost.template", List.of("DIAMOND"));
        plugin.getCrafts().set("crafts.broken.result", "heart");
        // One unknown ingredient in the grid is enough to drop this craft entirely.
        plugin.getCrafts().set("crafts.broken.template", List.of("DIAMOND, nothing, DIAMOND", "DIAMOND, DIAMOND, DIAMOND", "DIAMOND, DIAMOND, DIAMOND"));
        plugin.getCrafts().set("crafts.small.result", "heart");
        plugin.getCrafts().set("crafts.small.template", List.of("DIAMOND, DIAMOND", "coin, coin"));
        // The edits are saved before the reload, which rebuilds the recipes from the crafts
        // configuration.
        plugin.getCrafts().save();
        server.command(server.getConsoleSender(), "dtools3 reload");

        assertNull(recipe("repair_kit"));
        assertNull(recipe("ghost"));
        assertNull(recipe("broken"), "a missing ingredient skips the whole recipe");
        // Crafts are keyed by their own names, so the unchanged heart craft is still registered
        // alongside the new crafts that also give a heart.
        assertNotNull(recipe("heart"));
        ShapedRecipe cheap = recipe("cheap");
        // "coin;0" takes any gold nugget, not only the coin.
        ItemStack n = new ItemStack(Material.GOLD_NUGGET);
        ItemStack i = new ItemStack(Material.IRON_INGOT);
        assertTrue(fits(cheap, null, n, null, i, i, i, null, n, null));
        // A two-by-two template gives a shape of two rows of two.
        assertArrayEquals(new String[]{"AA", "BB"}, recipe("small").getShape());
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }
}
