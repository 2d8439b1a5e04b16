/*
 * Moves money between two online players. After checking the sender type, the argument count, the
 * target's presence and a positive amount, it compares the sender's balance with the amount. It
 * then tells the target, credits the target's Data.<uuid>.money, debits the sender's and rebuilds
 * both money scoreboards. Balances and the amount are cut to whole cents by ToEuro before any
 * comparison or arithmetic.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {

    //pay Command
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "You can only execute this command as a Player!");
            return false;
        }

        if (args.length < 2) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/pay <player> amount <reason(optional)>");
            return false;
        }

        // An unknown or offline name gives null from getPlayerExact, which the online-player
        // collection does not contain, so the check below rejects it.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (!Bukkit.getOnlinePlayers().contains(target)) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "The Player must be Online.");
            return false;
        }

        // Amounts that are zero or negative once cut to cents are rejected; for example, 0.004
        // gives 0.4 + 0.005 = 0.405, cast to 0, so 0.0.
        if (ToEuro(Float.parseFloat(args[1])) <= 0) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/pay <player> amount <reason(optional)>");
            return false;
        }

        Player p = (Player) sender;

        if (ToEuro(Float.parseFloat(PlayerData.get("Data." + p.getUniqueId() + ".money").toString())) >= ToEuro(Float.parseFloat(args[1]))) {

            if (args.length > 2) {

                // Words after the amount are joined with single spaces and trimmed to form the
                // reason.
                String reason = "";

                for (int i = 2; i < args.length; i++) {
                    reason += args[i] + " ";
                }
                // Messages show args[1] as typed, while the balances move by ToEuro of it: paying
                // 2.349 announces 2.349 but transfers 2.34.
                Bukkit.getPlayerExact(args[0]).sendMessage(Prefixes.getBankPrefix() + "You have just received " + ChatColor.GREEN + args[1] + " Euro" + ChatColor.YELLOW + " from " + ChatColor.AQUA + p.getName() + ChatColor.YELLOW + ", with the reason: " + ChatColor.DARK_PURPLE + reason.trim());
            } else {
                Bukkit.getPlayerExact(args[0]).sendMessage(Prefixes.getBankPrefix() + "You have just received " + ChatColor.GREEN + args[1] + " Euro" + ChatColor.YELLOW + " from " + ChatColor.AQUA + p.getName());
            }

            try {
                // The target is credited before the sender is debited, and each line rereads its
                // balance from PlayerData.
                PlayerData.set("Data." + Bukkit.getPlayerExact(args[0]).getUniqueId() + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + Bukkit.getPlayerExact(args[0]).getUniqueId() + ".money").toString())) + ToEuro(Float.parseFloat(args[1])));
                PlayerData.set("Data." + p.getUniqueId() + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + p.getUniqueId() + ".money").toString())) - ToEuro(Float.parseFloat(args[1])));
                sender.sendMessage(Prefixes.getBankPrefix() + "You have successfully transferred " + ChatColor.GREEN + "" + args[1] + " Euro" + ChatColor.YELLOW + " to " + ChatColor.AQUA + args[0]);

                new MoneyScoreboardUtils().getMoneyScoreboard(p);
                new MoneyScoreboardUtils().getMoneyScoreboard(Bukkit.getPlayerExact(args[0]));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            sender.sendMessage(Prefixes.getBankPrefix() + "You don't have enough Money.");
        }


        return true;
    }

    private float ToEuro(float money) {

        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
