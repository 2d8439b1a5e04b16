// Stand-in (stubs/, see README) for the Bukkit API: a command that plugin.yml declares.
package org.bukkit.command;

public class Command {
    protected final String name;
    protected final String usage;

    /** Where plugin.yml gives no usage, it is "/<name>". */
    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
    }
}
