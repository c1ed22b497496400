// Stand-in for the StreamEvents Action: what a stream event runs, built from the call that names
// it. Written from DTools3's calls only.
package com.eldalin.streamevents.api.cache.actions;

import com.eldalin.streamevents.api.cache.PlayerData;
import com.eldalin.streamevents.api.cache.events.EventGoal;

import java.util.HashMap;
import java.util.Map;

public abstract class Action {
    private final CustomParams customParams;

    /**
     * A call is the action's name, optionally followed by its params in braces, each as
     * key=value and separated by semicolons: {@code roulette{color=red;red=a,b}}. A value may hold
     * commas; a part with no '=' is skipped.
     */
    public Action(String call) {
        Map<String, String> params = new HashMap<>();
        int open = call.indexOf('{');
        if(open >= 0 && call.endsWith("}")) {
            for(String param : call.substring(open + 1, call.length() - 1).split(";")) {
                int equals = param.indexOf('=');
                if(equals < 0) continue;
                params.put(param.substring(0, equals).trim(), param.substring(equals + 1).trim());
            }
        }
        this.customParams = new CustomParams(params);
    }

    public abstract void run(PlayerData playerData, EventGoal<?> eventGoal, Object... objects);

    public CustomParams getCustomParams() {
        return customParams;
    }
}
