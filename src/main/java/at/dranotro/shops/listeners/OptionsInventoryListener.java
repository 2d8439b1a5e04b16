/*
 * Handles clicks in the shared options menu, OptionsGUI.optionsInventory. Slots 2 and 6 step the
 * Recipient and Seller settings, and slot 4 closes the menu. After each step the menu is reopened
 * so that it shows the new value. warnTrading in BuyInventoryListener writes 0 to the same two
 * keys.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.guis.OptionsGUI;
import at.dranotro.shops.utils.Config;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class OptionsInventoryListener implements Listener {
    @EventHandler
    public void OptionsGUIClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        try {
            Player player = (Player) event.getWhoClicked();
            if (event.getClickedInventory().equals(OptionsGUI.optionsInventory)) {
                event.setCancelled(true);
                // Each step counts down and wraps: 2 becomes 1, 1 becomes 0, and 0 becomes 2, so
                // values that start in that range cycle through 0, 1 and 2.
                switch (event.getSlot()) {
                    case 2:
                        // equals(0) matches only a stored Integer zero; any other value is cast to
                        // Integer for the decrement.
                        if (Config.get("Options.Traiders.Recipient").equals(0)) {
                            try {
                                Config.set("Options.Traiders.Recipient", 2);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Config.set("Options.Traiders.Recipient", (Integer) Config.get("Options.Traiders.Recipient") - 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        new OptionsGUI().openGUI(player);
                        break;
                    case 4:
                        player.closeInventory();
                        break;
                    case 6:
                        if (Config.get("Options.Traiders.Seller").equals(0)) {
                            try {
                                Config.set("Options.Traiders.Seller", 2);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Config.set("Options.Traiders.Seller", (Integer) Config.get("Options.Traiders.Seller") - 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        new OptionsGUI().openGUI(player);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }
}
