/*
 * The action a transition frame applies to each player, plus the type that getFrameByType matches
 * on.
 */
package com.eldalin.dtools3.cache.tools.transitions.types;

import com.eldalin.dtools3.cache.tools.transitions.TransitionType;

import org.bukkit.entity.Player;

public interface TransitionModel {
	void execute(Player player, Object... args);
	TransitionType getType();
}
