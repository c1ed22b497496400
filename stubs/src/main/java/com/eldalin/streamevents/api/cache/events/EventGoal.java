// Stand-in for the StreamEvents EventGoal: the goal of the stream event that runs an action,
// handed on to the action unread. Written from DTools3's calls only.
package com.eldalin.streamevents.api.cache.events;

public class EventGoal<T> {
    private final T goal;

    public EventGoal(T goal) {
        this.goal = goal;
    }

    public T getGoal() {
        return goal;
    }
}
