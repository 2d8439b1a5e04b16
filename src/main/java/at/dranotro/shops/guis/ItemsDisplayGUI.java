/*
 * Shows a 54-slot "ItemDisplay" screen listing, 36 per page, every material that has a cost or a
 * worth entry in ShopData, with a lore line for each value found, plus page arrows and an OK
 * button. It keeps its own per-player inventory and page lists, separate from BuyGUI's, and
 * refills a player's existing inventory on later opens.
 */
package at.dranotro.shops.guis;

import at.dranotro.shops.ItemCreator;
import at.dranotro.shops.costumlists.CostumInventory;
import at.dranotro.shops.costumlists.SideList;
import at.dranotro.shops.utils.ShopData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemsDisplayGUI {
	public static final String ItemDisplay_GUI_NAME = ChatColor.GOLD + "" + ChatColor.BOLD + "ItemDisplay";
	
	/**
	 * One inventory and one page entry per player, found with searchForPlayer; inv and side keep
	 * the last render for all players.
	 */
	public static List<CostumInventory> displayInvs = new ArrayList<>();
	public static List<SideList> sides = new ArrayList<>();
	public static Inventory inv;
	public static int side;
	
	ArrayList<String> lore = new ArrayList<>();
	
	List<Material> displayMaterials;
	
	boolean created = true;
	
	public void openSelectGUI(Player player) {
		
		if(searchForPlayer(player, 1) == -1) {
			sides.add(new SideList(player, 0));
		}
		
		if(searchForPlayer(player, 0) == -1) {
			displayInvs.add(new CostumInventory(player, Bukkit.createInventory(player, 54, ItemDisplay_GUI_NAME)));
			created = true;
		}
		else
			created = false;
		
		inv = displayInvs.get(searchForPlayer(player, 0)).getInventory();
		side = sides.get(searchForPlayer(player, 1)).getSide();
		
		displayMaterials = new ArrayList<>();
		for(Material mt : Material.values())
			if(ShopData.contains("Items." + mt + ".cost") || ShopData.contains("Items." + mt + ".worth") ) {
				displayMaterials.add(mt);
			}
		ItemStack air = new ItemCreator().ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		 for(int i = 0; i < 54; i++) {
			 inv.setItem(i, air);
		 }
		
		// Same paging as the buy list: up to 36 items from index side*36, so 40 materials show 4
		// items on page 1.
		for(int i = 0; i < ( (displayMaterials.size() - side*36) > 36 ? 36 : (displayMaterials.size() - side*36) ); i++) {
			lore.clear();
			if(ShopData.contains("Items." + displayMaterials.get(i + side * 36) + ".cost"))
				lore.add(ChatColor.GREEN + "Cost: " + ChatColor.RED + (ToEuro(Float.parseFloat((ShopData.get("Items." + displayMaterials.get(i + side * 36) + ".cost")).toString() ) )));
			if(ShopData.contains("Items." + displayMaterials.get(i + side * 36) + ".worth"))
				lore.add(ChatColor.GREEN + "Worth: " + ChatColor.RED + (ToEuro(Float.parseFloat((ShopData.get("Items." + displayMaterials.get(i + side * 36) + ".worth")).toString() ) )));
			inv.setItem(i, new ItemCreator().ItemCreator(displayMaterials.get(i + side * 36), null, lore, 1));	
		}
		
		// OK sits in slot 49; arrows go to 45 and 53 only when an earlier or a later page exists.
		inv.setItem(49, new ItemCreator().ItemCreator(Material.LIME_DYE, ChatColor.RED + "OK", new ArrayList<>(), 1));
		if(side != 0)
			 inv.setItem(45, new ItemCreator().ItemCreator(Material.ARROW, ChatColor.GREEN + "Previous", new ArrayList<>(), 1));
		if((displayMaterials.size() - side*36) > 36)
			 inv.setItem(53, new ItemCreator().ItemCreator(Material.ARROW, ChatColor.GREEN + "Next", new ArrayList<>(), 1));
		
		// A new inventory must be opened; an existing one is only refreshed with updateInventory.
		if(!(created)) 
			player.updateInventory();
		else 
			player.openInventory(inv);
	}
	
	/**
	 * Looks in displayInvs when what is 0 and in sides when it is 1; returns -1 when the player
	 * has no entry.
	 */
	public static int searchForPlayer(Player player, int what) {
		int leng;
		if(what == 0)
			leng = displayInvs.size();
		else
			leng = sides.size();
		for(int i = 0; i < leng; i++) {
			if( (what == 0 && displayInvs.get(i).getInvPlayer().equals(player)) || (what == 1 && sides.get(i).getSidePlayer().equals(player)) )
				return i;
		}
		return -1;
	}
	
	/**
	 * Cuts to whole cents toward zero, as in the other classes: 2.999 becomes 2.99.
	 */
	private float ToEuro(float f) {
		return (int) (f * 100.0 + Math.copySign(0.005, f)) / 100f;
	}
	
}
