/*
 * Suggests completions for a second command: fixed first-argument words for any sender, then
 * nested choices under "options".
 */
package at.dranotro.shops.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class WerbungCompleter implements TabCompleter{
	List<String> nextArgs = new ArrayList<>();
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	
		if(args.length==1) {
			nextArgs.clear();
			nextArgs.add("help");
			nextArgs.add("info");
			nextArgs.add("noColors");
			nextArgs.add("Colorful");
			nextArgs.add("options");
			return nextArgs;
		}
		// Unlike the shops completer, "options" is matched case-sensitively here, and only this
		// second level checks operator status; the third-level "price" is offered to any sender.
		if(args.length==2&&args[0].equals("options")&&sender.isOp()) {
			nextArgs.clear();
			nextArgs.add("noColors");
			nextArgs.add("Colorful");
			return nextArgs;
		}
		if(args.length==3&&args[0].equals("options")) {
			nextArgs.clear();
			nextArgs.add("price");
			return nextArgs;
		}
		return null;
	}

}
