// Stand-in (stubs/, see README) for the Bukkit API: who types a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    String getName();
}
