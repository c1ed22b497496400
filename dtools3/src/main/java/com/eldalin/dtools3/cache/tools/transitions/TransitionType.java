/*
 * Kinds of transition model, which getFrameByType matches frames against.
 */
package com.eldalin.dtools3.cache.tools.transitions;

public enum TransitionType {
	TELEPORT
}
