/*
 * Kinds an objective frame can have; ObjectiveTool returns the first frame of a given kind.
 */
package com.eldalin.dtools3.cache.tools.objectives.others;

public enum ObjectiveType {
    KILL_MOBS,
    KILL_PLAYER,
    BREAK_BLOCK,
    PLACE_BLOCK,
    USE_ITEM,
    EAT,
    INTERACT_WITH_ENTITY,
    INTERACT_WITH_BLOCK,
    INTERACT_WITH_ITEM,
    DEATH
}
