/*
 * Static YAML store for VillagerData.yml under plugins/Shops; the constructor must run first to
 * create the file if needed and load it, since every other method uses the static fields it sets.
 */
package at.dranotro.shops.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class VillagerData {

	private static File file;
	private static YamlConfiguration status;

	public VillagerData() {
		File dir = new File("./plugins/Shops/");
		if (!dir.exists())
			dir.mkdirs();
		VillagerData.file = new File(dir, "VillagerData.yml");
		if (!VillagerData.file.exists())
			try {
				VillagerData.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		VillagerData.status = YamlConfiguration.loadConfiguration(VillagerData.file);
	}

	public static boolean contains(String path) {
		return VillagerData.status.contains(path);
	}

	/**
	 * Writes go to memory and are saved to disk right away; a failed save throws after the
	 * in-memory value has already changed.
	 */
	public static void set(String path, Object value) throws IOException {
		VillagerData.status.set(path, value);
		VillagerData.status.save(VillagerData.file);
	}

	public static Object get(String path) {
		if (!VillagerData.contains(path))
			return null;
		return VillagerData.status.get(path);
	}
	
	public static void delete(String path) throws IOException {
		VillagerData.status.set(path,null);
		VillagerData.status.save(VillagerData.file);
	}

}
