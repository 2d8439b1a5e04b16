package at.dranotro.shops.guis;

import at.dranotro.shops.ItemCreator;
import at.dranotro.shops.utils.Config;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds and shows the nine-slot options menu, reflecting the current Recipient and Seller
 * settings from Config.
 */
public class OptionsGUI {
	
	
	public static final String Option_GUI_NAME = ChatColor.GOLD + "" + ChatColor.BOLD+ "Options";
	/**
	 * Shared by every player and created once, so all viewers see and redraw the same inventory.
	 */
	public static Inventory optionsInventory = null;
	
	 public void openGUI(final Player p) {
		 
		 //Inventory erstellen
		 if (optionsInventory == null) optionsInventory = Bukkit.createInventory(null, 9, Option_GUI_NAME);
		 
		 /**
		  * Item Stacks Creator
		  **/
		 final ItemCreator IC = new ItemCreator();
		 
		 
		 //Display Verschönert den unteren Bereich
		 ItemStack grayFiller = IC.ItemCreator(Material.GRAY_STAINED_GLASS_PANE, " ", new ArrayList<>(), 1);
		 // Fills slots 0 to 7 only; slot 8 is never written here. Slots 2, 4 and 6 are overwritten
		 // just below.
		 for (int i=0; i<8; i++) {
			 optionsInventory.setItem(i, grayFiller);
		 }
		 //Display zeigt an das die Einstellungen gespeichert werden sollen
		 optionsInventory.setItem(4, IC.ItemCreator(Material.GREEN_DYE, ChatColor.DARK_GREEN + "SAVE & FINISH", new ArrayList<>(), 1));
		 
		 //erstellt das Recipient Item wenn alle den Recipienten benuzen dürfen
		 if(Config.get("Options.Traiders.Recipient").equals(2)) {
		 // Config value 2 means everyone may use it, 1 means operators only, and any other value,
		 // null included, falls through to the disabled item.
		 optionsInventory.setItem(2, IC.ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "Recipient Active", new ArrayList<>(), 1));
		 }
		 //erstellt das Recipient Item wenn nur op den Recipienten benuzen dürfen
		 else if(Config.get("Options.Traiders.Recipient").equals(1)) {
		 optionsInventory.setItem(2, IC.ItemCreator(Material.GRAY_DYE, ChatColor.GRAY + "Recipient Only Operator", new ArrayList<>(), 1));
		 }
		 //erstellt das Recipient Item wenn keiner den Recipienten benuzen dürfen
		 else {
		 optionsInventory.setItem(2, IC.ItemCreator(Material.RED_DYE, ChatColor.RED + "Recipient Disabled", new ArrayList<>(), 1));
		 }
		 
		 //erstellt das Seller Item wenn alle den Seller benuzen dürfen
		 if(Config.get("Options.Traiders.Seller").equals(2)) {
		 optionsInventory.setItem(6, IC.ItemCreator(Material.LIME_DYE, ChatColor.GREEN + "Seller Active", new ArrayList<>(), 1));
		 }
		 //erstellt das Seller Item wenn nur op den Seller benuzen dürfen
		 else if(Config.get("Options.Traiders.Seller").equals(1)) {
		 optionsInventory.setItem(6, IC.ItemCreator(Material.GRAY_DYE, ChatColor.GRAY + "Seller Only Operator", new ArrayList<>(), 1));
		 }
		//erstellt das Seller Item wenn keiner den Seller benuzen dürfen
		 else {
		 optionsInventory.setItem(6, IC.ItemCreator(Material.RED_DYE, ChatColor.RED + "Seller Disabled", new ArrayList<>(), 1));
		 }
		 
		 // If this menu is already open, only refresh it so the view stays in place; otherwise
		 // open it.
		 if(p.getOpenInventory().getTopInventory().equals(optionsInventory)) p.updateInventory();
		 else p.openInventory(optionsInventory);

   }
}
