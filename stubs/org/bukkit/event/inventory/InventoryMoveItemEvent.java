// Stand-in (stubs/, see README) for the Bukkit API: a hopper pulls an item; what the handlers leave of it arrives.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event {
    private final ItemStack item;

    public InventoryMoveItemEvent(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
