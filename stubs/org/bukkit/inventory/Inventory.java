// Stand-in (stubs/, see README) for the Bukkit API: slots of item stacks under a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    /** Null for an empty slot. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /**
     * Fills stacks of the same item up to the max stack size, then empty slots, and returns what
     * did not fit. An AIR stack fits where a slot is empty.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            if (add[n] == null) throw new IllegalArgumentException("Item cannot be null");
            ItemStack item = add[n];
            int amount = item.getType() == Material.AIR ? 1 : item.getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (item.isSimilar(items[i])) {
                    int moved = Math.max(0, Math.min(amount, item.getMaxStackSize() - items[i].getAmount()));
                    items[i].setAmount(items[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(amount, item.getMaxStackSize()));
                    setItem(i, put);
                    amount -= put.getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    /** Removes every stack equal to the item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) items[i] = null;
        }
    }

    /** Prints the header, then a line a non-empty slot; filler panes named " " are left out. */
    public void print(String header) {
        Bukkit.server.print("[" + header + "]");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && !items[i].getItemMeta().getDisplayName().equals(" ")) Bukkit.server.print("  " + i + ": " + items[i]);
        }
    }
}
