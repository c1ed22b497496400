// Stand-in for the Bukkit/Paper server API: entity attributes.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH(20), GENERIC_LUCK(0), GENERIC_MOVEMENT_SPEED(0.1), GENERIC_ATTACK_DAMAGE(1), GENERIC_ARMOR(0);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
