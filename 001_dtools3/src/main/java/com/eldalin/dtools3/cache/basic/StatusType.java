/*
 * Kinds of status frame that Status can look up by type.
 */
package com.eldalin.dtools3.cache.basic;

public enum StatusType {
    JOIN,
    LEAVE,
    SUN,
    ZOMBIFICATION,
    ETERNAL_FIRE
}
