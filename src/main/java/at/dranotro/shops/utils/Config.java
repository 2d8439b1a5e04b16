package at.dranotro.shops.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the plugin's options, backed by Config.yml; the constructor must run before the static
 * methods are used.
 */
public class Config {

	private static File file;
	private static YamlConfiguration status;

	/**
	 * Creates the folder and an empty Config.yml when they are absent, then loads it; each call
	 * replaces the static file and values.
	 */
	public Config() {
		File dir = new File("./plugins/Shops/");
		if (!dir.exists())
			dir.mkdirs();
		Config.file = new File(dir, "Config.yml");
		if (!Config.file.exists())
			try {
				Config.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		Config.status = YamlConfiguration.loadConfiguration(Config.file);
	}

	/**
	 * Writes the default only where the key is absent, so a value an admin has set is kept.
	 */
	public static void IfNotExist(String path, Object value) throws IOException {
		if (!Config.status.contains(path))
			Config.set(path, value);
	}

	public static void set(String path, Object value) throws IOException {
		Config.status.set(path, value);
		// Every set saves the whole file at once, so a value survives a restart.
		Config.status.save(Config.file);
	}

	public static Object get(String path) {
		if (!Config.status.contains(path))
			return null;
		return Config.status.get(path);
	}

}
