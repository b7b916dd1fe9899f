package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API (stubs/): a plugin's main class, with its description, data folder,
 * config.yml and commands.
 */
public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * The server's part, before onEnable.
     */
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        // A plain logger named for the plugin; Bukkit's prefixes each message with the plugin's
        // name.
        return Logger.getLogger(getName());
    }

    /**
     * Copies the bundled config.yml into the data folder when none is there.
     */
    public void saveDefaultConfig() {
        File file = configFile();
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        // Bundled config.yml values are not set as defaults here, unlike Bukkit.
        config = new FileConfiguration();
        try {
            config.load(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        // Failure throws here; Bukkit logs it instead.
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Null for a command that plugin.yml does not declare.
     */
    public PluginCommand getCommand(String name) {
        // Exact, case-sensitive name only; Bukkit lowercases it and also accepts plugin:name.
        if (!description.getCommands().containsKey(name)) {
            return null;
        }
        return commands.computeIfAbsent(name, key -> new PluginCommand());
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
