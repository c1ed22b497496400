// Stand-in for the StreamEvents custom params: the key=value params an action's call carries.
// Written from DTools3's calls only.
package com.eldalin.streamevents.api.cache.actions;

import java.util.Map;

public class CustomParams {
    private final Map<String, String> params;

    public CustomParams(Map<String, String> params) {
        this.params = params;
    }

    public boolean hasParam(String key) {
        return params.containsKey(key);
    }

    /**
     * The value as written in the call, or null when the call has no such param.
     */
    public String getStringParam(String key) {
        return params.get(key);
    }
}
