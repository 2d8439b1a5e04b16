// Stand-in (stubs/, see README) for the Bukkit API: which button clicked.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT
}
