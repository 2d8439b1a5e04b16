// Stand-in (stubs/, see README) for the Bukkit API: the plugin's main class, enabled by the server.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Null for a name that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return Bukkit.server.commands.get(name.toLowerCase());
    }
}
