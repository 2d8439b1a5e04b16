package at.dranotro.shops.costumlists;

import org.bukkit.Material;

/**
 * One material of a multiple sale, with its worth per item and the amount sold.
 */
public class MaterialSoldList {
	private Material material;
	/**
	 * Worth is per single item, so the payment for this material is worth times amount.
	 */
	private float worth;
	private int amount;
	
	public MaterialSoldList(Material material, float worth, int amount) {
		this.material = material;
		this.worth = worth;
		this.amount = amount;
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public float getWorth() {
		return worth;
	}
	
	public int getAmount() {
		return amount;
	}
}
