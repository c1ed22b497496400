/*
 * A roulette part: a frame range with messages and commands, plus a draw weight, a color and a
 * cut-off index for its message list.
 */
package com.eldalin.dtools3.cache.tools.roulette;

import com.eldalin.dtools3.cache.tools.FrameTool;

import java.util.ArrayList;
import java.util.List;

public class RoulettePartFrame extends FrameTool {
    private final double probability;
    private final String color;
    private final int listIndexStart;
    public RoulettePartFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, double probability, String color, int listIndexStart) {
        super(name, startFrame, endFrame, commands, messages);
        this.probability = probability;
        this.color = color;
        this.listIndexStart = listIndexStart;
    }


    public double getProbability() {
        return probability;
    }

    public String getColor() {
        return color;
    }

    /**
     * Keeps the messages before 1-based position listIndexStart: with 3 and messages a, b, c, d
     * the result is a, b, and values of 1 or less give an empty list.
     */
    public List<String> getMessagesWithIndexStart() {
        List<String> msg = new ArrayList<>();
        if(messages.isEmpty()) return msg;
        for(int i = 0; i < messages.size(); i++) {
            if(i >= listIndexStart - 1) break;
            msg.add(messages.get(i));
        }
        return msg;
    }
}
