// Stand-in (stubs/, see README) for the Bukkit API: its static entry, handing on to the stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    public static StandInServer server;

    private Bukkit() {
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.online;
    }

    /** Everyone who joined since the server started. */
    public static OfflinePlayer[] getOfflinePlayers() {
        return server.players.values().toArray(new OfflinePlayer[0]);
    }

    /** Matches the whole name, ignoring case, among the online players. */
    public static Player getPlayerExact(String name) {
        for (Player player : server.online) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    /**
     * Owner ignored, size unchecked; Bukkit keeps the holder and wants a multiple of 9.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}
