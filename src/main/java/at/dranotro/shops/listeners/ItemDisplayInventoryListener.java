/*
 * Handles a paged display menu of goods kept per player in ItemsDisplayGUI. A left-click on a good
 * in slots 0-35 gives the player one item of that material and closes the menu, while buttons
 * carrying custom model data 1324 close it or turn the page. Closing the display view drops the
 * stored menu, and every close of any inventory drops the page entry.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.costumlists.SideList;
import at.dranotro.shops.guis.ItemsDisplayGUI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemDisplayInventoryListener implements Listener {
    Inventory inv;

    @EventHandler
    public void ItemDisplayGUIClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        try {
            Player player = (Player) event.getWhoClicked();
            // The player's menu is looked up afresh on each click; exceptions anywhere in the
            // block are swallowed by the empty catch.
            this.inv = ItemsDisplayGUI.displayInvs.get(ItemsDisplayGUI.searchForPlayer(player, 0)).getInventory();
            if (event.getClickedInventory().equals(this.inv)) {
                event.setCancelled(true);
                // Left-click only, and goods named with a single space are fillers. The item given
                // is a new stack of one, without the clicked item's meta.
                if ((event.getClick().equals(ClickType.LEFT)) && (event.getSlot() < 36) && (!event.getCurrentItem().getItemMeta().getDisplayName().equals(" "))) {
                    player.getInventory().addItem(new ItemStack(event.getCurrentItem().getType(), 1));
                    player.closeInventory();
                } else if (event.getCurrentItem().getItemMeta().getCustomModelData() == 1324) {
                    switch (event.getCurrentItem().getType()) {
                        case LIME_DYE:
                            player.closeInventory();
                            break;
                        case ARROW:
                            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Previous")) {
                                // Arrows replace the player's SideList with one whose side is one
                                // lower or one higher, then reopen the menu.
                                ItemsDisplayGUI.sides.set(ItemsDisplayGUI.searchForPlayer(player, 1), new SideList(player, ItemsDisplayGUI.sides.get(ItemsDisplayGUI.searchForPlayer(player, 1)).getSide() - 1));
                                new ItemsDisplayGUI().openSelectGUI(player);
                            } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Next")) {
                                ItemsDisplayGUI.sides.set(ItemsDisplayGUI.searchForPlayer(player, 1), new SideList(player, ItemsDisplayGUI.sides.get(ItemsDisplayGUI.searchForPlayer(player, 1)).getSide() + 1));
                                new ItemsDisplayGUI().openSelectGUI(player);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @EventHandler
    public void onInvClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) {
            return;
        }
        try {
            if (event.getView().getTitle().equals(ItemsDisplayGUI.ItemDisplay_GUI_NAME)) {
                ItemsDisplayGUI.displayInvs.remove(ItemsDisplayGUI.searchForPlayer((Player) event.getPlayer(), 0));
            }
            // Unlike the check above, this runs on every inventory close, whatever the title.
            ItemsDisplayGUI.sides.remove(ItemsDisplayGUI.searchForPlayer((Player) event.getPlayer(), 1));
        } catch (Exception e) {
        }
    }

    /**
     * Cuts to two decimals toward zero, as in the other listeners: 2.349 gives 2.34.
     */
    private float ToEuro(float money) {
        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
