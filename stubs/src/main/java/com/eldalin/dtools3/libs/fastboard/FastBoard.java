// Stand-in for FastBoard, the sidebar scoreboard library bundled with DTools3: the real one draws
// the sidebar on the game client through the server's internals, which the stand-in server does
// not have, so this one keeps the board's title and lines (and whether it was deleted).
package com.eldalin.dtools3.libs.fastboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class FastBoard {
    private final Player player;
    private final List<String> lines;
    private String title;
    private boolean deleted;

    /**
     * A new board has an empty title and no lines.
     */
    public FastBoard(Player player) {
        this.player = player;
        this.lines = new ArrayList<>();
        this.title = "";
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public void updateTitle(String title) {
        checkDeleted();
        this.title = title;
    }

    /**
     * A line past the last one first adds empty lines up to it, so updateLine(2, text) on an
     * empty board gives three lines.
     */
    public void updateLine(int line, String text) {
        checkDeleted();
        while(lines.size() <= line) {
            lines.add("");
        }
        lines.set(line, text);
    }

    /**
     * The lines from top to bottom, as a view that cannot be changed.
     */
    public List<String> getLines() {
        return Collections.unmodifiableList(lines);
    }

    /**
     * Takes the sidebar away from the player; the board cannot be updated after this.
     */
    public void delete() {
        // Only a flag here; the real FastBoard also sends the packets that take the sidebar off
        // the client.
        deleted = true;
    }

    public boolean isDeleted() {
        return deleted;
    }

    private void checkDeleted() {
        if(deleted) throw new IllegalStateException("This FastBoard is deleted");
    }
}
