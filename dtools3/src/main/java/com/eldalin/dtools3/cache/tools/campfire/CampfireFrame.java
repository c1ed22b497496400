/*
 * Wraps a Campfire in a frame so the campfire tool can look it up by name; the action type and
 * allowed items are read straight from that campfire rather than stored here.
 */
package com.eldalin.dtools3.cache.tools.campfire;

import com.eldalin.dtools3.cache.campfire.Campfire;
import com.eldalin.dtools3.cache.campfire.CampfireActionType;
import com.eldalin.dtools3.cache.tools.FrameTool;

import java.util.List;

public class CampfireFrame extends FrameTool {
    private final Campfire campfire;

    public CampfireFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, Campfire campfire) {
        super(name, startFrame, endFrame, commands, messages);
        this.campfire = campfire;
    }

    public Campfire getCampfire() {
        return campfire;
    }

    public CampfireActionType getActionType() {
        return campfire.getActionType();
    }

    public List<String> getItemsAllowed() {
        return campfire.getItemsAllowed();
    }
}
