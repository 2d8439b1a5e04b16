/*
 * Handles the selling side of the shop GUIs. Clicks in a player's sell inventory are routed by
 * view title to the single-slot sell view, the select view or the multiple-slot view. The
 * inventory is found in SellGUI.sellInvs through searchForPlayer with 0. Confirming calls Seller,
 * which prices goods from ShopData "Items.<MATERIAL>.worth", adds to PlayerData money, appends to
 * a trading history capped at 20 and may flag repeated sales through warnTrading. When a view
 * closes, goods still in it are handed back and the player's sellInvs entry is dropped; the select
 * view also drops its page entry in SellGUI.sides.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.costumlists.MaterialSoldList;
import at.dranotro.shops.costumlists.SideList;
import at.dranotro.shops.guis.SellGUI;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;
import at.dranotro.shops.utils.ShopData;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SellInventoryListener
implements Listener {
    @EventHandler
    public void SellerGUIClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) {
            return;
        }
        // Any exception in the body ends the handler silently and leaves the click uncancelled.
        // Examples are a failed lookup, an empty slot, or an item without custom model data
        // reaching the checks below.
        try {
            Player player = (Player)e.getWhoClicked();
            Inventory inv = SellGUI.sellInvs.get(SellGUI.searchForPlayer(player, 0)).getInventory();
            // Only clicks inside the player's sell inventory are handled; clicks in the player's
            // own inventory fail this test and pass through untouched.
            if (e.getClickedInventory().equals(inv)) {
                if (e.getView().getTitle().equals(SellGUI.SELL_GUI_NAME)) {
                    // Only items carrying custom model data 1324 are cancelled and acted on; other
                    // items in this view are left to move normally.
                    if (e.getCurrentItem().getItemMeta().getCustomModelData() == 1324) {
                        e.setCancelled(true);
                        switch (e.getCurrentItem().getType()) {
                            case PAINTING: {
                                player.closeInventory();
                                new SellGUI().openSelectGUI(player);
                                break;
                            }
                            case CHEST: {
                                player.closeInventory();
                                new SellGUI().openSellMultipleGUI(player);
                                break;
                            }
                            case LIME_DYE: {
                                // Seller reads slot 13 and removes the player's sellInvs entry
                                // before the close, which then fires SellerGUIClose.
                                this.Seller(player, SellGUI.SELL_GUI_NAME);
                                player.closeInventory();
                                break;
                            }
                            case RED_DYE: {
                                player.closeInventory();
                                break;
                            }
                            default: {
                                // Any other marked item refreshes the view, but only while slot 13
                                // holds goods; with slot 13 empty nothing happens.
                                if (player.getOpenInventory().getTopInventory().getItem(13).getType() == Material.AIR) break;
                                new SellGUI().UpdateSellerGUI(player);
                            }
                        }
                    }
                } else if (e.getView().getTitle().equals(SellGUI.Select_GUI_NAME)) {
                    // Unlike the two sell views, every click in the select view is cancelled
                    // before any other check, so nothing can be moved in or out of it.
                    e.setCancelled(true);
                    if (e.getCurrentItem().getItemMeta().getCustomModelData() == 1324) {
                        switch (e.getCurrentItem().getType()) {
                            case ARROW: {
                                if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Previous")) {
                                    // Replaces the player's SideList with one whose page is one
                                    // lower, then reopens the view so it is drawn for that page;
                                    // Next does the same with one higher, e.g. page 2 becomes 3.
                                    SellGUI.sides.set(SellGUI.searchForPlayer(player, 1), new SideList(player, SellGUI.sides.get(SellGUI.searchForPlayer(player, 1)).getSide() - 1));
                                    new SellGUI().openSelectGUI(player);
                                    break;
                                }
                                // An arrow named neither Previous nor Next does nothing.
                                if (!e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Next")) break;
                                SellGUI.sides.set(SellGUI.searchForPlayer(player, 1), new SideList(player, SellGUI.sides.get(SellGUI.searchForPlayer(player, 1)).getSide() + 1));
                                new SellGUI().openSelectGUI(player);
                                break;
                            }
                            case LIME_DYE: {
                                player.closeInventory();
                                new SellGUI().openGUI(player);
                                break;
                            }
                            default: {
                                // Marked items whose display name is a single space are ignored;
                                // any other marked item closes this view and opens the single-slot
                                // sell view, like the lime dye.
                                if (e.getCurrentItem().getItemMeta().getDisplayName().equals(" ")) break;
                                player.closeInventory();
                                new SellGUI().openGUI(player);
                            }
                        }
                    }
                } else if (e.getView().getTitle().equals(SellGUI.Sell_Multiple_GUI_NAME)) {
                    // Same scheme as the single-slot view, but only the two dyes act here; other
                    // marked items are cancelled and ignored.
                    if (e.getCurrentItem().getItemMeta().getCustomModelData() == 1324) {
                        e.setCancelled(true);
                        switch (e.getCurrentItem().getType()) {
                            case LIME_DYE: {
                                this.Seller(player, SellGUI.Sell_Multiple_GUI_NAME);
                                player.closeInventory();
                                break;
                            }
                            case RED_DYE: {
                                player.closeInventory();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
        }
    }

    @EventHandler
    public void SellerGUIClose(InventoryCloseEvent e) {
        // The player's sell inventory is looked up first; closing any other inventory fails the
        // equality test below and does nothing, and a failed lookup is swallowed.
        try {
            Inventory inv = SellGUI.sellInvs.get(SellGUI.searchForPlayer((Player)e.getPlayer(), 0)).getInventory();
            if (e.getInventory().equals(inv)) {
                Player player = (Player)e.getPlayer();
                if (e.getView().getTitle().equals(SellGUI.SELL_GUI_NAME)) {
                    try {
                        // Slot 13 is the only goods slot in this view; an empty slot makes
                        // giveBack throw, which is ignored.
                        this.giveBack(player, inv.getItem(13));
                    }
                    catch (Exception exception) {
                    }
                } else if (e.getView().getTitle().equals(SellGUI.Sell_Multiple_GUI_NAME)) {
                    // Slots 0 to 44 hold goods in this view; each filled slot is handed back, and
                    // empty ones throw and are skipped.
                    for (int i = 0; i < 45; ++i) {
                        try {
                            this.giveBack(player, inv.getItem(i));
                        }
                        catch (Exception exception) {}
                    }
                }
                // The entry is dropped for every title, and only after the goods have been handed
                // back from it.
                SellGUI.sellInvs.remove(SellGUI.searchForPlayer((Player)e.getPlayer(), 0));
                if (e.getView().getTitle().equals(SellGUI.Select_GUI_NAME)) {
                    try {
                        // Only the select view keeps a page entry, found in SellGUI.sides with
                        // searchForPlayer index 1.
                        SellGUI.sides.remove(SellGUI.searchForPlayer((Player)e.getPlayer(), 1));
                    }
                    catch (Exception exception) {
                    }
                }
            }
        }
        catch (Exception exception) {
        }
    }

    /**
     * Sells the contents of the named view: the stack in slot 13, or slots 0 to 44 merged by
     * material. Both paths write the history before the money, so a failure while writing history
     * stops the sale unpaid. Only IOException is caught here; any other exception reaches the
     * caller.
     */
    public void Seller(Player player, String invName) {
        try {
            Inventory inv = SellGUI.sellInvs.get(SellGUI.searchForPlayer(player, 0)).getInventory();
            if (invName.equals(SellGUI.SELL_GUI_NAME)) {
                // An empty slot 13 sells nothing, and the return skips the sellInvs removal at the
                // end.
                if (inv.getItem(13) == null || inv.getItem(13).getType().equals(Material.AIR)) {
                    return;
                }
                // A material without a configured worth is refused; the stack stays in slot 13 and
                // the entry is kept, so SellerGUIClose hands it back.
                if (!ShopData.contains("Items." + inv.getItem(13).getType() + ".worth")) {
                    player.sendMessage(Prefixes.getSellPrefix() + ChatColor.YELLOW + "You can't sell this item.");
                    return;
                }
                try {
                    ArrayList<String> tradinghistory;
                    LocalDateTime datetime;
                    if (!PlayerData.contains("Data." + player.getUniqueId() + ".tradinghistory")) {
                        PlayerData.set("Data." + player.getUniqueId() + ".tradinghistory", new ArrayList<String>());
                    }
                    // The console line multiplies the truncated unit worth by the amount. With
                    // worth 0.125 and 8 items it logs 0.96, while the amount added below is 1.00.
                    Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.WHITE + " has sold " + ChatColor.AQUA + inv.getItem(13).getAmount() + " " + inv.getItem(13).getType() + ChatColor.WHITE + " for " + ChatColor.GREEN + this.ToEuro(Float.parseFloat(ShopData.get("Items." + inv.getItem(13).getType() + ".worth").toString())) * inv.getItem(13).getAmount() + " Euro");
                    tradinghistory = (ArrayList<String>)PlayerData.get("Data." + player.getUniqueId() + ".tradinghistory");
                    // Dropping the oldest entry before appending keeps the history at 20: 20
                    // entries become 19, then 20 again.
                    if (tradinghistory.size() >= 20) {
                        tradinghistory.remove(0);
                    }
                    datetime = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM. HH:mm");
                    tradinghistory.add(formatter.format(datetime) + " SOLD " + inv.getItem(13).getAmount() + " " + inv.getItem(13).getType() + " for " + this.ToEuro(Float.parseFloat(ShopData.get("Items." + inv.getItem(13).getType() + ".worth").toString())) * inv.getItem(13).getAmount());
                    PlayerData.set("Data." + player.getUniqueId() + ".tradinghistory", tradinghistory);
                    // A config value that is not an Integer throws here and, like any failure in
                    // this block, aborts the sale before money is added.
                    if ((Integer)Config.get("Options.Admin.moneyDupeWarningInGame") != 0) {
                        this.warnTrading(player, tradinghistory);
                    }
                }
                catch (Exception e) {
                    player.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "Sorry, an error happened.");
                    return;
                }
                // The new balance is truncated to cents after adding worth × amount; balance
                // 10.50, worth 0.25 and 64 items give 26.50.
                float money = this.ToEuro(Float.parseFloat(PlayerData.get("Data." + player.getUniqueId() + ".money").toString()) + Float.parseFloat(ShopData.get("Items." + inv.getItem(13).getType() + ".worth").toString()) * inv.getItem(13).getAmount());
                PlayerData.set("Data." + player.getUniqueId() + ".money", money);
                ExperienceOrb orb = player.getWorld().spawn(player.getLocation(), ExperienceOrb.class);
                // The orb's experience is the sale value times the truncated xpMultiplier, rounded
                // up: 16.00 × 0.5 gives 8, and 16.00 × 0.33 gives 5.28, stored as 6.
                orb.setExperience((int)Math.ceil(Float.parseFloat(ShopData.get("Items." + inv.getItem(13).getType() + ".worth").toString()) * inv.getItem(13).getAmount() * this.ToEuro(Float.parseFloat(Config.get("Options.Traiders.xpMultiplier").toString()))));
            } else if (invName.equals(SellGUI.Sell_Multiple_GUI_NAME)) {
                // notsellable lists materials already refused so each is reported once; sold holds
                // one entry per material with its truncated unit worth and summed amount.
                List<Material> notsellable = new ArrayList<Material>();
                ArrayList<MaterialSoldList> sold = new ArrayList<MaterialSoldList>();
                // nothing to do if all 45 slots are empty
                for (int i = 0; i < 45; ++i) {
                    if (inv.getItem(i) == null || inv.getItem(i).getType().equals(Material.AIR)) {
                        // The first filled slot breaks out of the loop; only reaching slot 44 with
                        // every slot empty returns.
                        if (i != 44) continue;
                        return;
                    }
                    break;
                }
                for (int i = 0; i < 45; ++i) {
                    if (inv.getItem(i) == null || inv.getItem(i).getType().equals(Material.AIR)) continue;
                    try {
                        // A later stack of an already refused material is handed back at once,
                        // without another ShopData lookup.
                        if (notsellable.contains(inv.getItem(i).getType())) {
                            this.giveBack(player, inv.getItem(i));
                            continue;
                        }
                        if (ShopData.contains("Items." + inv.getItem(i).getType() + ".worth")) {
                            // Searches for an entry of the same material and adds this stack's
                            // amount to it. If the last entry is reached without a match, a new
                            // entry is appended. The worth kept is the one read for the first
                            // stack, so 64 WHEAT then 32 WHEAT give one entry with amount 96.
                            for (int h = 0; h < sold.size(); ++h) {
                                if (sold.get(h).getMaterial().equals(inv.getItem(i).getType())) {
                                    sold.set(h, new MaterialSoldList(inv.getItem(i).getType(), sold.get(h).getWorth(), sold.get(h).getAmount() + inv.getItem(i).getAmount()));
                                    break;
                                }
                                if (h != sold.size() - 1) continue;
                                sold.add(new MaterialSoldList(inv.getItem(i).getType(), this.ToEuro(Float.parseFloat(ShopData.get("Items." + inv.getItem(i).getType() + ".worth").toString())), inv.getItem(i).getAmount()));
                                break;
                            }
                            // With no entries yet the loop above does not run, so the first
                            // sellable stack is added here.
                            if (sold.size() == 0) {
                                sold.add(new MaterialSoldList(inv.getItem(i).getType(), this.ToEuro(Float.parseFloat(ShopData.get("Items." + inv.getItem(i).getType() + ".worth").toString())), inv.getItem(i).getAmount()));
                            }
                            continue;
                        }
                        // A stack with no configured worth is handed back (what does not fit is
                        // dropped at the player's feet), and its material is recorded so it is
                        // reported once.
                        this.giveBack(player, inv.getItem(i));
                        notsellable.add(inv.getItem(i).getType());
                    }
                    catch (Exception exception) {
                        // A failure on one slot is reported, and the loop goes on with the next
                        // slot.
                        player.sendMessage("Error");
                    }
                }
                for (Material mt : notsellable) {
                    player.sendMessage(Prefixes.getSellPrefix() + ChatColor.YELLOW + "You can't sell " + mt + ".");
                    Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.WHITE + " TRYED to sell " + ChatColor.AQUA + mt);
                }
                // The balance is truncated before the sale total is added, and truncated again
                // when stored.
                float plmoney = this.ToEuro(Float.parseFloat(PlayerData.get("Data." + player.getUniqueId() + ".money").toString()));
                float worth = 0.0f;
                int amount = 0;
                for (MaterialSoldList msl : sold) {
                    amount+=msl.getAmount();
                    // Each unit worth was truncated when its entry was made. For example, 96 WHEAT
                    // at 0.10 plus 10 CARROT at 0.50 give worth 14.60 and amount 106.
                    worth+=msl.getWorth() * msl.getAmount();
                    Bukkit.getConsoleSender().sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.WHITE + " has sold " + ChatColor.AQUA + msl.getAmount() + " " + msl.getMaterial() + ChatColor.WHITE + " for " + ChatColor.GREEN + msl.getWorth() * msl.getAmount() + " Euro");
                }
                try {
                    LocalDateTime datetime;
                    ArrayList<String> tradinghistory;
                    if (!PlayerData.contains("Data." + player.getUniqueId() + ".tradinghistory")) {
                        PlayerData.set("Data." + player.getUniqueId() + ".tradinghistory", new ArrayList<String>());
                    }
                    tradinghistory = (ArrayList<String>)PlayerData.get("Data." + player.getUniqueId() + ".tradinghistory");
                    datetime = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM. HH:mm");
                    for (MaterialSoldList msl : sold) {
                        // One entry is added per material, all with the same timestamp.
                        tradinghistory.add(formatter.format(datetime) + " SOLD " + msl.getAmount() + " " + msl.getMaterial() + " for " + this.ToEuro(msl.getWorth() * msl.getAmount()) + " Euro");
                    }
                    // Once the new entries are in, the oldest are dropped until the last 20 remain.
                    while (tradinghistory.size() > 20) {
                        tradinghistory.remove(0);
                    }
                    PlayerData.set("Data." + player.getUniqueId() + ".tradinghistory", tradinghistory);
                    // warnTrading checks only the newest entry's material, which here is the last
                    // material in sold.
                    if ((Integer)Config.get("Options.Admin.moneyDupeWarningInGame") != 0) {
                        this.warnTrading(player, tradinghistory);
                    }
                }
                catch (Exception exception) {
                    // Reached on any failure in this block; the return skips crediting the money
                    // below and removing the sellInvs entry.
                    player.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "Sorry, an error happened.");
                    return;
                }
                PlayerData.set("Data." + player.getUniqueId() + ".money", this.ToEuro(plmoney + worth));
                ExperienceOrb orb = player.getWorld().spawn(player.getLocation(), ExperienceOrb.class);
                // Experience is the total worth times the truncated xpMultiplier, rounded up.
                orb.setExperience((int)Math.ceil(worth * this.ToEuro(Float.parseFloat(Config.get("Options.Traiders.xpMultiplier").toString()))));
            }
            // Reached only when a branch finishes; the early returns above skip this removal, so
            // SellerGUIClose still finds the view.
            SellGUI.sellInvs.remove(SellGUI.searchForPlayer(player, 0));
            new MoneyScoreboardUtils().getMoneyScoreboard(player);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts SOLD entries whose material matches that of the newest entry. From six matches on,
     * every call logs a console warning. At exactly six, each online operator also gets the
     * warning and a clickable [Show] that runs /shop tradinghistory for the player; seven or more
     * matches reach the console only.
     */
    private void warnTrading(Player player, ArrayList<String> tradinghistory) {
        ArrayList<String[]> trads = new ArrayList<String[]>();
        for (String st : tradinghistory) {
            trads.add(st.split(" "));
        }
        int times = 0;
        // entries look like "dd.MM. HH:mm SOLD <amount> <material> for <worth>"
        for (String[] st : trads) {
            // Field 4 is the material and field 2 the SOLD marker; the newest entry matches
            // itself, so five earlier sales of that material plus the current one reach six.
            if (!st[4].equalsIgnoreCase(trads.get(trads.size() - 1)[4]) || !st[2].equalsIgnoreCase("SOLD")) continue;
            ++times;
        }
        if (times >= 6 && (Integer)Config.get("Options.Admin.moneyDupeWarningInGame") != 0) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug." + ChatColor.YELLOW + " -/shops tradinghistory <player>");
            if (times == 6) {
                for (Player op : Bukkit.getOnlinePlayers()) {
                    if (!op.isOp()) continue;
                    TextComponent click = new TextComponent("[Show]");
                    click.setColor(net.md_5.bungee.api.ChatColor.GREEN);
                    click.setBold(true);
                    click.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/shop tradinghistory " + player.getName()));
                    op.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + ChatColor.BOLD + "---" + player.getName() + " may found a endless money bug." + ChatColor.YELLOW + " -/shops tradinghistory <player> ");
                    op.spigot().sendMessage(click);
                }
            }
        }
    }

    /**
     * Hands goods back to the player. What does not fit into a full inventory is dropped at the
     * player's feet. A null item throws, as addItem does.
     */
    private void giveBack(Player player, ItemStack item) {
        player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
    }

    /**
     * Truncates toward zero to two decimals rather than rounding. For example, 2.679 becomes 2.67
     * and -1.239 becomes -1.23. A float a hair short of a cent, such as 2.10 held as 2.0999999,
     * keeps that cent.
     */
    private float ToEuro(float money) {
        // The half cent, added with the sign of money before the int cast drops the fraction, is
        // what lifts 209.99999 to 210.
        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
