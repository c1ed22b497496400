package com.eldalin.dtools3.cache.tools.basic;

/**
 * Status kinds a frame can be tied to; lookups match by equality.
 */
public enum StatusType {

    JOIN,
    LEAVE,
    SUN,
    ZOMBIFICATION,
    ETERNAL_FIRE,
    WATER_OXYGEN,
}
