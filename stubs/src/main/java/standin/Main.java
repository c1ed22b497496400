// Part of the stand-in server: the start main. It starts the server with the plug-in of plugin.yml and types commands into it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Starts the stand-in server, registers the stand-in PlaceholderAPI, ModelEngine and StreamEvents as
 * enabled, loads and enables the plug-in plugin.yml names, joins the players named as arguments (as
 * operators, so they may run every command) and runs 20 ticks a second. Each line of standard input is a command: one starting with / is run by the first
 * player, any other by the console. Whatever players and the console are sent is printed, e.g.
 * "[Steve] title: ...". At the end of input the tasks still pending run out (30 seconds at most), then
 * the players quit and the plug-in is disabled.
 *
 * <p>Settings: -Dstandin.datafolder (default run/plugins/&lt;plug-in name&gt;), -Dstandin.modelengine
 * (ModelEngine's version, default R3.1.0).
 */
public final class Main {
    private static volatile boolean done;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = StandinServer.start();
        server.setOutput(System.out::println);
        PluginDescriptionFile description = StandinServer.readPluginYml();
        File dataFolder = new File(System.getProperty("standin.datafolder", "run/plugins/" + description.getName()));
        server.addPlugin("PlaceholderAPI", "2.11.6");
        server.addPlugin("ModelEngine", System.getProperty("standin.modelengine", "R3.1.0"));
        server.addPlugin("StreamEvents", "1.0.0");
        server.loadPlugin(dataFolder);
        for(String name : args) server.join(name).setOp(true);

        Thread input = new Thread(() -> {
            try(BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while((line = reader.readLine()) != null) {
                    String command = line.trim();
                    if(!command.isEmpty()) server.runOnServerThread(() -> run(server, args, command));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            server.runOnServerThread(() -> done = true);
        }, "Console input");
        input.setDaemon(true);
        input.start();

        // After the end of input, what the commands started (an animation, the tool chained after
        // it) runs out before the players quit: ticks go on while tasks are pending, for at most
        // 30 seconds, as a world state's timer never ends.
        int ticksAfterInput = 0;
        while(!done || (ticksAfterInput++ < 600 && server.getScheduler().hasPendingTasks())) {
            long start = System.nanoTime();
            server.tick();
            long sleep = 50 - (System.nanoTime() - start) / 1_000_000;
            if(sleep > 0) Thread.sleep(sleep);
        }
        for(Player player : server.getOnlinePlayers()) server.quit(player);
        server.advance(1);
        server.stop();
        System.exit(0);
    }

    private static void run(StandinServer server, String[] players, String line) {
        if(!line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line);
            return;
        }
        Player player = players.length == 0 ? null : server.getPlayerExact(players[0]);
        if(player == null) {
            System.out.println("[console] no online player to run " + line);
            return;
        }
        player.performCommand(line.substring(1));
    }
}
