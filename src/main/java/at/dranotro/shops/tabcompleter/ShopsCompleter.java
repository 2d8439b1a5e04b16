/*
 * Suggests completions for the shops command by matching the argument count and earlier arguments
 * against a fixed series of cases, returning on the first match. Non-operators are offered only
 * "help"; every deeper suggestion requires operator status. Each case refills one shared list, so
 * every call hands back the same list object, and the next completion changes its contents.
 */
package at.dranotro.shops.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ShopsCompleter  implements TabCompleter{
	/**
	 * Reused buffer for every suggestion list; each branch clears it before adding, so entries
	 * from a previous call never carry over.
	 */
	List<String> secArgs = new ArrayList<>();
	@Override
	public List<String> onTabComplete(CommandSender	sender,	Command	command,String	alias,String[] args) {
		if(args.length==1) {
			secArgs.clear();
			secArgs.add("help");
			if(sender.isOp()) {
				secArgs.add("item");
				secArgs.add("options");
				secArgs.add("set");
				secArgs.add("give");
				secArgs.add("tradinghistory");
				
			}
			return secArgs;
		}
		// Non-operators stop here once past the first argument; returning null leaves completion
		// to the server's default behaviour.
		if(!sender.isOp()) {
			return null;
		}
		if (args.length==2&&args[0].equalsIgnoreCase("item")) {
			secArgs.clear();
			secArgs.add("worth");
			secArgs.add("cost");
			secArgs.add("delete");
			secArgs.add("removeItemFormMainHand");
			secArgs.add("itemsInfo");
			return secArgs;	
		}
		
		if (args.length==2&&(args[0].equalsIgnoreCase("set")||args[0].equalsIgnoreCase("give"))) {
			secArgs.clear();
			secArgs.add("money");	
			return secArgs;	
		}
		// A fourth argument whose second word is "money" (e.g. "give money x |") gets online
		// player names first, then every offline player name the server returns.
		if (args.length==4&&args[1].equalsIgnoreCase("money")) {
			secArgs.clear();
			for (Player p : Bukkit.getOnlinePlayers()) {
				secArgs.add(p.getName());
			}
			for(OfflinePlayer p : Bukkit.getOfflinePlayers()) {
				secArgs.add(p.getName());
			}
			return secArgs;	
		}
		if (args.length==2&&args[0].equalsIgnoreCase("options")) {
			secArgs.clear();
			secArgs.add("traders");
			secArgs.add("start-capital");
			secArgs.add("moneyDupeWarningInGame");
			secArgs.add("xpMultiplier");
			secArgs.add("disableOnDupeWarning");	
			return secArgs;	
		}
		if (args.length==3&&args[1].equalsIgnoreCase("delete")) {
			secArgs.clear();
			secArgs.add("worth");
			secArgs.add("cost");
			secArgs.add("both");	
			return secArgs;	
		}
		if (args.length==2&&args[0].equalsIgnoreCase("tradinghistory")) {
			secArgs.clear();
			for (Player p : Bukkit.getOnlinePlayers()) {
				secArgs.add(p.getName());
			}
			for(OfflinePlayer p : Bukkit.getOfflinePlayers()) {
				secArgs.add(p.getName());
			}
			return secArgs;	
		}
		if (args.length==3&&args[1].equalsIgnoreCase("moneyDupeWarningInGame")) {
			secArgs.clear();
			secArgs.add("true");
			secArgs.add("false");
			return secArgs;	
		}
		if (args.length==3&&args[1].equalsIgnoreCase("disableOnDupeWarning")) {
			secArgs.clear();
			secArgs.add("true");
			secArgs.add("false");
			return secArgs;	
		}
		// Offers "<cost>" as a placeholder for a typed value, or "false"; the BaseHome case below
		// offers the same pair.
		if (args.length==3&&args[1].equalsIgnoreCase("teleportToDeathPoint")) {
			secArgs.clear();
			secArgs.add("<cost>");
			secArgs.add("false");
			return secArgs;	
		}
		if (args.length==3&&args[1].equalsIgnoreCase("BaseHome")) {
			secArgs.clear();
			secArgs.add("<cost>");
			secArgs.add("false");
			return secArgs;	
		}
		return null;
	}
	

}
