/*
 * Names the kinds of status frame; Status.getStatusFrameByType finds a frame by one of these.
 */
package com.eldalin.dtools3.cache.tools.basic;

public enum StatusType {
    JOIN,
    LEAVE,
    SUN,
    ZOMBIFICATION,
    ETERNAL_FIRE,
    WATER_OXYGEN,
    ENTITY_TELEPORT,
    ENTITY_SHUFFLE,
    INTERACT_DAMAGE,
    CREEPER_CHARGED,
    OBJECTIVE
}
