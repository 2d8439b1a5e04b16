/*
 * Keeps player data in plugins/Shops/PlayerData.yml behind static accessors; the constructor
 * creates the folder and file if absent and loads the file, so it must run before any static call.
 */
package at.dranotro.shops.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

	private static File file;
	private static YamlConfiguration status;

	public PlayerData() {
		File dir = new File("./plugins/Shops/");
		if (!dir.exists())
			dir.mkdirs();
		PlayerData.file = new File(dir, "PlayerData.yml");
		if (!PlayerData.file.exists())
			try {
				PlayerData.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		PlayerData.status = YamlConfiguration.loadConfiguration(PlayerData.file);
	}

	public static boolean contains(String path) {
		return PlayerData.status.contains(path);
	}

	/**
	 * Every write saves the whole file immediately, so an IOException from saving reaches the
	 * caller.
	 */
	public static void set(String path, Object value) throws IOException {
		PlayerData.status.set(path, value);
		PlayerData.status.save(PlayerData.file);
	}

	public static Object get(String path) {
		if (!PlayerData.contains(path))
			return null;
		return PlayerData.status.get(path);
	}
	

}
