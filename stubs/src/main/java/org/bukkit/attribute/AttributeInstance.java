// Stand-in for the Bukkit/Paper server API: one attribute's base value and modifiers.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public Collection<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers.values());
    }

    public void addModifier(AttributeModifier modifier) {
        // As on a server, one modifier per id.
        if(modifiers.containsKey(modifier.getUniqueId())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.getUniqueId(), modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.getUniqueId());
    }

    public double getValue() {
        double value = baseValue;
        for(AttributeModifier m : modifiers.values()) {
            if(m.getOperation() == AttributeModifier.Operation.ADD_NUMBER) value += m.getAmount();
        }
        double base = value;
        for(AttributeModifier m : modifiers.values()) {
            if(m.getOperation() == AttributeModifier.Operation.ADD_SCALAR) value += base * m.getAmount();
        }
        for(AttributeModifier m : modifiers.values()) {
            if(m.getOperation() == AttributeModifier.Operation.MULTIPLY_SCALAR_1) value *= 1 + m.getAmount();
        }
        // The total is returned without clamping; a server clamps it to the attribute's allowed
        // range, so values a server would never report can appear here.
        return value;
    }
}
