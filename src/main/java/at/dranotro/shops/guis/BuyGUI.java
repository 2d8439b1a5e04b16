/*
 * Builds two buying screens: a 27-slot "Seller" screen showing one item with its total cost, and a
 * 54-slot "Select Item" screen listing, 36 per page, every material with an Items.<material>.cost
 * entry in ShopData. Each player's inventory is kept in the static buyInvs list and their page in
 * sides, so a later call refills the same inventory. searchForPlayer finds a player's index in
 * either list. The static inv and side fields hold whatever was last rendered, for all players.
 */
package at.dranotro.shops.guis;

import at.dranotro.shops.ItemCreator;
import at.dranotro.shops.costumlists.CostumInventory;
import at.dranotro.shops.costumlists.SideList;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.ShopData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BuyGUI {
	public static final String Buy_GUI_NAME = ChatColor.GOLD + "" + ChatColor.BOLD + "Seller";
	public static final String Select_GUI_NAME = ChatColor.GOLD + "" + ChatColor.BOLD + "Select Item";
	
	/**
	 * Server-wide, with one entry per player added on first open; openGUI and openSelectGUI both
	 * look up the same entry.
	 */
	public static List<CostumInventory> buyInvs = new ArrayList<>();
	public static List<SideList> sides = new ArrayList<>();
	public static Inventory inv;
	public static int side;
	
	ArrayList<String> lore = new ArrayList<>();
	
	List<Material> buyMaterials;
	
	/**
	 * True when this call made a new inventory, which must then be opened; false means the
	 * existing one was refilled and only needs updateInventory.
	 */
	boolean created = true;
	
	public void openGUI(Player player, Material buyitem, int amount) {
		// A missing inventory is created before the lookup below, so get never receives -1.
		if(searchForPlayer(player, 0) == -1) {
			CostumInventory cInv = new CostumInventory(player, Bukkit.createInventory(player, 27, Buy_GUI_NAME));
			buyInvs.add(cInv);
			created = true;
		}
		else
			created = false;
		inv = buyInvs.get(searchForPlayer(player, 0)).getInventory();
		
		ArrayList<String> lore = new ArrayList<>();
		
		ItemStack air = new ItemCreator().ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		// Panes fill slots 0 to 25 except 13; slot 26 gets the Buy button further down.
		for(int i =0; i< 26; i++) {
			if(i!=13)
				 inv.setItem(i, air);
		}
		if(buyitem == null)
			 inv.setItem(13, new ItemCreator().ItemCreator(Material.BEDROCK, ChatColor.DARK_PURPLE + "Click to select Item", new ArrayList<>(), 1));
		else {
			lore.clear();
			// Shows unit cost times amount, cut to cents: cost 1.5 and amount 3 give 4.5.
			lore.add(ChatColor.GREEN + "Cost: " + ChatColor.RED + (ToEuro(Float.parseFloat((ShopData.get("Items." + buyitem + ".cost")).toString() ) * amount)));
			 inv.setItem(13, new ItemCreator().ItemCreator(buyitem, null, lore, amount));
		}
		
		 inv.setItem(26, new ItemCreator().ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "Buy", new ArrayList<>(), 1));
		 inv.setItem(18, new ItemCreator().ItemCreator(Material.RED_DYE, ChatColor.RED + "CANCEL", new ArrayList<>(), 1));
		lore.clear();
		lore.add(ChatColor.GOLD + "Here you can buy");
		lore.add(ChatColor.GOLD + " Items with your Money.");
		// equals(2) compares against a boxed Integer, so these lines appear only when the config
		// holds the integer 2.
		if((Config.get("Options.Traiders.Recipient")).equals(2)) {
			lore.add(ChatColor.GREEN + "To get Money you need to");
			lore.add(ChatColor.GREEN + " sell Items to the other traider.");
		}
		// Reads back the name in slot 13 to tell the bedrock placeholder from a chosen item, which
		// picks the help lines.
		if(inv.getItem(13).getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Click to select Item")) {
			lore.add(ChatColor.DARK_PURPLE + "Just click on the Bedrock");
			lore.add(ChatColor.DARK_PURPLE + " to select an Item.");
		}
		else {
			lore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "RightClick on the Item to count");
			lore.add(ChatColor.YELLOW + "" + ChatColor.BOLD + "  up, LeftClick to count down.");
		}
		 inv.setItem(4, new ItemCreator().SkullCreator("SampleHeadUser", ChatColor.GOLD + "INFO", lore, 1));
		
		lore.clear();
		lore.add(ChatColor.DARK_PURPLE + "Click to select Item");
		 inv.setItem(12, new ItemCreator().ItemCreator(Material.PAINTING, ChatColor.BLUE + "" + ChatColor.BOLD + "->", lore, 1));
		 inv.setItem(14, new ItemCreator().ItemCreator(Material.PAINTING, ChatColor.BLUE + "" + ChatColor.BOLD + "<-", lore, 1));
		
		if(!(created)) 
			player.updateInventory();
		else 
			player.openInventory(inv);	
				
	}
	
	public void openSelectGUI(Player player) {
		
		// A player seen for the first time starts on page 0.
		if(searchForPlayer(player, 1) == -1) {
			sides.add(new SideList(player, 0));
		}
		
		if(searchForPlayer(player, 0) == -1) {
			buyInvs.add(new CostumInventory(player, Bukkit.createInventory(player, 54, Select_GUI_NAME)));
			created = true;
		}
		else
			created = false;
		
		inv = buyInvs.get(searchForPlayer(player, 0)).getInventory();
		side = sides.get(searchForPlayer(player, 1)).getSide();
		
		buyMaterials = new ArrayList<>();
		for(Material mt : Material.values())
			if(ShopData.contains("Items." + mt + ".cost") ) {
				buyMaterials.add(mt);
			}
		ItemStack air = new ItemCreator().ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		 for(int i = 0; i < 54; i++) {
			 inv.setItem(i, air);
		 }
		
		// Shows at most 36 items, starting at index side*36: with 80 materials, page 1 shows
		// indexes 36 to 71 and page 2 the last 8. A page past the end gives a negative count and
		// shows no items.
		for(int i = 0; i < ( (buyMaterials.size() - side*36) > 36 ? 36 : (buyMaterials.size() - side*36) ); i++) {
			lore.clear();
			lore.add(ChatColor.GREEN + "Cost: " + ChatColor.RED + (ToEuro(Float.parseFloat((ShopData.get("Items." + buyMaterials.get(i + side * 36) + ".cost")).toString() ) )));
			inv.setItem(i, new ItemCreator().ItemCreator(buyMaterials.get(i + side * 36), null, lore, 1));	
		}
		
		inv.setItem(49, new ItemCreator().ItemCreator(Material.RED_DYE, ChatColor.RED + "CANCEL", new ArrayList<>(), 1));
		if(side != 0)
			 inv.setItem(45, new ItemCreator().ItemCreator(Material.ARROW, ChatColor.GREEN + "Previous", new ArrayList<>(), 1));
		// Next appears only when more than 36 materials remain from this page on; with 80 that
		// holds for pages 0 and 1.
		if((buyMaterials.size() - side*36) > 36)
			 inv.setItem(53, new ItemCreator().ItemCreator(Material.ARROW, ChatColor.GREEN + "Next", new ArrayList<>(), 1));
		
		if(!(created)) 
			player.updateInventory();
		else 
			player.openInventory(inv);
	}
	
	/**
	 * Returns the index of the first entry for player, or -1. A what of 0 searches buyInvs; any
	 * other value takes the length of sides, but only 1 can match, so other values return -1.
	 */
	public static int searchForPlayer(Player player, int what) {
		int leng;
		if(what == 0)
			leng = buyInvs.size();
		else
			leng = sides.size();
		for(int i = 0; i < leng; i++) {
			if( (what == 0 && buyInvs.get(i).getInvPlayer().equals(player)) || (what == 1 && sides.get(i).getSidePlayer().equals(player)) )
				return i;
		}
		return -1;
	}
	
	private float ToEuro(float f) {
		return (int) (f * 100.0 + Math.copySign(0.005, f)) / 100f;
	}
	
}
