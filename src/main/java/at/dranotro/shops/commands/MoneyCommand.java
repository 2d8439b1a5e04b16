/*
 * Reports a bank balance. With an argument it looks up the named online player's Data.<uuid>.money
 * in PlayerData; without one it shows the sender's own, and console senders without an argument
 * are refused. The balance is shown after ToEuro cuts it to whole cents.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MoneyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Any exception in the lookup or parse is swallowed without a message, and the method
        // returns true either way, so no usage text appears.
        try {
            if (args.length > 0) {
                if (Bukkit.getPlayerExact(args[0]) != null && Bukkit.getPlayerExact(args[0]).isOnline()) {
                    sender.sendMessage(Prefixes.getBankPrefix() + ChatColor.AQUA + args[0] + ChatColor.YELLOW + " has " + ChatColor.GREEN + ToEuro(Float.parseFloat(PlayerData.get("Data." + Bukkit.getPlayerExact(args[0]).getUniqueId() + ".money").toString())) + " Euron");
                } else {
                    sender.sendMessage(Prefixes.getBankPrefix() + "This Player does not exist or is not Online");
                }
            } else if (sender instanceof Player) {
                sender.sendMessage(Prefixes.getBankPrefix() + "You have " + ChatColor.GREEN + ToEuro(Float.parseFloat(PlayerData.get("Data." + ((Player) sender).getUniqueId() + ".money").toString())) + " Euro");
            } else {
                sender.sendMessage(ChatColor.RED + "You need to be a Player!");
            }
        } catch (Exception ex) {

        }
        return true;
    }

    /**
     * Same whole-cent cut as the other commands: 5.678 becomes 567.8 + 0.005, cast to 567, shown
     * as 5.67.
     */
    private float ToEuro(float money) {

        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
