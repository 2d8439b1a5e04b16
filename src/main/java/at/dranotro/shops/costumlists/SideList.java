/*
 * Pairs a player with the page number that the item-list screens show them.
 */
package at.dranotro.shops.costumlists;

import org.bukkit.entity.Player;

public class SideList {
	private Player player;
	private int side;
	
	public SideList(Player player, int side) {
		this.player = player;
		this.side = side;
	}
	
	public Player getSidePlayer() {
		return player;
	}
	
	public int getSide() {
		return side;
	}
}
