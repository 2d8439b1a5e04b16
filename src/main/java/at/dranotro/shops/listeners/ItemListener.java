package at.dranotro.shops.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;

/**
 * Removes items carrying custom model data 1324, the menu marker, wherever they are clicked, and
 * stops an inventory from moving them.
 */
public class ItemListener implements Listener {
    @EventHandler
    public void ItemClick(InventoryClickEvent event) {
        try {
            if (!(event.getWhoClicked() instanceof Player)) {
                return;
            }
            if (event.getCurrentItem().getItemMeta().getCustomModelData() == 1324) {
                // Clears every matching stack from the clicker's own inventory.
                event.getWhoClicked().getInventory().remove(event.getCurrentItem());
            }
        } catch (Exception e) {
        }
    }

    @EventHandler
    public void ItemMove(InventoryMoveItemEvent event) {
        try {
            if (event.getItem().getItemMeta().getCustomModelData() == 1324) {
                // getItem() is a copy, so the move itself is cancelled and the item stays put.
                event.setCancelled(true);
            }
        } catch (Exception e) {
        }
    }
}
