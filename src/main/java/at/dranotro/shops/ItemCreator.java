package at.dranotro.shops;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the menu items of every screen. Each carries custom model data 1324, the menu marker that
 * the listeners test for.
 */
public class ItemCreator {

    /**
     * A null name leaves the item its own name.
     */
    public ItemStack ItemCreator(Material material, String name, ArrayList<String> lore, int amount) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        if (name != null) meta.setDisplayName(name);
        meta.setLore(lore);
        meta.setCustomModelData(1324);
        // getItemMeta returns a copy, so the name, lore and marker only take effect once the meta
        // is written back here.
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack SkullCreator(String owner, String name, ArrayList<String> lore, int amount) {
        // Goes through ItemCreator so the head also carries the menu marker before the skull owner
        // is set on its meta.
        ItemStack skull = ItemCreator(Material.PLAYER_HEAD, name, lore, amount);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwner(owner);
        skull.setItemMeta(meta);
        return skull;
    }
}
