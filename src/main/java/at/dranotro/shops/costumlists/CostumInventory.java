/*
 * Pairs a player with the inventory built for them, so the GUI classes can find and reuse it.
 */
package at.dranotro.shops.costumlists;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CostumInventory {
	private Player player;
	private Inventory inv;
	
	public CostumInventory(Player player, Inventory inv) {
		this.player = player;
		this.inv = inv;
	}
	
	public Player getInvPlayer() {
		return player;
	}
	
	public Inventory getInventory() {
		return inv;
	}
}
