// Stand-in for the StreamEvents API: the registry of the actions a stream event can run, kept
// static as the one StreamEvents plug-in of a server. Written from DTools3's calls only.
package com.eldalin.streamevents.api;

import com.eldalin.streamevents.api.cache.actions.Action;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class StreamEventsAPI {
    private static final Map<String, Class<? extends Action>> actions = new HashMap<>();

    /**
     * Keeps the action class under its name, replacing a class registered before under that
     * name. The class needs a public constructor taking the call.
     */
    public void registerCustomAction(String name, Class<? extends Action> actionClass) {
        actions.put(name, actionClass);
    }

    /**
     * Builds the action a call names, as in {@code roulette} or {@code roulette{color=red}} (see
     * Action for the params), through the class registered under the name; null when no class is
     * registered under it.
     */
    public Action getRegisteredAction(String call) {
        Class<? extends Action> actionClass = actions.get(getName(call));
        if(actionClass == null) return null;
        try {
            return actionClass.getConstructor(String.class).newInstance(call);
        } catch(NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Action " + actionClass.getName() + " cannot be built from a call", e);
        }
    }

    /**
     * The name part of a call: the text before its params.
     */
    private static String getName(String call) {
        int open = call.indexOf('{');
        return (open >= 0 ? call.substring(0, open) : call).trim();
    }
}
