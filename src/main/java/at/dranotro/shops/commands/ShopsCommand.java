/*
 * Handles the /shops command: it prints help, and for operators it changes player balances, plugin
 * options, item buy and sell prices and reads trading history. The first argument picks a branch,
 * and each branch checks its own argument count and whether the sender is a player. Balances go to
 * PlayerData under "Data.<uuid>.money", prices to ShopData under "Items.<material>.cost/worth",
 * and options to Config. Money values pass through ToEuro before storing, and a balance change
 * redraws the target's money scoreboard.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.guis.ItemsDisplayGUI;
import at.dranotro.shops.guis.OptionsGUI;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;
import at.dranotro.shops.utils.ShopData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Stays null for console senders, so every branch that uses it must first check that the
        // sender is a Player.
        Player player = null;
        if (sender instanceof Player)
            player = (Player) sender;

        // With no arguments only a one-line hint is sent, before any args[0] access can fail.
        if (args.length == 0) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/shops help" + ChatColor.WHITE + " : for help");
        } else if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h")) {
            sender.sendMessage(Prefixes.getHelpPrefix() + ChatColor.GREEN + "------Shops Help------");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/shops help" + ChatColor.WHITE + ": for help");
            // Ops see the "<player>" form, because /money for ops takes a target name.
            sender.sendMessage(Prefixes.getHelpPrefix() + "/money" + (sender.isOp() ? " <player>" : "") + ChatColor.WHITE + ": to see the " + (sender.isOp() ? "players" : "own") + " money");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/pay <player> <amount> <reason(optional)>" + ChatColor.WHITE + ": to give someone money");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/request <player> <amount> <reason(optional)>" + ChatColor.WHITE + ": ask someone for some money");
            sender.sendMessage("");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/sethome" + ChatColor.WHITE + ": Sets your home");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/home" + ChatColor.WHITE + ": Teleports you to your home for some money with vehicle");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/deathpoint" + ChatColor.WHITE + ": Teleports you to your last DeathPoint for some money with vehicle");
            sender.sendMessage("");
            sender.sendMessage(Prefixes.getHelpPrefix() + "Get Money" + ChatColor.WHITE + ": Find a Villager and name him/her something with 'Recipient' and then traid with him.");
            sender.sendMessage(Prefixes.getHelpPrefix() + "Buy Items" + ChatColor.WHITE + ": Find a Villager and name him/her something with 'Seller' and then traid with him.");
            sender.sendMessage("");
            // The operator block is only appended for ops, so normal players never see admin
            // commands.
            if (sender.isOp()) {
                sender.sendMessage(Prefixes.getHelpPrefix() + ChatColor.GREEN + "------Shops Operator Help------");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/villager help" + ChatColor.WHITE + ": for setting Villager InteractPermissions");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops options <option> (<amount>)" + ChatColor.WHITE + ": for options");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops options xpMultiplier (<number>)" + ChatColor.WHITE + ": to change how much exp a player gets per Euro he spends or gets.");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops options disableOnDupeWarning <true|false>" + ChatColor.WHITE + ": to set automated disabling the traders if DupeWarning appears.");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops set/give money <amount> <player>" + ChatColor.WHITE + ": give someone money");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops tradinghistory <player>" + ChatColor.WHITE + ": Lets you see the last 20 trads a player made");
                sender.sendMessage("");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops item <worth/cost/delete> <(int)money>" + ChatColor.WHITE + ": To add/update a new Item to one of the traders, take the item in the main hand.");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops item itemsInfo" + ChatColor.WHITE + ": To see the costs and worth of all tradable Items.");
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops item removeItemFormMainHand" + ChatColor.WHITE + ": To remove Item in Main hand.");
            }

        } else if ((args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("give")) && sender.isOp()) {
            // With exactly three arguments there is no target name, so the change applies to the
            // sender's own balance; console is rejected because there is no own balance to change.
            if (args.length == 3 && args[1].equalsIgnoreCase("money")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "You need to be a Player");
                    return true;
                }

                if (args[0].equalsIgnoreCase("give")) {
                    try {
                        // The stored balance is read as text, parsed and cut to cents, then the
                        // cut amount is added, e.g. 10.50 plus "2.999" stores 10.50 + 2.99 =
                        // 13.49. The sum itself is not passed through ToEuro again.
                        PlayerData.set("Data." + player.getUniqueId() + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + player.getUniqueId() + ".money").toString())) + ToEuro(Float.parseFloat(args[2])));
                    } catch (IOException | NumberFormatException e) {
                        // A non-numeric amount lands here, leaves the stored balance unchanged and
                        // prints the stack trace to the server log.
                        sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else if (args[0].equalsIgnoreCase("set")) {
                    try {
                        PlayerData.set("Data." + player.getUniqueId() + ".money", ToEuro(Float.parseFloat(args[2])));
                    } catch (IOException | NumberFormatException e) {
                        sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else
                    sender.sendMessage(Prefixes.getHelpPrefix() + "/shop <set|give> money <amount> <player>");

                // Runs after either branch, including after a failed parse, so the scoreboard
                // always shows whatever balance is stored now.
                new MoneyScoreboardUtils().getMoneyScoreboard(player);

            } else if (args.length >= 4 && args[1].equalsIgnoreCase("money")) {
                // Four or more arguments name a target, and anything after the fourth is ignored.
                // The player must be online because their UUID comes from the live Player object.
                if (Bukkit.getPlayerExact(args[3]) == null || !Bukkit.getPlayerExact(args[3]).isOnline()) {
                    sender.sendMessage(Prefixes.getHelpPrefix() + "The Player is not Online.");
                    return true;
                }

                UUID uuid = Bukkit.getPlayerExact(args[3]).getUniqueId();

                if (args[0].equalsIgnoreCase("give")) {
                    try {
                        PlayerData.set("Data." + uuid + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + uuid + ".money").toString())) + ToEuro(Float.parseFloat(args[2])));
                    } catch (IOException | NumberFormatException e) {
                        sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else if (args[0].equalsIgnoreCase("set")) {
                    try {
                        PlayerData.set("Data." + uuid + ".money", ToEuro(Float.parseFloat(args[2])));
                    } catch (IOException | NumberFormatException e) {
                        sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else
                    sender.sendMessage(Prefixes.getHelpPrefix() + "/shop <set|give> money <amount> <player>");

                // The target's scoreboard is refreshed, not the sender's, so the operator's own
                // display does not change.
                new MoneyScoreboardUtils().getMoneyScoreboard(Bukkit.getPlayerExact(args[3]));

            } else {
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops set/give money <amount> <player>" + ChatColor.WHITE + ": give yourself money");
            }

        } else if (args[0].equalsIgnoreCase("options") && sender.isOp()) {
            // The start capital is cut to cents before storing; "12.349" is saved and reported as
            // 12.34.
            if (args.length >= 3 && args[1].equalsIgnoreCase("start-capital") && sender.isOp()) {
                try {
                    Config.set("Options.Start.startCapital", ToEuro(Float.parseFloat(args[2])));
                    sender.sendMessage(Prefixes.getBankPrefix() + "You have successfully set the start capital to " + ChatColor.RED + ToEuro(Float.parseFloat(args[2])) + " Euro");
                } catch (IOException | NumberFormatException e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "An Error Happeded");
                    e.printStackTrace();
                }
            } else if (args.length >= 2 && args[1].equalsIgnoreCase("traders") && sender.isOp()) {
                // Opens an inventory GUI, which needs a Player, so console gets a text refusal
                // instead.
                if (sender instanceof Player) new OptionsGUI().openGUI(player);
                else
                    sender.sendMessage(Prefixes.getBankPrefix() + "You can only execute this command as a Player!");
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("moneyDupeWarningInGame") && sender.isOp()) {
                if (args[2].equalsIgnoreCase("true")) try {
                    // Stored as 1 or 0 rather than a boolean; only exact "true" or "false" (any
                    // case) change it, and other text prints the usage line.
                    Config.set("Options.Admin.moneyDupeWarningInGame", 1);
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                }
                else if (args[2].equalsIgnoreCase("false")) {
                    try {
                        Config.set("Options.Admin.moneyDupeWarningInGame", 0);
                    } catch (Exception e) {
                        sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happeded");
                    }
                } else sender.sendMessage(Prefixes.getHelpPrefix() + "/shops options moneyDupeWarningInGame <true/false>" + ChatColor.WHITE + ": to show/hide Money Dupe warnings");
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("xpMultiplier") && sender.isOp()) {
                try {
                    // Also passed through ToEuro, so a multiplier of 1.255 is stored as 1.25.
                    Config.set("Options.Traiders.xpMultiplier", ToEuro(Float.parseFloat(args[2])));
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                }
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("disableOnDupeWarning") && sender.isOp()) {
                try {
                    // Boolean.parseBoolean treats any text other than "true" (any case) as false,
                    // so a typo stores false without a message.
                    Config.set("Options.Traiders.disableOnDupeWarning", Boolean.parseBoolean(args[2]));
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                }
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("teleportToDeathPoint") && sender.isOp()) {
                try {
                    // Stored as the deathPoint price that /deathpoint reads. "false" stores 0. Any
                    // other value must be an integer, and its sign is dropped: "-5" is stored as
                    // 5.0. Non-integer text throws and only prints the error line.
                    Config.set("Options.homes.deathPoint", args[2].equalsIgnoreCase("false") ? 0 : ToEuro(Integer.parseInt(args[2])) > 0 ? ToEuro(Integer.parseInt(args[2])) : ToEuro(Integer.parseInt(args[2])) * -1);
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                }
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("BaseHome") && sender.isOp()) {
                try {
                    // Applies the deathPoint rule to the base home price: "false" stores 0,
                    // integers lose their sign, anything else prints the error line.
                    Config.set("Options.homes.BaseHome", args[2].equalsIgnoreCase("false") ? 0 : ToEuro(Integer.parseInt(args[2])) > 0 ? ToEuro(Integer.parseInt(args[2])) : ToEuro(Integer.parseInt(args[2])) * -1);
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                }
            } else
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops help" + ChatColor.WHITE + ": for options");

        } else if (args[0].equalsIgnoreCase("item") && sender.isOp()) {
            // Every item subcommand reads the main hand, so console senders stop here, including
            // for itemsInfo.
            if (!(sender instanceof Player)) {
                sender.sendMessage(Prefixes.getBankPrefix() + "You need to be a Player");
                return true;
            }

            // Pricing needs a held item; with an empty hand the command falls through to the usage
            // line at the end of this branch.
            if (args.length >= 3 && args[1].equalsIgnoreCase("worth") && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                try {
                    // Warns when the buy price is at or below the new sell price, since buying and
                    // reselling would then not lose money. The new worth is still saved
                    // afterwards.
                    if (ShopData.contains("Items." + player.getInventory().getItemInMainHand().getType() + ".cost") && ToEuro(Float.parseFloat(ShopData.get("Items." + player.getInventory().getItemInMainHand().getType() + ".cost").toString())) <= ToEuro(Float.parseFloat(args[2]))) {
                        sender.sendMessage(Prefixes.getSellPrefix() + ChatColor.LIGHT_PURPLE + "At the moment the Seller sells the same Item for " + ChatColor.GREEN + ToEuro(Float.parseFloat(ShopData.get("Items." + player.getInventory().getItemInMainHand().getType() + ".cost").toString())) + " Euro" + ChatColor.RED + "(Players may could get endless money)");
                    }

                    // Prices are keyed by the Material name only, so every stack of the same type
                    // shares one price whatever its name or enchantments.
                    ShopData.set("Items." + player.getInventory().getItemInMainHand().getType() + ".worth", ToEuro(Float.parseFloat(args[2])));
                    sender.sendMessage(Prefixes.getSellPrefix() + "Thanks for the new acceptable Item!");
                } catch (IOException | NumberFormatException e) {
                    sender.sendMessage(Prefixes.getSellPrefix() + "An Error Happeded");
                    e.printStackTrace();
                }
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("cost") && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                try {
                    // The reverse check: warns when the stored sell price is at or above the new
                    // buy price, and then saves anyway.
                    if (ShopData.contains("Items." + player.getInventory().getItemInMainHand().getType() + ".worth") && ToEuro(Float.parseFloat(ShopData.get("Items." + player.getInventory().getItemInMainHand().getType() + ".worth").toString())) >= ToEuro(Float.parseFloat(args[2])))
                        sender.sendMessage(Prefixes.getSellPrefix() + ChatColor.LIGHT_PURPLE + "At the moment the Recipient buyes the same Item for " + ChatColor.GREEN + ToEuro(Float.parseFloat(ShopData.get("Items." + player.getInventory().getItemInMainHand().getType() + ".worth").toString())) + " Euro" + ChatColor.RED + "(Players may could get endless money)");

                    ShopData.set("Items." + player.getInventory().getItemInMainHand().getType() + ".cost", ToEuro(Float.parseFloat(args[2])));
                    sender.sendMessage(Prefixes.getBuyPrefix() + "Thanks for the new sellable Item!");
                } catch (IOException | NumberFormatException e) {
                    sender.sendMessage(Prefixes.getBuyPrefix() + "An Error Happeded");
                    e.printStackTrace();
                }
            } else if (args.length >= 3 && args[1].equalsIgnoreCase("delete") && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                if (args[2].equalsIgnoreCase("cost")) {
                    try {
                        ShopData.delete("Items." + player.getInventory().getItemInMainHand().getType() + ".cost");
                        sender.sendMessage(Prefixes.getBuyPrefix() + "This Item is no longer buyable!");
                    } catch (IOException e) {
                        sender.sendMessage(Prefixes.getBuyPrefix() + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else if (args[2].equalsIgnoreCase("worth")) {
                    try {
                        ShopData.delete("Items." + player.getInventory().getItemInMainHand().getType() + ".worth");
                        sender.sendMessage(Prefixes.getSellPrefix() + "This Item is no longer sellable!");
                    } catch (IOException e) {
                        sender.sendMessage(Prefixes.getSellPrefix() + ChatColor.RED + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else if (args[2].equalsIgnoreCase("both")) {
                    try {
                        // Deletes the whole item node, taking out cost and worth together.
                        ShopData.delete("Items." + player.getInventory().getItemInMainHand().getType());
                        sender.sendMessage(Prefixes.getBankPrefix() + "You deleted this Item!");
                    } catch (IOException e) {
                        sender.sendMessage(Prefixes.getBankPrefix() + ChatColor.RED + "An Error Happeded");
                        e.printStackTrace();
                    }
                } else {
                    sender.sendMessage(Prefixes.getHelpPrefix() + "/shops item delete <cost/worth/both>" + ChatColor.WHITE + ": To delete the Item of one/both of the traders, take the item in the main hand.");
                }
            } else if (args.length >= 2 && args[1].equalsIgnoreCase("removeItemFormMainHand") && player.getInventory().getItemInMainHand().getType() != Material.AIR) {
                try {
                    // Empties the main-hand slot only; equal stacks elsewhere stay.
                    player.getInventory().setItemInMainHand(null);
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "A Error happened");
                }
            } else if (args.length >= 2 && args[1].equalsIgnoreCase("itemsInfo")) {
                // Needs no held item, unlike the other item subcommands.
                new ItemsDisplayGUI().openSelectGUI(player);
            } else {
                sender.sendMessage(Prefixes.getHelpPrefix() + "/shops item <worth/cost/delete> <(int)money>" + ChatColor.WHITE + ": To add/update a new Item to one of the traders, take the item in the main hand.");
            }
        } else if (args[0].equalsIgnoreCase("tradinghistory") && sender.isOp() && args.length >= 2) {
            if (Bukkit.getPlayerExact(args[1]) != null && Bukkit.getPlayerExact(args[1]).isOnline()) {
                try {
                    // The stored value is cast to a list of lines. A value that is not a list
                    // makes the cast or the loop throw, and the catch below sends one error line
                    // instead.
                    ArrayList<String> history = (ArrayList<String>) PlayerData.get("Data." + Bukkit.getPlayerExact(args[1]).getUniqueId() + ".tradinghistory");
                    sender.sendMessage(Prefixes.getBankPrefix() + args[1] + ChatColor.BLUE + "'s last 20 trading history:");
                    for (String st : history) {
                        // Sends every stored line; the header's "last 20" relies on how many
                        // entries were saved when trades were recorded.
                        sender.sendMessage(Prefixes.getBankPrefix() + st);
                    }
                } catch (Exception e) {
                    sender.sendMessage(Prefixes.getBankPrefix() + "A Error happened");
                }
            } else {
                sender.sendMessage(Prefixes.getBankPrefix() + args[1] + " is not Online");
            }
        }else {
            // Also reached by non-ops who type an operator subcommand, since those tests require
            // isOp().
            sender.sendMessage(Prefixes.getHelpPrefix() + "/shops help" + ChatColor.WHITE + " : for help");
        }
        // Every branch above answers the sender itself, so Bukkit's usage text is not added.
        return true;
    }

    /**
     * Truncates toward zero to two decimals instead of rounding. 12.349 -> 1234.9 -> 1234 ->
     * 12.34, and -1.239 -> -1.23. A float a hair short of a cent, such as 2.10 held as 2.0999999,
     * keeps that cent.
     */
    private float ToEuro(float money) {
        // Multiplies by 100, adds half a hundredth of a cent with the value's sign, casts to int
        // and divides by 100. For example, 2.0999999 becomes 209.99999 + 0.005 = 210.00499, so 210
        // and 2.10.
        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
