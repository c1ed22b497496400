/*
 * The two kinds of action an entity frame can be set to.
 */
package com.eldalin.dtools3.cache.tools.entities;

public enum  EntityActionType {
    PHANTOM,
    FLYING_BOMB
}
