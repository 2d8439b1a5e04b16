/*
 * Builds the shop's chest-style selling screens: a 27-slot single-item sell screen, a 54-slot
 * multi-item sell screen and a paged 54-slot list of sellable materials. Each player's screen is
 * kept as a CostumInventory in the static sellInvs list and their page number as a SideList in
 * sides; searchForPlayer finds either by player. Prices come from ShopData under
 * "Items.<MATERIAL>.worth" and are cut to cents by ToEuro. The static fields sellInventory, inv
 * and side hold the last screen or page handled, for whichever player that was.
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

public class SellGUI {
	
	public static final String SELL_GUI_NAME = ChatColor.GOLD +""+ ChatColor.BOLD + "Recipient";
	public static final String Select_GUI_NAME = ChatColor.GOLD +""+ ChatColor.BOLD + "Items you can sell";
	public static final String Sell_Multiple_GUI_NAME = ChatColor.GOLD +""+ ChatColor.BOLD + "Sell multiple Items";
	public static Inventory sellInventory;
	public static List<CostumInventory> sellInvs = new ArrayList<CostumInventory>();
	public static List<SideList> sides = new ArrayList<SideList>();
	/**
	 * Reused by openSellMultipleGUI and openSelectGUI; openGUI declares its own local list with
	 * the same name.
	 */
	ArrayList<String> lore = new ArrayList<String>();
	public static Inventory inv; //arbeits Inventory
	List<Material> sellMaterials;
	public static int side;
	/**
	 * Set by openSelectGUI: true when it had to create a new inventory (so it must open it), false
	 * when it only refreshes one the player already has.
	 */
	boolean created = true;
	
	public void openGUI(final Player p) {
		
		// Reuses the player's stored inventory so an item already placed in slot 13 stays there
		// when the screen is reopened.
		if(searchForPlayer(p, 0) >= 0) {
			sellInventory = sellInvs.get(searchForPlayer(p, 0)).getInventory();
		}else {
		
		//Inventory Erstellen
		sellInventory = Bukkit.createInventory(p, 27, SELL_GUI_NAME);
		CostumInventory inv = new CostumInventory(p, sellInventory);
		sellInvs.add(inv);
		}
		
		//Display wird Erstellt
		ArrayList<String> lore = new ArrayList<String>();
		final ItemCreator IC = new ItemCreator();
		
		ItemStack carpet = IC.ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		// Fills slots 0 to 25 but skips 13, the empty slot where the player puts the item to sell;
		// later setItem calls overwrite the filler in slots 4, 12, 14, 18 and 25.
		for(int i= 0; i<26; i++) {
			if(i!= 13) sellInventory.setItem(i, carpet);
		}
		lore.clear();
		lore.add(ChatColor.BLUE + "Sell multiple different Items");
		sellInventory.setItem(26, IC.ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "SELL", new ArrayList<>(), 1));
		sellInventory.setItem(25, IC.ItemCreator(Material.CHEST, ChatColor.AQUA + "SELL Multiple", lore, 1));
		sellInventory.setItem(18, IC.ItemCreator(Material.RED_DYE, ChatColor.RED + "CANCEL", new ArrayList<>(), 1));
		
		//Info infos
		lore.clear();
		lore.add(ChatColor.GOLD + "Here you can sell");
		lore.add(ChatColor.GOLD + " your Item to get Money.");
		if(Config.get("Options.Traiders.Seller").equals(2)){
		lore.add(ChatColor.GREEN + "With the Money you can buy");
		lore.add(ChatColor.GREEN + " stuff at the other traider.");
		}
		
		lore.add(ChatColor.YELLOW +""+ ChatColor.BOLD + "Click on the Item if the");
		lore.add(ChatColor.YELLOW +""+ ChatColor.BOLD + " worth don't reload.");
		
		sellInventory.setItem(4, IC.SkullCreator("SampleHeadOwner" , ChatColor.GOLD + "INFO", lore, 1));
		//Select Item GUI
		lore.clear();
		lore.add(ChatColor.DARK_PURPLE + "Click here to see");
		lore.add(ChatColor.DARK_PURPLE + "what you can sell");
		
		sellInventory.setItem(12, IC.ItemCreator(Material.PAINTING, ChatColor.BLUE +""+ ChatColor.BOLD + "->", lore, 1));
		sellInventory.setItem(14, IC.ItemCreator(Material.PAINTING, ChatColor.BLUE +""+ ChatColor.BOLD + "<-", lore, 1));
		
		p.openInventory(sellInventory);
	}
	
	public void UpdateSellerGUI(Player p) {
		sellInventory = sellInvs.get(searchForPlayer(p, 0)).getInventory();
		
		if(!ShopData.contains("Items."+ sellInventory.getItem(13).getType())) return;
		
		// Per-unit worth is cut to cents first, then multiplied by the stack size: a worth of
		// 1.239 and 3 items gives 1.23 * 3 = 3.69, shown in slot 22.
		float money = ToEuro(Float.parseFloat(ShopData.get("Items."+ sellInventory.getItem(13).getType()+".worth").toString()))*sellInventory.getItem(13).getAmount();
		//Fehler vermeidung
		if(money < 0.01) 	sellInventory.setItem(22, new ItemCreator().ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1));
		else sellInventory.setItem(22, new ItemCreator().ItemCreator(Material.SUNFLOWER, ChatColor.GOLD +""+ ChatColor.BOLD + money, new ArrayList<>(), 1));
		p.updateInventory();
	}
	
	public void openSellMultipleGUI(Player p) {
		//Inventory erstellen
		sellInvs.add(new CostumInventory(p, Bukkit.createInventory(p, 54, Sell_Multiple_GUI_NAME)));
		inv = sellInvs.get(searchForPlayer(p, 0)).getInventory();
		
		//Display machen
		ItemStack carpet = new ItemCreator().ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		// Covers slots 45 to 52; slot 45 is overwritten by CANCLE and 53 gets SELL, so 0 to 44
		// stay free for items.
		for(int i=45; i<53; i++) {
			inv.setItem(i, carpet);
		}
		lore.clear();
		lore.add(ChatColor.AQUA + "Item that can't be sold");
		lore.add(ChatColor.AQUA + "will be transferred into you Inventory.");
		inv.setItem(53, new ItemCreator().ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "SELL", lore, 1));
		inv.setItem(45, new ItemCreator().ItemCreator(Material.RED_DYE, ChatColor.RED + "CANCLE", new ArrayList<>(), 1));

		p.openInventory(inv);
	}
	
	public void openSelectGUI(final Player p) {
		// A player seen for the first time starts on page 0.
		if(searchForPlayer(p, 1) == -1) sides.add(new SideList(p, 0));
	
			if(searchForPlayer(p, 0) == -1) {
				sellInvs.add(new CostumInventory(p, Bukkit.createInventory(p, 54, Select_GUI_NAME)));
				created = true;
			}else created = false;
			
			inv = sellInvs.get(searchForPlayer(p, 0)).getInventory();
			side = sides.get(searchForPlayer(p, 1)).getSide();
			//list for the sellable items
			sellMaterials = new ArrayList<Material>();
			
			for(Material mt : Material.values()) {
				if(ShopData.contains("Items."+mt+".worth")) sellMaterials.add(mt);
			}
			
			final ItemCreator IC = new ItemCreator();
			//Display wird erstell
			ItemStack carpet = IC.ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
			for(int i= 0; i<54; i++) {
				inv.setItem(i, carpet);
			}
			//items display
			for(int i=0; i<(sellMaterials.size()-side*36>36?36:sellMaterials.size()-side*36); i++) { //zeigt nur 36 Items an
				lore.clear();
				lore.add(ChatColor.GREEN + "Worth: " + ChatColor.RED + ToEuro(Float.parseFloat(ShopData.get("Items."+sellMaterials.get(i+side*36)+".worth").toString())));
				
				inv.setItem(i, IC.ItemCreator(sellMaterials.get(i+side*36), null, lore, 1));
			}
			inv.setItem(49, IC.ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "OKAY", new ArrayList<>(), 1));
			// Previous appears on every page but the first; Next appears only while more than 36
			// materials remain from this page on, e.g. 44 on page 1 of 80.
			if(side!= 0) inv.setItem(45, IC.ItemCreator(Material.ARROW, ChatColor.GREEN + "Previous", new ArrayList<>(), 1));
			if((sellMaterials.size()- side*36)>36) inv.setItem(53, IC.ItemCreator(Material.ARROW, ChatColor.GREEN + "Next", new ArrayList<>(), 1));

			if(!created) p.updateInventory();
			else p.openInventory(inv);
	}
	
	/**
	 * what 0 searches sellInvs, any other value gets the length of sides but matches only when it
	 * is 1; returns the first index whose player equals p, or -1.
	 */
	public static int searchForPlayer(Player p, int what) {
		int leng;
		if(what == 0) leng = sellInvs.size();
		else leng =sides.size();
		
		for(int i = 0; i<leng; i++) {
			if((what == 0 && sellInvs.get(i).getInvPlayer().equals(p)) || (what == 1 && sides.get(i).getSidePlayer().equals(p))) return i;
		}
		return -1;
	}
	
	private float ToEuro(float money) {
		// The cast truncates toward zero, so this cuts to whole cents rather than rounding; the
		// 0.005 offset only lifts floats that land just below a whole cent, e.g. 0.29f * 100 gives
		// 28.99999..., plus 0.005 is 29.004..., which becomes 29, so 0.29.
		return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
	}
	
}
