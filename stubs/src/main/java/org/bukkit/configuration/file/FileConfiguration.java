package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API (stubs/): a YAML file's settings under dotted paths, read and
 * written through SnakeYAML.
 */
public class FileConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    public boolean getBoolean(String path, boolean def) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        return value instanceof Boolean bool ? bool : def;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(parts[i], child);
            }
            section = (Map<String, Object>) child;
        }
        // A null value is stored as a null entry here, whereas Bukkit's set removes the key.
        section.put(parts[parts.length - 1], value);
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(reader);
            root = loaded == null ? new LinkedHashMap<>() : loaded;
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, this does not create missing parent folders first.
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
