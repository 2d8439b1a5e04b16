package at.dranotro.shops.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /villager is for operators only, so everyone else gets nothing offered.
 */
public class VillagerCompleter implements TabCompleter{
	List<String> nextArgs = new ArrayList<>();
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// Emptied first, so a refusal or an argument position with no suggestions returns an empty
		// list.
		nextArgs.clear();
		if(!sender.isOp()) {
			return nextArgs;
		}
		if(args.length==1) {
			nextArgs.add("help");
			nextArgs.add("add");
			nextArgs.add("remove");
			nextArgs.add("delete");
		}
		else if(args.length==2&&!args[0].equalsIgnoreCase("help")) {
			// Every subcommand but help takes a radius as its second word.
			nextArgs.add("<radius>");
		}
		// Only add and remove take a player after the radius.
		else if(args.length==3&&(args[0].equalsIgnoreCase("add")||args[0].equalsIgnoreCase("remove"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				nextArgs.add(p.getName());
			}
		}
		return nextArgs;
	}

}
