// Stand-in (stubs/, see README) for the Bukkit API: a YAML file read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    /** A file that can't be read gives an empty configuration, and the failure is logged. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Malformed YAML escapes here as SnakeYAML's unchecked exception, whereas Bukkit logs
            // it and returns an empty configuration.
            Object loaded = fromYaml(new Yaml().load(reader));
            if (loaded instanceof Map) config.root = (Map<String, Object>) loaded;
        } catch (IOException e) {
            Bukkit.server.print("[server] Cannot load " + file + ": " + e);
        }
        return config;
    }

    /** True for a section too. */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * A section comes back as a plain Map here, where Bukkit returns a ConfigurationSection.
     */
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Null removes the key and all under it; sections are made on the way. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                if (value == null) return;
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    /**
     * Unlike Bukkit, this does not create missing parent folders before writing.
     */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toYaml(root), writer);
        }
    }

    /** Locations are written as Bukkit serializes them. */
    private static Object toYaml(Object value) {
        // Only Location is serialized specially, where Bukkit handles any
        // ConfigurationSerializable.
        if (value instanceof Location) return ((Location) value).serialize();
        if (!(value instanceof Map)) return value;
        Map<String, Object> section = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> section.put(String.valueOf(key), toYaml(child)));
        return section;
    }

    private static Object fromYaml(Object value) {
        if (!(value instanceof Map)) return value;
        if ("org.bukkit.Location".equals(((Map<?, ?>) value).get("=="))) return Location.deserialize((Map<?, ?>) value);
        Map<String, Object> section = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, child) -> section.put(String.valueOf(key), fromYaml(child)));
        return section;
    }
}
