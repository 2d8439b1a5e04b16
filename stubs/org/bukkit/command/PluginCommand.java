// Stand-in (stubs/, see README) for the Bukkit API: a plugin's command with its executor and completer.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** An executor that returns false also sends the usage, with the label typed for <command>. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return done;
    }

    /** A completer that returns null gets the online players' names that begin with the last word. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Bukkit also asks an executor that is a TabCompleter; this stub doesn't.
        List<String> offered = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (offered != null) return offered;
        List<String> names = new ArrayList<>();
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) names.add(player.getName());
        }
        return names;
    }
}
