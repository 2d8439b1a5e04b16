// Stand-in (stubs/, see README) for the Bukkit API: where an objective shows.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
