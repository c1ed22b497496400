package com.eldalin.dtools3.network.constants;

/**
 * Packets sent to the client mod on the messages channel; the id is the first byte of each
 * packet, and the client mod reads the rest by it, so an id must not change.
 */
public enum MessageType {
    /**
     * Ids must fit in the one id byte, since a value above 255 wraps when written.
     */
    OBJECTIVE(0),
    SIDEBAR(1),
    CONFIG(2);

    private final int id;

    MessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
