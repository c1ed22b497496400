/*
 * Consumes the item and raises the player's max health through a single modifier named "hearts",
 * replacing any previous one with one that carries the accumulated amount.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import java.util.UUID;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HeartItem implements ItemModel {
    private final double heartAmount;

    public HeartItem(double heartAmount) {
        this.heartAmount = heartAmount;
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        ItemStack item = (ItemStack) args[0];
        // The item is reduced before any health change, and the effect always returns true.
        ItemModel.reduceItem(item);
        double hearts = 0;
        // Each modifier named "hearts" is removed and its amount kept; if several exist, the last
        // one seen wins.
        for (AttributeModifier attributeModifier: player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getModifiers()){
            if(attributeModifier.getName().equals("hearts")){
                player.getAttribute(Attribute.GENERIC_MAX_HEALTH).removeModifier(attributeModifier);
                hearts = attributeModifier.getAmount();
            }
        }
        // With no earlier bonus the modifier starts at heartAmount; otherwise it grows, e.g. an
        // existing 4 plus heartAmount 2 yields one modifier of 6.
        if(hearts <= 0){
            AttributeModifier modifier = new AttributeModifier(UUID.fromString("0000-0000-0000-0000-0000"), "hearts", heartAmount, AttributeModifier.Operation.ADD_NUMBER);
            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).addModifier(modifier);
            return true;
        }
        hearts += heartAmount;
        AttributeModifier modifier = new AttributeModifier(UUID.fromString("0000-0000-0000-0000-0000"), "hearts", hearts, AttributeModifier.Operation.ADD_NUMBER);
        player.getAttribute(Attribute.GENERIC_MAX_HEALTH).addModifier(modifier);
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEART;
    }
}
