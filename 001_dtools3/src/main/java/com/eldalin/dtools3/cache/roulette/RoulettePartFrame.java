/*
 * A roulette part that also carries a weight. The draw compares this weight to the sum of all
 * parts' weights, so weights need not add up to one.
 */
package com.eldalin.dtools3.cache.roulette;

import com.eldalin.dtools3.cache.FrameTool;

import java.util.List;

public class RoulettePartFrame extends FrameTool {

    private final double probability;
    public RoulettePartFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, double probability){
        super(name, startFrame, endFrame, commands, messages);
        this.probability = probability;
    }

    public double getProbability() {
        return probability;
    }
}
