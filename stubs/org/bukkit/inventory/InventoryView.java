// Stand-in (stubs/, see README) for the Bukkit API: what a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    /** The title that the top inventory was created with. */
    public String getTitle() {
        return top.getTitle();
    }
}
