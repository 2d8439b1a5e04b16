/*
 * Opens the shop GUIs when a player right-clicks a villager. A name containing "recipient" opens
 * the sell view, and one containing "seller" opens the buy select view. Each is gated by an
 * Options.Traiders value and operator status. A villager with an InteractPermissions list in
 * VillagerData refuses every player whose UUID is not on it.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.guis.BuyGUI;
import at.dranotro.shops.guis.SellGUI;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.VillagerData;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class ShopInteractListener
implements Listener {
    @EventHandler
    public void ShopInteract(PlayerInteractEntityEvent e) {
        if (!(e.getRightClicked() instanceof Villager)) {
            return;
        }
        // Only a villager that has a list and lacks the player's UUID is refused; a villager
        // without an entry is open to all.
        if (!(VillagerData.contains("InteractPermissions." + e.getRightClicked().getUniqueId()) && !((ArrayList<String>)VillagerData.get("InteractPermissions." + e.getRightClicked().getUniqueId())).contains(e.getPlayer().getUniqueId().toString()))) {
            try {
                Villager shop = (Villager)e.getRightClicked();
                Player player = e.getPlayer();
                String st = shop.getName();
                // Ampersand codes become section-sign colour codes so stripColor removes them; the
                // name is then matched case-insensitively.
                st = ChatColor.stripColor(st.replace("&", "\u00a7"));
                if (st.toLowerCase().contains("recipient")) {
                    // Value 2 lets everyone in, value 0 shuts everyone out, and any other value
                    // admits operators only; the values are compared as Integer objects.
                    if (!Config.get("Options.Traiders.Recipient").equals(2) && !player.isOp()) {
                        player.sendMessage(Prefixes.getSellPrefix() + "Sorry, but the Operator deactivated me.");
                        return;
                    }
                    if (!Config.get("Options.Traiders.Recipient").equals(0) || !player.isOp()) {
                        // A sneaking player's click is left uncancelled and opens no GUI, so the
                        // normal villager interaction takes place.
                        if (!player.isSneaking()) {
                            e.setCancelled(true);
                            new SellGUI().openGUI(player);
                        }
                        return;
                    }
                    player.sendMessage(Prefixes.getSellPrefix() + "Sorry, you deactivated me.");
                    return;
                }
                // Recipient is tested first, so a name holding both words opens the sell view;
                // names with neither word are ignored.
                if (!st.toLowerCase().contains("seller")) {
                    return;
                }
                if (!Config.get("Options.Traiders.Seller").equals(2) && !player.isOp()) {
                    player.sendMessage(Prefixes.getBuyPrefix() + "Sorry, but the Operator deactivated me.");
                    return;
                }
                if (!Config.get("Options.Traiders.Seller").equals(0) || !player.isOp()) {
                    if (!player.isSneaking()) {
                        e.setCancelled(true);
                        new BuyGUI().openSelectGUI(player);
                    }
                    return;
                }
                player.sendMessage(Prefixes.getBuyPrefix() + "Sorry, you deactivated me.");
            }
            catch (Exception exception) {
            }
        } else {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Prefixes.getVillagerPrefix() + "You are not allowed to trade with this Villager!");
            Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + e.getPlayer().getName() + ChatColor.YELLOW + " try to trade with a Villager without Permission");
        }
    }
}
