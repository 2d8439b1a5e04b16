/*
 * Same static YAML store pattern for ShopData.yml: constructing it once creates and loads the
 * file, after which contains, get, set and delete work on the loaded copy.
 */
package at.dranotro.shops.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ShopData {

	private static File file;
	private static YamlConfiguration status;

	public ShopData() {
		File dir = new File("./plugins/Shops/");
		if (!dir.exists())
			dir.mkdirs();
		ShopData.file = new File(dir, "ShopData.yml");
		if (!ShopData.file.exists())
			try {
				ShopData.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		ShopData.status = YamlConfiguration.loadConfiguration(ShopData.file);
	}

	public static boolean contains(String path) {
		return ShopData.status.contains(path);
	}

	public static void set(String path, Object value) throws IOException {
		ShopData.status.set(path, value);
		ShopData.status.save(ShopData.file);
	}

	/**
	 * A missing path yields null rather than a default value.
	 */
	public static Object get(String path) {
		if (!ShopData.contains(path))
			return null;
		return ShopData.status.get(path);
	}
	
	/**
	 * Setting a path to null removes that key before the file is saved.
	 */
	public static void delete(String path) throws IOException {
		ShopData.status.set(path,null);
		ShopData.status.save(ShopData.file);
	}

}
