/*
 * States an objective frame moves through; its timer and score increases advance only in RESUME.
 */
package com.eldalin.dtools3.cache.tools.objectives.others;

public enum ObjectiveState {
    RESUME,
    PAUSE,
    FORCE_END,
    END,
    WIN,
    LOSS
}
