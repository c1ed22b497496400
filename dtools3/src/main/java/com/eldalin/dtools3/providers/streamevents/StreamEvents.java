/*
 * Holds one StreamEventsAPI instance created at construction and, when asked, registers
 * RouletteAction under the call name roulette.
 */
package com.eldalin.dtools3.providers.streamevents;

import com.eldalin.streamevents.api.StreamEventsAPI;

public class StreamEvents {
    private final StreamEventsAPI streamEventsAPI;

    public StreamEvents() {
        this.streamEventsAPI = new StreamEventsAPI();
    }

    public void registerCustomActions() {
        streamEventsAPI.registerCustomAction("roulette", RouletteAction.class);
    }

    public StreamEventsAPI getStreamEventsAPI() {
        return streamEventsAPI;
    }
}
