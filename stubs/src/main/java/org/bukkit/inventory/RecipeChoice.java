// Stand-in for the Bukkit/Paper server API: what a recipe slot accepts.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;

/**
 * Neither constructor here rejects an empty list or air as Bukkit's do, and an empty list makes
 * getItemStack throw.
 */
public interface RecipeChoice extends Predicate<ItemStack> {
    ItemStack getItemStack();

    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material... choices) {
            this.choices = Arrays.asList(choices);
        }

        public List<Material> getChoices() {
            return choices;
        }

        @Override
        public ItemStack getItemStack() {
            return new ItemStack(choices.get(0));
        }

        @Override
        public boolean test(ItemStack item) {
            return item != null && choices.contains(item.getType());
        }
    }

    class ExactChoice implements RecipeChoice {
        private final List<ItemStack> choices;

        public ExactChoice(ItemStack... choices) {
            this.choices = Arrays.asList(choices);
        }

        public List<ItemStack> getChoices() {
            return choices;
        }

        @Override
        public ItemStack getItemStack() {
            return choices.get(0).clone();
        }

        @Override
        public boolean test(ItemStack item) {
            for(ItemStack choice : choices) {
                if(choice.isSimilar(item)) return true;
            }
            return false;
        }
    }
}
