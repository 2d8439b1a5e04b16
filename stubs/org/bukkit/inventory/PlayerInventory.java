// Stand-in (stubs/, see README) for the Bukkit API: a player's own 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }

    /** An AIR stack, not null, when the hand is empty. */
    public ItemStack getItemInMainHand() {
        // Bukkit's main hand is the selected hotbar slot, not always slot 0.
        return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
    }

    /** Null empties the hand. */
    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
