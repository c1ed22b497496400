/*
 * A transition step holding one frame, kept as the start frame with an empty end frame. It also
 * holds an extra sound and the model that acts on each player. Its type is read from that model.
 */
package com.eldalin.dtools3.cache.tools.transitions;

import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.transitions.types.TransitionModel;

import java.util.List;

public class TransitionFrame extends FrameTool {

	private final String sound;
	private final TransitionModel transitionModel;
	public TransitionFrame(String name, String startFrame, List<String> commands, List<String> messages, TransitionModel transitionModel, String sound) {
		super(name, startFrame, "", commands, messages);
		this.transitionModel = transitionModel;
		this.sound = sound;
	}

	public String getFrame() {
		return startFrame;
	}

	public String getSound() {
		return sound;
	}

	public TransitionModel getTransitionModel() {
		return transitionModel;
	}

	public TransitionType getTransitionType(){
		return transitionModel.getType();
	}
}
