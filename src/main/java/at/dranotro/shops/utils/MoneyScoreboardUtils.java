/*
 * Builds a fresh sidebar scoreboard showing a player's stored money balance and assigns it to that
 * player, replacing their current scoreboard.
 */
package at.dranotro.shops.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class MoneyScoreboardUtils {

	public void getMoneyScoreboard(Player player) {

		Scoreboard score = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective objective =score.registerNewObjective("shop", "shop",ChatColor.YELLOW+""+ ChatColor.BOLD+"Bank Account");
				      objective.setDisplaySlot(DisplaySlot.SIDEBAR);




				      // Scores 6 down to 0 fix the top-to-bottom order; the trailing space keeps
				      // this border a separate entry from the bottom one, since equal text would
				      // share one score.
				      objective.getScore(ChatColor.BLACK+"+----------------+ ").setScore(6);



				      objective.getScore(ChatColor.RED+"Money:").setScore(5);
				      // The stored balance is read back as text and parsed, e.g. 12.5 shows as
				      // "12.50 Euro"; a money entry must exist for this UUID.
				      objective.getScore(ChatColor.GREEN+String.format("%.02f",Float.parseFloat(PlayerData.get("Data."+player.getUniqueId()+".money").toString())) +" Euro").setScore(4);
				      objective.getScore(" ").setScore(3);
				      objective.getScore(ChatColor.GOLD+"Sell Items to traiders").setScore(2);
				      objective.getScore(ChatColor.GOLD+" to get money!").setScore(1);
				      objective.getScore(ChatColor.BLACK+"+----------------+").setScore(0);
				    
				      player.setScoreboard(score);
		
	}
}
