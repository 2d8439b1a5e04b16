// Stand-in (stubs/, see README) for the Bukkit API: a hopper pulls an item; getItem hands back a copy, and a cancelled move leaves the item where it was.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event {
    private final ItemStack item;
    private boolean cancelled;

    public InventoryMoveItemEvent(ItemStack item) {
        this.item = item;
    }

    /** A copy: changing it does not change what moves. */
    public ItemStack getItem() {
        return item.clone();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
