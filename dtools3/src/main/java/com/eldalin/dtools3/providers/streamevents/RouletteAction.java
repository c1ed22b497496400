/*
 * A stream event action that spins the shared roulette tool for the event's player and, when the
 * spin lands, runs further registered actions chosen by the part it landed on. run installs a
 * one-shot finish callback on the roulette and starts the spin, with a color parameter if one is
 * set. The callback hands the landed frame to executeFinishConsumer. That method reads a custom
 * parameter named after the part as a comma-separated list of action names and runs each action it
 * finds with the same arguments.
 */
package com.eldalin.dtools3.providers.streamevents;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.roulette.Roulette;
import com.eldalin.dtools3.cache.tools.roulette.RoulettePartFrame;
import com.eldalin.streamevents.api.cache.PlayerData;
import com.eldalin.streamevents.api.cache.actions.Action;
import com.eldalin.streamevents.api.cache.events.EventGoal;
import com.google.common.collect.Sets;

import org.bukkit.plugin.java.JavaPlugin;

public class RouletteAction extends Action {

    public RouletteAction(String call) {
        super(call);
    }

    @Override
    public void run(PlayerData playerData, EventGoal<?> eventGoal, Object... objects) {
        // Looks up the running plugin instance, since this action is built from only its call
        // string.
        DTools3 plugin = JavaPlugin.getPlugin(DTools3.class);
        Roulette roulette = (Roulette) plugin.getToolManager().getTool("roulette");
        // The finish consumer is set on the shared roulette before each run, so the latest
        // execution decides what runs when the spin ends; it is cleared once it has run.
        roulette.setFinishConsumer(frame -> {
            roulette.setFinishConsumer(null);
            executeFinishConsumer(frame, plugin, playerData, eventGoal, objects);
        });
        // With a color parameter, that value is passed to the roulette along with the
        // single-player set.
        if(getCustomParams().hasParam("color")){
            roulette.execute(Sets.newHashSet(playerData.getPlayer()), getCustomParams().getStringParam("color"));
            return;
        }
        roulette.execute(Sets.newHashSet(playerData.getPlayer()));
    }

    public void executeFinishConsumer(FrameTool frame, DTools3 plugin, PlayerData playerData, EventGoal<?> eventGoal, Object... objects){
        if(!(frame instanceof RoulettePartFrame roulettePartFrame)) return;
        // Parts without a parameter of their name end the spin with no follow-up actions.
        if(!getCustomParams().hasParam(roulettePartFrame.getName())) return;
        String valueArray = getCustomParams().getStringParam(roulettePartFrame.getName());
        // For a part red whose parameter red is a,b, action a runs and then b; names are used
        // without trimming.
        String[] values = valueArray.split(",");
        // An empty array arises only when the value is made solely of commas, such as ,,.
        if(values.length < 1) {
            plugin.getLogger().warning("Custom Action for Roulette color : " + roulettePartFrame.getName() + " is empty");
            return;
        }
        for(String value : values){
            Action action = plugin.getStreamEvents().getStreamEventsAPI().getRegisteredAction(value);
            // Unknown action names are logged and skipped, so the rest of the list still runs.
            if(action == null){
                plugin.getLogger().warning("Custom Action '" + value + "' for Roulette color : " + roulettePartFrame.getName() + " not found");
                continue;
            }
            action.run(playerData, eventGoal, objects);
        }
    }
}
