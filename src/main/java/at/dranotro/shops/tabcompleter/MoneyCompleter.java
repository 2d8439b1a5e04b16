package at.dranotro.shops.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Only operators may look up another player's money, so only they get the online players' names.
 */
public class MoneyCompleter implements TabCompleter{
	List<String> players = new ArrayList<>();
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// The one list is emptied on every call, so names from an earlier completion never carry
		// over.
		players.clear();
		// Only the first argument is a player name; later words and non-operators get an empty
		// list.
		if(args.length==1&&sender.isOp()) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				players.add(p.getName());
			}
		}
		return players;
	}

}
