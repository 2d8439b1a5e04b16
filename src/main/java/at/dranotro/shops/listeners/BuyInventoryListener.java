/*
 * Runs two per-player shop menus: a paged select menu listing goods, and a buy menu whose middle
 * slot 13 holds the chosen item, with its stack size as the quantity. Clicks on slot 13 change the
 * quantity by reopening the buy menu, and the LIME_DYE button calls Buyer. Buyer checks the
 * balance, charges the player, hands over the items, drops an experience orb, logs the sale and
 * appends it to a trading history that warnTrading scans for repeated purchases. Per-player state
 * lives in the static lists BuyGUI.buyInvs and BuyGUI.sides, found through searchForPlayer and
 * cleared when the menus close.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.costumlists.SideList;
import at.dranotro.shops.guis.BuyGUI;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;
import at.dranotro.shops.utils.ShopData;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BuyInventoryListener implements Listener {
    /**
     * Set from the clicking player's entry in BuyGUI.buyInvs on every click, and read again by
     * Buyer for the console log, so it holds the inventory of whoever clicked last.
     */
    Inventory inv;

    @EventHandler
    public void BuyerGUIClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        // Every exception thrown in this block ends in the empty catch at the end and is dropped,
        // so a click that throws before setCancelled runs stays uncancelled.
        try {
            Player player = (Player) event.getWhoClicked();
            this.inv = BuyGUI.buyInvs.get(BuyGUI.searchForPlayer(player, 0)).getInventory();
            // Only clicks in the menu stored for this player are handled; clicks in the player's
            // own inventory below pass through untouched.
            if (event.getClickedInventory().equals(this.inv)) {
                if (event.getView().getTitle().equals(BuyGUI.Buy_GUI_NAME)) {
                    event.setCancelled(true);
                    // Slot 13 of the open top inventory is the item being bought, and its stack
                    // size is the quantity that the two branches below step up or down.
                    ItemStack middslot = player.getOpenInventory().getTopInventory().getItem(13);
                    // Right-click raises the amount by one and wraps past the maximum: with a max
                    // stack of 64, 63 becomes 64 and 64 becomes 1. The placeholder named Click to
                    // select Item is excluded, so an empty middle slot is never stepped.
                    if ((event.getClick().equals(ClickType.RIGHT)) && (event.getSlot() == 13) && (!event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Click to select Item"))) {
                        new BuyGUI().openGUI(player, event.getCurrentItem().getType(), middslot.getAmount() < middslot.getMaxStackSize() ? middslot.getAmount() + 1 : 1);
                    } else if ((event.getClick().equals(ClickType.LEFT)) && (event.getSlot() == 13) && (!event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Click to select Item"))) {
                        // Left-click lowers the amount by one and wraps the other way: 2 becomes
                        // 1, and 1 becomes the max stack size, such as 64. Both branches redraw by
                        // opening the menu afresh with the new amount.
                        new BuyGUI().openGUI(player, event.getCurrentItem().getType(), middslot.getAmount() > 1 ? middslot.getAmount() - 1 : middslot.getMaxStackSize());
                    } else {
                        // Any other click is told apart by the material of the clicked item; a
                        // material not listed here does nothing beyond the cancel above.
                        switch (event.getCurrentItem().getType()) {
                            case LIME_DYE:
                                // Buyer has to run before the menu closes, because every step in
                                // it reads slot 13 from the player's open top inventory.
                                Buyer(player);
                                player.closeInventory();
                                break;
                            case RED_DYE:
                                player.closeInventory();
                                break;
                            case PAINTING:
                                player.closeInventory();
                                new BuyGUI().openSelectGUI(player);
                                break;
                            case BEDROCK:
                                player.closeInventory();
                                new BuyGUI().openSelectGUI(player);
                                break;
                        }
                    }
                } else if (event.getView().getTitle().equals(BuyGUI.Select_GUI_NAME)) {
                    event.setCancelled(true);
                    // Slots 0-35 hold the goods, whatever their material, so they go to default;
                    // only the buttons below them are told apart by material.
                    switch (event.getSlot() < 36 ? Material.AIR : event.getCurrentItem().getType()) {
                        case RED_DYE:
                            player.closeInventory();
                            break;
                        case ARROW:
                            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Previous")) {
                                // Previous and Next replace the player's SideList with one whose
                                // side is one lower or one higher, then reopen the select menu to
                                // show it.
                                BuyGUI.sides.set(BuyGUI.searchForPlayer(player, 1), new SideList(player, BuyGUI.sides.get(BuyGUI.searchForPlayer(player, 1)).getSide() - 1));
                                new BuyGUI().openSelectGUI(player);
                            } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Next")) {
                                BuyGUI.sides.set(BuyGUI.searchForPlayer(player, 1), new SideList(player, BuyGUI.sides.get(BuyGUI.searchForPlayer(player, 1)).getSide() + 1));
                                new BuyGUI().openSelectGUI(player);
                            }
                            break;
                        default:
                            // Items named with a single space are fillers and are ignored; any
                            // other good closes this menu and opens the buy menu for its material
                            // with an amount of 1.
                            if (!event.getCurrentItem().getItemMeta().getDisplayName().equals(" ")) {
                                player.closeInventory();
                                new BuyGUI().openGUI(player, event.getCurrentItem().getType(), 1);
                                break;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called only from the LIME_DYE button while the buy menu is still open. After the balance
     * check it writes the new balance, gives the items, spawns an experience orb, logs to the
     * console, records the history and refreshes the scoreboard, in that order.
     */
    public void Buyer(Player player) {
        // Both sides go through ToEuro. With cost 2.0 and amount 5 the charge is 10.0, so a
        // balance of 9.99 is refused and 10.0 is accepted, since only a strictly greater charge
        // stops the purchase.
        if (ToEuro(Float.parseFloat(ShopData.get("Items." + player.getOpenInventory().getTopInventory().getItem(13).getType() + ".cost").toString())) * player.getOpenInventory().getTopInventory().getItem(13).getAmount() > ToEuro(Float.parseFloat(PlayerData.get("Data." + player.getUniqueId() + ".money").toString()))) {
            player.sendMessage(Prefixes.getBuyPrefix() + ChatColor.YELLOW + "You don't have enough money.");
            return;
        }
        if (player.getInventory().addItem(new ItemStack(Material.AIR)).isEmpty()) {
            try {
                // The charge is the truncated unit cost times the amount, as checked above.
                float money = ToEuro(Float.parseFloat(PlayerData.get("Data." + player.getUniqueId() + ".money").toString()) - ToEuro(Float.parseFloat(ShopData.get("Items." + player.getOpenInventory().getTopInventory().getItem(13).getType() + ".cost").toString())) * player.getOpenInventory().getTopInventory().getItem(13).getAmount());
                // The balance is truncated again after the subtraction: a balance of 15.5 with
                // cost 2.0 and amount 5 gives ToEuro(15.5 - 10.0) = 5.5.
                PlayerData.set("Data." + player.getUniqueId() + ".money", money);
                ItemStack boughtItems = new ItemStack(player.getOpenInventory().getTopInventory().getItem(13).getType(), player.getOpenInventory().getTopInventory().getItem(13).getAmount());
                player.getInventory().addItem(boughtItems);
                ExperienceOrb orb = player.getWorld().spawn(player.getLocation(), ExperienceOrb.class);
                // Experience is the raw, untruncated cost times the amount times the truncated
                // xpMultiplier, rounded up: cost 2.0, amount 5 and multiplier 0.5 give ceil(5.0) =
                // 5 points.
                orb.setExperience((int) Math.ceil(Float.parseFloat(ShopData.get("Items." + player.getOpenInventory().getTopInventory().getItem(13).getType() + ".cost").toString()) * player.getOpenInventory().getTopInventory().getItem(13).getAmount() * ToEuro(Float.parseFloat(Config.get("Options.Traiders.xpMultiplier").toString()))));
                // Amount and type here come from the inv field set by the click that led to this
                // call, while the price comes from the open top inventory.
                Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.WHITE + " has bought " + ChatColor.AQUA + this.inv.getItem(13).getAmount() + " " + this.inv.getItem(13).getType() + ChatColor.WHITE + " for " + ChatColor.GREEN + (ToEuro(Float.parseFloat(ShopData.get("Items." + player.getOpenInventory().getTopInventory().getItem(13).getType() + ".cost").toString())) * player.getOpenInventory().getTopInventory().getItem(13).getAmount()) + " Euro");
                // Anything other than IOException thrown from here on, such as a missing or
                // differently typed history, passes up to the click handler, whose catch drops it;
                // the balance written above stays as written.
                ArrayList<String> tradinghistory = (ArrayList<String>) PlayerData.get("Data." + player.getUniqueId() + ".tradinghistory");
                // The oldest entry is dropped before each add, so a list that has reached 20
                // entries stays at 20.
                if (tradinghistory.size() >= 20) {
                    tradinghistory.remove(0);
                }
                LocalDateTime datetime = LocalDateTime.now();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM. HH:mm");
                // Entries read dd.MM. HH:mm BOUGHT 5 OAK_LOG for 10.0 Euro, split by single
                // spaces; warnTrading relies on token 2 being BOUGHT and token 4 being the
                // material.
                tradinghistory.add(formatter.format(datetime) + " BOUGHT " + player.getOpenInventory().getTopInventory().getItem(13).getAmount() + " " + player.getOpenInventory().getTopInventory().getItem(13).getType() + " for " + ToEuro(Float.parseFloat(ShopData.get("Items." + player.getOpenInventory().getTopInventory().getItem(13).getType() + ".cost").toString())) * player.getOpenInventory().getTopInventory().getItem(13).getAmount() + " Euro");
                PlayerData.set("Data." + player.getUniqueId() + ".tradinghistory", tradinghistory);
                // The setting is cast to Integer, and any nonzero value turns the repeat-purchase
                // check on.
                if ((Integer) Config.get("Options.Admin.moneyDupeWarningInGame") != 0) {
                    warnTrading(player, tradinghistory);
                }
                new MoneyScoreboardUtils().getMoneyScoreboard(player);
                // The stored buy menu is removed only after a purchase that got this far; both
                // refusal messages leave it in place.
                BuyGUI.buyInvs.remove(BuyGUI.searchForPlayer(player, 0));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            player.sendMessage(Prefixes.getBuyPrefix() + ChatColor.YELLOW + "You don't have a free inventory slot!");
        }
    }

    @EventHandler
    public void onInvClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) {
            return;
        }
        try {
            // The stored menu is dropped when either view closes, but the page entry in sides only
            // when the select view closes; exceptions are swallowed by the empty catch.
            if ((event.getView().getTitle().equals(BuyGUI.Buy_GUI_NAME)) || (event.getView().getTitle().equals(BuyGUI.Select_GUI_NAME))) {
                BuyGUI.buyInvs.remove(BuyGUI.searchForPlayer((Player) event.getPlayer(), 0));
            }
            if (event.getView().getTitle().equals(BuyGUI.Select_GUI_NAME)) {
                BuyGUI.sides.remove(BuyGUI.searchForPlayer((Player) event.getPlayer(), 1));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Splits each history entry on spaces and counts those with BOUGHT as token 2 and the same
     * material as token 4 of the newest entry. When called from Buyer the newest entry is the
     * purchase just recorded, so the count is at least 1, and the history cap keeps it at most 20.
     */
    private void warnTrading(Player player, ArrayList<String> tradinghistory) {
        ArrayList<String[]> trads = new ArrayList<>();
        for (String st : tradinghistory) {
            trads.add(st.split(" "));
        }
        int times = 0;
        for (String[] st : trads) {
            if ((st[4].equalsIgnoreCase(trads.get(trads.size() - 1)[4])) && (st[2].equalsIgnoreCase("BOUGHT"))) {
                times++;
            }
        }
        // At six or more matches the console is warned on every purchase. Only at exactly six, and
        // only when disableOnDupeWarning is true, are Recipient and Seller set to 0 with a message
        // saying so; from seven on the plain warning repeats.
        if (times >= 6) {
            if ((times != 6) || (!(Boolean) Config.get("Options.Traiders.disableOnDupeWarning"))) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug." + ChatColor.YELLOW + " -/shops tradinghistory <player>");
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug. The traders are deactivated." + ChatColor.GREEN + " /shop options traders " + ChatColor.YELLOW + " -/shops tradinghistory <player>");
                try {
                    Config.set("Options.Traiders.Recipient", 0);
                    Config.set("Options.Traiders.Seller", 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Operators are told once, at exactly six; inside this block times is 6, so the choice
            // of message rests on disableOnDupeWarning alone. Each op also gets a clickable [Show]
            // that runs /shop tradinghistory for the player.
            if (times == 6) {
                for (Player op : Bukkit.getOnlinePlayers()) {
                    if (op.isOp()) {
                        TextComponent click = new TextComponent("[Show]");
                        click.setColor(net.md_5.bungee.api.ChatColor.GREEN);
                        click.setBold(true);
                        click.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/shop tradinghistory " + player.getName()));
                        if ((times != 6) || (!(Boolean) Config.get("Options.Traiders.disableOnDupeWarning"))) {
                            op.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "" + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug." + ChatColor.YELLOW + " -/shops tradinghistory <player> ");
                        } else {
                            op.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "" + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug. The traders are deactivated." + ChatColor.GREEN + " /shop options traders " + ChatColor.YELLOW + " -/shops tradinghistory <player>");
                        }
                        op.spigot().sendMessage(click);
                    }
                }
            }
        }
    }

    /**
     * Cuts a value to two decimals toward zero. The added 0.005 of a cent absorbs float error, so
     * 1.9999999 becomes 2.0, while 2.349 becomes 2.34 and -2.349 becomes -2.34.
     */
    private float ToEuro(float money) {
        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
