/*
 * Runs the /ads command: "help"/"h" and "info"/"i" print text, and "noColors" or "Colorful"
 * broadcast the remaining words to every online player as an advert framed by divider lines. A
 * player sender is charged first: the price from Config is compared with, then subtracted from,
 * the balance in PlayerData, and the money scoreboard is redrawn. A sender that is not a player
 * skips both the check and the charge. Operators set either price with "options", and anything
 * unmatched gets the help hint.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ads: help, info, paid broadcasts (noColors, Colorful) and operator price settings.
 */
public class WerbungCommand implements CommandExecutor{

	/**
	 * Branches are tested in order, and the args.length == 0 test must stay first because the
	 * later branches read args[0] without a length check. Only the one-word forms of help and info
	 * match; "help extra" falls through to the final hint. Returning true always keeps Bukkit from
	 * printing the registered usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 0) {
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads help " + ChatColor.WHITE + ": for help");
		}
		else if(args.length == 1 && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h"))) {
			sender.sendMessage(Prefixes.getWerbePrefix() + ChatColor.GREEN + "------Advertisers Help------");
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads help " + ChatColor.WHITE + ": for help");
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads info " + ChatColor.WHITE + ": get the costs for advertising");
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads noColors <text> " + ChatColor.WHITE + ": send advertising in White");
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads Colorful <text> " + ChatColor.WHITE + ": send advertising with & colors");
			if(sender.isOp()) {
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads options <option> price <amount> " + ChatColor.WHITE + ": to change settings");
			}
		}
		else if(args.length == 1 && (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i"))) {
			sender.sendMessage(Prefixes.getWerbePrefix() + ChatColor.GREEN + "------Advertisers Info------");
			// The noColors price lives under the key onColorPrice; both prices are shown cut to
			// cents by ToEuro.
			sender.sendMessage(Prefixes.getWerbePrefix() + "Price for noColored advertising" + ChatColor.WHITE + ": " + ChatColor.RED + ToEuro(Float.parseFloat((Config.get("Options.Ads.onColorPrice")).toString())) + ChatColor.WHITE + " Euro");
			sender.sendMessage(Prefixes.getWerbePrefix() + "Price for Colorful advertising" + ChatColor.WHITE + ": " + ChatColor.RED + ToEuro(Float.parseFloat((Config.get("Options.Ads.ColorfulPrice")).toString())) + ChatColor.WHITE + " Euro");
		}
		else if(args[0].equalsIgnoreCase("noColors")) {
			// Short-circuit order matters: a non-player sender makes the first operand true, so
			// the Player cast on the right is never reached for the console. Price and balance are
			// both cut to cents first, and a balance equal to the price is enough.
			if( !(sender instanceof Player) ||
			ToEuro(Float.parseFloat((Config.get("Options.Ads.onColorPrice")).toString())) <= ToEuro(Float.parseFloat((PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money")).toString()))) {
				if(sender instanceof Player) {	
				try {
					
					// New balance is the cut balance minus the cut price, for example 10.0 minus
					// 2.5 leaves 7.5. An IOException from saving is only printed, and the
					// broadcast below still runs.
					PlayerData.set("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money", ToEuro(Float.parseFloat((PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money")).toString())) - ToEuro(Float.parseFloat((Config.get("Options.Ads.onColorPrice")).toString())));
					new MoneyScoreboardUtils().getMoneyScoreboard((Player) sender);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Joins every word after the subcommand with single spaces, and trim drops the
				// trailing one; with no words the advert body is an empty line.
				String WerText = "";
				for(int i = 1; i < args.length; i++)
					WerText = WerText + args[i] + " ";
				for (Player onPlayer : Bukkit.getOnlinePlayers()) {
					onPlayer.sendMessage(ChatColor.GRAY + "--------------------Advertisement--------------------");
					onPlayer.sendMessage(ChatColor.WHITE + WerText.trim());
					// The author line appears only for players; console adverts carry no sender
					// name.
					if(sender instanceof Player) {
					onPlayer.sendMessage(ChatColor.GRAY + "shipped from: " + sender.getName());
					}
					onPlayer.sendMessage(ChatColor.GRAY + "--------------------Advertisement--------------------");
				}
			}
			else
				sender.sendMessage(Prefixes.getWerbePrefix() + "You don't have enough money");
		}
		else if(args[0].equalsIgnoreCase("Colorful")) {
			if(!(sender instanceof Player) ||
			ToEuro(Float.parseFloat((Config.get("Options.Ads.ColorfulPrice")).toString())) <= ToEuro(Float.parseFloat((PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money")).toString()))) {
				if(sender instanceof Player) {	
					try {
						
						PlayerData.set("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money", ToEuro(Float.parseFloat((PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money")).toString())) - ToEuro(Float.parseFloat((Config.get("Options.Ads.ColorfulPrice")).toString())));
						new MoneyScoreboardUtils().getMoneyScoreboard((Player) sender);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				
				String WerText = "";
				for(int i = 1; i < args.length; i++)
					WerText = WerText + args[i] + " ";
				for (Player onPlayer : Bukkit.getOnlinePlayers()) {
					onPlayer.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "------------------Advertisement------------------");
					// '&' codes become colour codes here, so "&aSale now" is shown in green.
					onPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', WerText.trim()));
					if(sender instanceof Player) {
						onPlayer.sendMessage(ChatColor.GRAY + "shipped from: " + sender.getName());
						}
					onPlayer.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "------------------Advertisement------------------");
				}
			}
			else
				sender.sendMessage(Prefixes.getWerbePrefix() + "You don't have enough money");
		}
		else if(args[0].equalsIgnoreCase("options") && sender.isOp() ) {
			if(args.length > 1 && args[1].equalsIgnoreCase("noColors")) {
				// Needs exactly four words, as in "options noColors price 3.5"; another count, or
				// a third word other than price, shows the usage line.
				if(args.length == 4 && args[2].equalsIgnoreCase("price")) {
					try {
						// The stored price is truncated to two decimals. Example: "3.789" stores
						// 3.78. Non-numeric input ends in the error message below.
						Config.set("Options.Ads.onColorPrice", ToEuro(Float.parseFloat(args[3])));
						sender.sendMessage(Prefixes.getWerbePrefix() + "You have successfully set the Price for the noColor Ads to " + ToEuro(Float.parseFloat(args[3])) + " Euro");
					} catch (IOException | NumberFormatException e) {
						sender.sendMessage(Prefixes.getWerbePrefix() + "An error occurred, please try again.");
						e.printStackTrace();
					}
				}
				else
					sender.sendMessage(Prefixes.getWerbePrefix() + "/ads options <which> price <price> " + ChatColor.WHITE + ": change the price");
			}
			else if(args.length > 1 && args[1].equalsIgnoreCase("Colorful")) {
				if(args.length == 4 && args[2].equalsIgnoreCase("price")) {
					try {
						Config.set("Options.Ads.ColorfulPrice", ToEuro(Float.parseFloat(args[3])));
						// The confirmation parses the argument again, so it reports the same cut
						// value that was stored.
						sender.sendMessage(Prefixes.getWerbePrefix() + "You have successfully set the Price for the Colorful Ads to " + ToEuro(Float.parseFloat(args[3])) + " Euro");
					} catch (IOException | NumberFormatException e) {
						sender.sendMessage(Prefixes.getWerbePrefix() + "An error occurred, please try again.");
						e.printStackTrace();
					}
				}
				else
					sender.sendMessage(Prefixes.getWerbePrefix() + "/ads options <which> price <price> " + ChatColor.WHITE + ": change the price");
			}
			else
				sender.sendMessage(Prefixes.getWerbePrefix() + "/ads options <which> price <price> " + ChatColor.WHITE + ": change the price");
		}
		else
			sender.sendMessage(Prefixes.getWerbePrefix() + "/ads help " + ChatColor.WHITE + ": for help");
	
		return true;
	}
	/**
	 * Cuts a value to whole cents toward zero: 3.789 gives 378.9 plus 0.005, cast to 378, so 3.78.
	 * The sign-matched 0.005 lifts floats lying just under a cent, such as 0.29f, whose product
	 * with 100 is 28.999..., up to 29 before the cast.
	 */
	private float ToEuro(float f) {
		return (int) (f * 100.0 + Math.copySign(0.005, f)) / 100f;
	}
}
