package com.eldalin.dtools3.cache.transitions;

/**
 * Kinds of transition model; getFrameByType matches frames on these values.
 */
public enum TransitionType {
	TELEPORT
}
