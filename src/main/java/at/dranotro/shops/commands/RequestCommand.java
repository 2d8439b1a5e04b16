/*
 * Sends a money request to an online player without moving any money. It runs the same checks as
 * the pay command, minus the balance check, then confirms to the sender and shows the target the
 * amount and optional reason, followed by two clickable lines. Clicking makes the target run /pay
 * back to the requester or a /msg refusal, so any transfer goes through PayCommand's own checks.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RequestCommand implements CommandExecutor {

    //Request Command
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Prefixes.getHelpPrefix() +"You can only execute this command as a Player!");
            return false;
        }

        if (args.length < 2) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/request <player> amount <reason(optional)>");
            return false;
        }

        Player target = Bukkit.getPlayerExact(args[0]);
        if (!Bukkit.getOnlinePlayers().contains(target)) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "The Player muss be Online");
            return false;
        }

        // The same whole-cent rule as pay applies, so an amount that pay would reject as
        // non-positive is refused here too.
        if (ToEuro(Float.parseFloat(args[1])) <= 0) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/request <player> amount <reason(optional)>");
            return false;
        }

        sender.sendMessage(Prefixes.getBankPrefix() + "You have successfully asked for " + ChatColor.GREEN + "" + args[1]  + " Euro" + ChatColor.YELLOW + " at " + ChatColor.AQUA + args[0]);

        TextComponent clickyes = new TextComponent("[Let's Send]");
        clickyes.setColor(net.md_5.bungee.api.ChatColor.GREEN);
        clickyes.setBold(true);
        // The accept line runs /pay as the clicking player, with the requester's name, the amount
        // as typed and a fixed reason, so the money comes from the target.
        clickyes.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/pay " + ((Player) sender).getPlayer().getName() + " " + args[1] + " Her some Money" ));

        TextComponent clickno = new TextComponent("[No, not now]");
        clickno.setColor(net.md_5.bungee.api.ChatColor.RED);
        clickno.setBold(true);
        // The decline line sends the requester a fixed private message through /msg.
        clickno.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/msg " + ((Player) sender).getPlayer().getName() + " Sorry, I need my Money. :(" ));

        // Both branches send the same two clickable lines; they differ only in whether the reason
        // is appended.
        if (args.length > 2) {

            String reason = "";
            for (int i = 2; i < args.length; i++) {
                reason += args[i] + " ";
            }

            target.sendMessage(Prefixes.getBankPrefix() + "You have just received a " + ChatColor.GREEN + args[1] + " Euro" + ChatColor.YELLOW + " request for money from " + ChatColor.AQUA + sender.getName() + ChatColor.YELLOW + ", with the reason: " + ChatColor.DARK_PURPLE + reason.trim());
            target.spigot().sendMessage(clickyes);
            target.spigot().sendMessage(clickno);
        } else {

            target.sendMessage(Prefixes.getBankPrefix() + "You have just received a " + ChatColor.GREEN + args[1] + " Euro" + ChatColor.YELLOW + " request for money from " + ChatColor.AQUA + sender.getName());
            target.spigot().sendMessage(clickyes);
            target.spigot().sendMessage(clickno);
        }

        return true;
    }

    private float ToEuro(float money) {

        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
