/*
 * Supplies the coloured chat tags that start the plugin's messages: each getter returns a dark
 * gray bracketed label in its own colour, ending in yellow so the message text that follows is
 * yellow.
 */
package at.dranotro.shops;

import org.bukkit.ChatColor;

public class Prefixes {

    /**
     * The sell tag reads Recipient and the buy tag Seller, as the labels stand; each call builds a
     * new string.
     */
    public static String getSellPrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Recipient" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getBuyPrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "Seller" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getHelpPrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "Helper" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getBankPrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "Bank" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getWerbePrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.BLUE + "Advertisers" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getVillagerPrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.LIGHT_PURPLE + "Villager" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }

    public static String getHomePrefix() {
        return ChatColor.DARK_GRAY + "[" + ChatColor.DARK_GREEN + "Homes" + ChatColor.DARK_GRAY + "] " + ChatColor.YELLOW;
    }
}
