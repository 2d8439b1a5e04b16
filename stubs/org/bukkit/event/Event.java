// Stand-in (stubs/, see README) for the Bukkit API: what listeners are called with.
package org.bukkit.event;

public abstract class Event {
}
