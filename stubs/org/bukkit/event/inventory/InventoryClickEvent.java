// Stand-in (stubs/, see README) for the Bukkit API: a player clicks a slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, which implements Cancellable, this stub has no getRawSlot, getCursor or
 * getAction.
 */
public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click) {
        this.view = view;
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public InventoryView getView() {
        return view;
    }

    /** Null for an empty slot. */
    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
