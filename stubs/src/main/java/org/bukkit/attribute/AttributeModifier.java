// Stand-in for the Bukkit/Paper server API: a change to an attribute.
package org.bukkit.attribute;

import java.util.UUID;

public class AttributeModifier {
    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    /**
     * A null uuid or operation is accepted here, unlike Bukkit, which rejects them with
     * IllegalArgumentException.
     */
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    public enum Operation {
        ADD_NUMBER, ADD_SCALAR, MULTIPLY_SCALAR_1
    }
}
