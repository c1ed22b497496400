// Part of the stand-in server: the console, which may run every command and keeps what it is sent.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class StandinConsole implements ConsoleCommandSender {
    private final StandinServer server;
    private final List<String> messages = new CopyOnWriteArrayList<>();

    StandinConsole(StandinServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.output("console", "chat", message);
    }

    @Override
    public void sendMessage(String... messages) {
        for(String message : messages) sendMessage(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    /** Every message the console was sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }
}
