// Part of the stand-in server: the loaded plug-ins and the event bus that calls @EventHandler methods.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandinPluginManager implements PluginManager {
    private final StandinServer server;
    private final JavaPluginLoader loader;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.priority = annotation.priority();
            this.ignoreCancelled = annotation.ignoreCancelled();
        }
    }

    StandinPluginManager(StandinServer server) {
        this.server = server;
        this.loader = new JavaPluginLoader(server);
    }

    JavaPlugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws Exception {
        JavaPlugin plugin = loader.loadPlugin(description, dataFolder);
        addPlugin(plugin);
        return plugin;
    }

    synchronized void addPlugin(Plugin plugin) {
        if(plugins.containsKey(plugin.getName().toLowerCase())) throw new IllegalArgumentException("A plug-in named " + plugin.getName() + " is already loaded");
        plugins.put(plugin.getName().toLowerCase(), plugin);
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_').toLowerCase());
    }

    @Override
    public synchronized Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return isPluginEnabled(plugin);
    }

    @Override
    public synchronized boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if(plugin instanceof JavaPlugin) loader.enablePlugin(plugin);
        else ((StandinPlugin) plugin).setEnabled(true);
    }

    /** Turns the plug-in off: onDisable, then its tasks, listeners and outgoing channels are dropped. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if(!plugin.isEnabled()) return;
        if(plugin instanceof JavaPlugin) loader.disablePlugin(plugin);
        else ((StandinPlugin) plugin).setEnabled(false);
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
        // Incoming channels and registered services stay, unlike SimplePluginManager, which drops
        // those as well.
        server.getMessenger().unregisterOutgoingPluginChannel(plugin);
    }

    /**
     * Calls the handlers whose event type the event is, LOWEST priority first and in registration order
     * within a priority; a handler with ignoreCancelled skips an event already cancelled. A handler's
     * exception is logged and the others still run. A synchronous event may only be fired on the server
     * thread.
     */
    @Override
    public void callEvent(Event event) {
        // Only the synchronous half of the server's check is made. An async event fired on the
        // server thread runs here, where SimplePluginManager throws IllegalStateException.
        if(!event.isAsynchronous() && !server.isPrimaryThread()) {
            throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
        }
        List<Handler> matching = new ArrayList<>();
        for(Handler handler : handlers) {
            // Matching goes by instanceof, so a handler for any supertype gets the event. Bukkit
            // dispatches through the event's HandlerList instead and refuses, at registration, a
            // type without getHandlerList.
            if(handler.eventType.isInstance(event)) matching.add(handler);
        }
        matching.sort(Comparator.comparing(handler -> handler.priority));
        for(Handler handler : matching) {
            if(!handler.plugin.isEnabled()) continue;
            if(handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch(InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + handler.plugin.getDescription().getFullName(), e.getCause());
            } catch(IllegalAccessException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + handler.plugin.getDescription().getFullName(), e);
            }
        }
    }

    /** Registers the listener's @EventHandler methods that take one event; the plug-in must be enabled. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if(!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>();
        for(Method method : listener.getClass().getMethods()) methods.add(method);
        for(Method method : listener.getClass().getDeclaredMethods()) methods.add(method);
        for(Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if(annotation == null || method.isBridge() || method.isSynthetic()) continue;
            if(method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation));
        }
    }
}
