package com.eldalin.dtools3.cache.tools.objectives.others;

import com.eldalin.dtools3.files.PathParams;

import java.util.ArrayList;
import java.util.List;

/**
 * What an objective shows and runs in one of its states: the title, icon and message lines sent
 * to the client mod, the commands run on entering the state and its colour. The state's sound is
 * taken but nothing plays it, so it is not kept.
 */
public class ObjectiveInformation {
    private final String title;
    private final String icon;
    private final List<String> message;
    private final List<String> commands;
    private final String color;

    public ObjectiveInformation(String title, String icon, List<String> message, List<String> commands, String sound, String color) {
        this.title = title;
        this.icon = icon;
        this.message = message;
        // The lists are kept as passed in, and getMessage and getCommands return them directly.
        this.commands = commands;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getMessage() {
        return message;
    }

    /**
     * A new list of the message lines with the params replaced, e.g. "%current%/%goal%" with
     * %current% 3 and %goal% 10 gives "3/10". The stored lines stay unchanged.
     */
    public List<String> getMessageParsed(PathParams... params) {
        List<String> parsed = new ArrayList<>();
        for(String line : message){
            // Every line is parsed against all params, and the result keeps the original line
            // order.
            parsed.add(PathParams.parse(line, params));
        }
        return parsed;
    }

    public List<String> getCommands() {
        return commands;
    }

    /**
     * The colour text read by Integer.decode, so "#ff0000" and "0xff0000" both give 16711680.
     * Without a colour it is white (0xFFFFFF).
     */
    public int getColor() {
        if(color == null) return 0xFFFFFF;
        // Text without "#" or "0x" is read as decimal, so "ff0000" throws NumberFormatException.
        return Integer.decode(color);
    }
}
