package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API (stubs/): loads the plugin and hands events to its listeners.
 */
public class PluginManager {

    private record Handler(Listener listener, Method method, boolean ignoreCancelled) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * The server's part: reads plugin.yml from the built plugin on the class path, creates its main
     * class and gives it the data folder pluginsFolder/&lt;name&gt;.
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation.ignoreCancelled()));
            }
        }
    }

    /**
     * The server's part: calls each handler that takes this event, but not those that ignore an
     * event already cancelled.
     */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            boolean skipped = handler.ignoreCancelled() && event instanceof Cancellable cancellable
                    && cancellable.isCancelled();
            if (skipped || !handler.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass event " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
