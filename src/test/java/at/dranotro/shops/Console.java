package at.dranotro.shops;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.StandInServer;

/**
 * Runs console lines on the stand-in server, which enables Main from plugin.yml, and gives back
 * what it printed.
 */
final class Console {
	/**
	 * The folder Config writes to, so the tests read and clear the plugin's real files.
	 */
	static final File STORES = new File("./plugins/Shops/");

	private Console() {
	}

	/** A first start, with no stores yet. */
	static String run(String... lines) throws Exception {
		// Deletes the files inside but keeps the folder; on a first run there is nothing to
		// delete.
		if (STORES.exists())
			for (File file : STORES.listFiles())
				Files.delete(file.toPath());
		return again(lines);
	}

	/** A start in the same folder, with the stores the last one wrote. */
	static String again(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The lines are joined and read one by one as console input; the stream flushes on every
		// print, so no output is lost.
		new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Each part appears, after the one before it. */
	static void has(String out, String... parts) {
		int from = 0;
		for (String part : parts) {
			// Searching from the end of the last match makes order part of the check; a repeated
			// part needs a second occurrence.
			int at = out.indexOf(part, from);
			assertTrue(at >= 0, "no \"" + part + "\" after position " + from + " in:\n" + out);
			from = at + part.length();
		}
	}

	static void lacks(String out, String part) {
		assertFalse(out.contains(part), "\"" + part + "\" in:\n" + out);
	}

	static String store(String name) throws IOException {
		return Files.readString(new File(STORES, name + ".yml").toPath());
	}
}
