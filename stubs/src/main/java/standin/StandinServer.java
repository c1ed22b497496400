// Part of the stand-in server: the server itself, and the entry tests and the start main use to drive it.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.StandardMessenger;

/**
 * The stand-in server. One runs at a time; {@link #start()} makes it the one {@link Bukkit} answers for.
 * The thread that starts it is the server thread: events, commands and sync tasks belong there, and the
 * stand-in refuses them from other threads as a server does. Nothing ticks by itself: call {@link #tick()}
 * or {@link #advance(int)} (the start main ticks 20 times a second).
 *
 * <p>Test use, in short:
 * <pre>
 * StandinServer server = StandinServer.start();
 * JavaPlugin plugin = server.loadPlugin(dataFolder);     // plugin.yml on the classpath, enabled
 * StandinPlayer steve = server.join("Steve");            // pre-login, then join
 * server.command(steve, "dtools3 reload");               // as if Steve typed /dtools3 reload
 * server.advance(40);                                    // two seconds of ticks, async work settled
 * steve.getMessages(); steve.getTitles(); ...            // what Steve was sent
 * server.stop();
 * </pre>
 */
public class StandinServer implements Server {
    /** What a sender is told for a command nobody registered. */
    public static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";

    private final Logger logger = Logger.getLogger("Standin");
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final List<Throwable> errors = new CopyOnWriteArrayList<>();
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final StandardMessenger messenger = new StandardMessenger();
    private final StandinConsole console = new StandinConsole(this);
    private final List<StandinWorld> worlds = new CopyOnWriteArrayList<>();
    private final Map<UUID, StandinPlayer> knownPlayers = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<StandinPlayer> onlinePlayers = new CopyOnWriteArrayList<>();
    private final Map<NamespacedKey, StandinBossBar> bossBars = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<StandinBossBar> allBossBars = new CopyOnWriteArrayList<>();
    private final Map<NamespacedKey, Recipe> recipes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = Collections.synchronizedMap(new LinkedHashMap<>());
    private final ConcurrentLinkedQueue<Runnable> serverThreadQueue = new ConcurrentLinkedQueue<>();
    private final Thread primaryThread;
    private volatile Consumer<String> output;

    protected StandinServer() {
        this.primaryThread = Thread.currentThread();
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        for(Handler handler : logger.getHandlers()) logger.removeHandler(handler);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if(record.getLevel().intValue() < Level.INFO.intValue()) return;
                String line = "[" + record.getLevel().getName() + "] " + record.getMessage();
                log.add(line);
                System.err.println(line);
                if(record.getThrown() != null) {
                    errors.add(record.getThrown());
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        worlds.add(new StandinWorld(this, "world"));
    }

    /** Starts a server with one world, "world", on the calling thread; it replaces any earlier one. */
    public static StandinServer start() {
        StandinServer server = new StandinServer();
        Bukkit.setServer(server);
        return server;
    }

    /** What plugin.yml on the classpath says. */
    public static PluginDescriptionFile readPluginYml() {
        try(InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            if(in == null) throw new IllegalStateException("No plugin.yml on the classpath");
            return new PluginDescriptionFile(in);
        } catch(Exception e) {
            throw new IllegalStateException("Could not read plugin.yml", e);
        }
    }

    /**
     * Loads the plug-in that plugin.yml on the classpath names, with the given data folder, registers the
     * commands it declares and enables it.
     */
    public JavaPlugin loadPlugin(File dataFolder) {
        try {
            PluginDescriptionFile description = readPluginYml();
            JavaPlugin plugin = pluginManager.loadPlugin(description, dataFolder);
            for(Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
                registerCommand(plugin, entry.getKey(), entry.getValue());
            }
            permissionDefaults.putAll(description.getPermissionDefaults());
            pluginManager.enablePlugin(plugin);
            return plugin;
        } catch(RuntimeException e) {
            throw e;
        } catch(Exception e) {
            throw new IllegalStateException("Could not load the plug-in of plugin.yml", e);
        }
    }

    /**
     * Whether a player holds a permission set on nobody: its default in plugin.yml (true, false, op,
     * not op), or op for a permission no plug-in declares.
     */
    public boolean hasPermissionByDefault(String permission, boolean op) {
        // Only these spellings mean not op in this stub; Bukkit's PermissionDefault also takes
        // others such as "!operator" or "not_op", which this treats as op.
        return switch(permissionDefaults.getOrDefault(permission.toLowerCase(Locale.ENGLISH), "op").toLowerCase(Locale.ENGLISH)) {
            case "true" -> true;
            case "false" -> false;
            case "not op", "notop", "!op" -> !op;
            default -> op;
        };
    }

    private void registerCommand(Plugin plugin, String name, Map<String, Object> values) {
        List<String> aliases = new ArrayList<>();
        Object declaredAliases = values.get("aliases");
        if(declaredAliases instanceof List) {
            for(Object alias : (List<?>) declaredAliases) aliases.add(alias.toString());
        } else if(declaredAliases != null) {
            aliases.add(declaredAliases.toString());
        }
        Object description = values.get("description");
        Object usage = values.get("usage");
        PluginCommand command = new PluginCommand(name, plugin, description == null ? "" : description.toString(), usage == null ? "/" + name : usage.toString(), aliases);
        if(values.get("permission") != null) command.setPermission(values.get("permission").toString());
        String prefix = plugin.getName().toLowerCase(Locale.ENGLISH) + ":";
        commands.putIfAbsent(name.toLowerCase(Locale.ENGLISH), command);
        commands.put(prefix + name.toLowerCase(Locale.ENGLISH), command);
        for(String alias : aliases) {
            commands.putIfAbsent(alias.toLowerCase(Locale.ENGLISH), command);
            commands.put(prefix + alias.toLowerCase(Locale.ENGLISH), command);
        }
    }

    /** Registers an enabled stand-in plug-in (no code of its own) under this name and version. */
    public Plugin addPlugin(String name, String version) {
        StandinPlugin plugin = new StandinPlugin(this, new PluginDescriptionFile(name, version, "standin.StandinPlugin"));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /**
     * Logs a player in: AsyncPlayerPreLoginEvent on another thread (waited for), then, when allowed,
     * PlayerJoinEvent and the join message to everyone. A player refused at login stays offline and
     * {@link StandinPlayer#getKickMessage()} holds why. The same name always gives the same player
     * (offline-mode UUID), who keeps inventory, place and data between visits.
     */
    public StandinPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        StandinPlayer player;
        synchronized(knownPlayers) {
            player = knownPlayers.computeIfAbsent(id, uuid -> new StandinPlayer(this, name, uuid, getWorlds().get(0).getSpawnLocation()));
        }
        if(player.isOnline()) return player;
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, InetAddress.getLoopbackAddress(), id);
        Thread authenticator = new Thread(() -> pluginManager.callEvent(preLogin), "User Authenticator #" + name);
        authenticator.start();
        try {
            authenticator.join();
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if(preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            player.refused(preLogin.getKickMessage());
            return player;
        }
        // No PlayerLoginEvent is fired between pre-login and join in this stub, unlike a server,
        // so handlers of it never run.
        player.connect();
        onlinePlayers.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if(event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) broadcastMessage(event.getJoinMessage());
        return player;
    }

    /** The player leaves: the open inventory closes, PlayerQuitEvent, then the quit message to those left. */
    public void quit(Player player) {
        StandinPlayer p = (StandinPlayer) player;
        if(!p.isOnline()) return;
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game");
        pluginManager.callEvent(event);
        onlinePlayers.remove(p);
        p.disconnect();
        for(StandinBossBar bar : allBossBars) bar.removePlayer(p);
        if(event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) broadcastMessage(event.getQuitMessage());
    }

    /** Runs a command line (without the leading slash) as the sender; the answer is what the command returned. */
    public boolean command(CommandSender sender, String commandLine) {
        return dispatchCommand(sender, commandLine);
    }

    /** The completions the command offers for a partly typed line (without the slash), as the client asks for them. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ENGLISH));
        if(command == null || parts.length == 1) return new ArrayList<>();
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Calls the event's handlers, as a plug-in's callEvent does. */
    public <T extends Event> T fire(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    /**
     * One server tick: work handed to the server thread, then the scheduler (sync tasks run, due async tasks
     * start), then the worlds (time, potion effects, fire, air).
     */
    public void tick() {
        Runnable job;
        while((job = serverThreadQueue.poll()) != null) {
            try {
                job.run();
            } catch(Throwable t) {
                logger.log(Level.SEVERE, "Error on the server thread", t);
            }
        }
        scheduler.tick();
        for(StandinWorld world : worlds) world.tick();
    }

    /** Runs the given number of ticks, each followed by waiting for the async tasks it started. */
    public void advance(int ticks) {
        for(int i = 0; i < ticks; i++) {
            tick();
            scheduler.waitForAsync();
        }
    }

    /** Waits until no async task is running. */
    public void waitForAsync() {
        scheduler.waitForAsync();
    }

    /** Queues work for the server thread; it runs at the start of the next tick. */
    public void runOnServerThread(Runnable job) {
        serverThreadQueue.add(job);
    }

    /** Disables the plug-ins (last loaded first), drops the players without events and stops the async threads. */
    public void stop() {
        List<Plugin> plugins = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
        Collections.reverse(plugins);
        for(Plugin plugin : plugins) pluginManager.disablePlugin(plugin);
        for(StandinPlayer player : onlinePlayers) player.disconnect();
        onlinePlayers.clear();
        scheduler.shutdown();
        if(Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    /** Lines the players and the console are sent go here too, e.g. "[Steve] title: Hi" (the start main prints them). */
    public void setOutput(Consumer<String> output) {
        this.output = output;
    }

    void output(String who, String kind, String text) {
        Consumer<String> out = output;
        if(out == null) return;
        // Glyphs of a resource pack (the private use area) look like nothing in a terminal, so
        // they are printed as their code, e.g. \uE000.
        StringBuilder shown = new StringBuilder();
        if(text != null) text.codePoints().forEach(c -> shown.append(c >= 0xE000 && c <= 0xF8FF ? String.format("\\u%04X", c) : new String(Character.toChars(c))));
        out.accept("[" + who + "] " + kind + (text == null ? "" : ": " + shown));
    }

    /** Every exception a handler, task, command or enable threw (the server logged and went on). */
    public List<Throwable> getErrors() {
        return errors;
    }

    /** The log lines (INFO and above) of the server and its plug-ins. */
    public List<String> getLog() {
        return log;
    }

    /** The player who has joined under this name, online or not, or null. */
    public StandinPlayer getKnownPlayer(String name) {
        synchronized(knownPlayers) {
            for(StandinPlayer player : knownPlayers.values()) {
                if(player.getName().equalsIgnoreCase(name)) return player;
            }
        }
        return null;
    }

    /** The first world, "world". */
    public StandinWorld getWorld() {
        return worlds.get(0);
    }

    @Override
    public StandinConsole getConsoleSender() {
        return console;
    }

    @Override
    public StandinScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandinPluginManager getPluginManager() {
        return pluginManager;
    }

    /** All recipes added and not removed, by key. */
    public Map<NamespacedKey, Recipe> getRecipes() {
        return recipes;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now in this stub, where a server returns a live read-only view that follows
        // later joins and quits.
        return Collections.unmodifiableList(new ArrayList<>(onlinePlayers));
    }

    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if(found != null) return found;
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for(Player player : onlinePlayers) {
            if(player.getName().toLowerCase(Locale.ENGLISH).startsWith(lowerName)) {
                int curDelta = Math.abs(player.getName().length() - lowerName.length());
                if(curDelta < delta) {
                    found = player;
                    delta = curDelta;
                }
                if(curDelta == 0) break;
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for(Player player : onlinePlayers) {
            if(player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for(Player player : onlinePlayers) {
            if(player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        StandinPlayer known = getKnownPlayer(name);
        if(known != null) return known;
        // An unknown name gets the offline-mode UUID in this stub, as on a server in offline mode;
        // an online-mode server looks the profile up instead.
        return new StandinOfflinePlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        StandinPlayer known = knownPlayers.get(id);
        return known != null ? known : new StandinOfflinePlayer(null, id);
    }

    @Override
    public World getWorld(String name) {
        for(World world : worlds) {
            if(world.getName().equalsIgnoreCase(name)) return world;
        }
        return null;
    }

    @Override
    public World getWorld(UUID id) {
        for(World world : worlds) {
            if(world.getUID().equals(id)) return world;
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    /** Adds an empty world of this name. */
    public StandinWorld createWorld(String name) {
        StandinWorld world = new StandinWorld(this, name);
        worlds.add(world);
        return world;
    }

    @Override
    public KeyedBossBar createBossBar(NamespacedKey key, String title, BarColor color, BarStyle style, BarFlag... flags) {
        synchronized(bossBars) {
            if(bossBars.containsKey(key)) throw new IllegalArgumentException("Boss bar with key " + key + " already exists");
            StandinBossBar bar = new StandinBossBar(this, key, title, color, style, flags);
            bossBars.put(key, bar);
            allBossBars.add(bar);
            return bar;
        }
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        StandinBossBar bar = new StandinBossBar(this, null, title, color, style, flags);
        allBossBars.add(bar);
        return bar;
    }

    /** Every boss bar made, keyed or not. */
    public List<StandinBossBar> getAllBossBars() {
        return allBossBars;
    }

    @Override
    public KeyedBossBar getBossBar(NamespacedKey key) {
        return bossBars.get(key);
    }

    @Override
    public boolean removeBossBar(NamespacedKey key) {
        StandinBossBar bar = bossBars.remove(key);
        if(bar == null) return false;
        allBossBars.remove(bar);
        bar.removeAll();
        return true;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if(size % 9 != 0 || size < 9 || size > 54) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new StandinInventory(owner, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, "Chest");
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        StandardMessenger.validatePluginMessage(messenger, source, channel, message);
        for(Player player : onlinePlayers) player.sendPluginMessage(source, channel, message);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Runs the command line as the sender on the server thread. An unknown command tells the sender so;
     * an exception in the command tells the sender an internal error occurred and is logged.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if(!isPrimaryThread()) throw new IllegalStateException("Asynchronous command dispatch!");
        // Runs of spaces count as one in this stub, where Bukkit's command map splits on each
        // single space, so doubled spaces give empty arguments there.
        String[] parts = commandLine.trim().split(" +");
        Command command = commands.get(parts[0].toLowerCase(Locale.ENGLISH));
        if(command == null || parts[0].isEmpty()) {
            sender.sendMessage(UNKNOWN_COMMAND);
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch(CommandException ex) {
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, ex.getMessage(), ex.getCause() != null ? ex.getCause() : ex);
        }
        return true;
    }

    @Override
    public int broadcastMessage(String message) {
        int count = 0;
        // Every online player gets the message in this stub, with no check of the
        // bukkit.broadcast.user permission a server sends broadcasts by.
        for(Player player : onlinePlayers) {
            player.sendMessage(message);
            count++;
        }
        console.sendMessage(message);
        return count;
    }

    /** Adds the recipe; a key already taken is refused with IllegalStateException, as on a server. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((org.bukkit.Keyed) recipe).getKey();
        synchronized(recipes) {
            if(recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
            recipes.put(key, recipe);
        }
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }
}
