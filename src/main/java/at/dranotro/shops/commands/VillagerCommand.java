/*
 * Handles the operator-only /villager command, which grants, revokes or clears which players may
 * interact with villagers near the sender. Each villager's permission list is stored in
 * VillagerData under "InteractPermissions.<entity uuid>" as a list of player UUID strings. add and
 * remove act on the sender or on an online player given as the third argument, across every entity
 * within the radius; delete drops the whole entry. Each changed entity is written separately, and
 * the count of changes is reported back.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.VillagerData;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class VillagerCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console is refused first, because the radius search is centered on the sender's own
        // position.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Prefixes.getVillagerPrefix() + "You need to be a Player.");
            return true;
        }
        if (!sender.isOp()) {
            sender.sendMessage(Prefixes.getVillagerPrefix() + "You need to be a Operator.");
            return true;
        }
        Player player = (Player) sender;
        if (args.length == 0 || args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h")) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "/villager help" + ChatColor.WHITE + ": for help");
            sender.sendMessage(Prefixes.getHelpPrefix() + "/villager <add|remove|delete> <radius> (<player>)" + ChatColor.WHITE + ": for setting Villager Owner");
        }else if(args[0].equalsIgnoreCase("add") && args.length >= 2){
            // The optional target is checked by name against online players, ignoring case, before
            // any villager is touched.
            boolean isonline = false;
            if(args.length >= 3) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.getName().equalsIgnoreCase(args[2])) isonline = true;
                }
                if (!isonline) {
                    player.sendMessage(Prefixes.getVillagerPrefix() + "The Player needs to be Online");
                    return true;
                }
            }
            try {
                // Only a warning: the command goes on and still searches with the larger radius.
                if(Integer.parseInt(args[1]) > 30){
                    player.sendMessage(Prefixes.getVillagerPrefix() + "The Maximum distance is 30");
                }
                // Without a third argument the sender grants access to themselves.
                Player person = args.length >= 3 ?  Bukkit.getPlayerExact(args[2]) : player;
                int amount = 0;
                // The radius is a half-size on each axis around the player, so 5 searches a 10 by
                // 10 by 10 box. A non-integer radius throws and ends up in the catch below.
                for(Entity e : player.getNearbyEntities(Integer.parseInt(args[1]),Integer.parseInt(args[1]),Integer.parseInt(args[1]))){
                    if(e.getType().equals(EntityType.VILLAGER)){
                        ArrayList<String> uuids = new ArrayList<>();
                        // An entity with no stored entry starts from an empty list, so its first
                        // grant creates the entry.
                        if(VillagerData.contains("InteractPermissions." + e.getUniqueId())) uuids = (ArrayList<String>) VillagerData.get("InteractPermissions." + e.getUniqueId());
                        // Skipping players already listed keeps the list free of duplicates and
                        // means the count shows only new grants.
                        if(uuids.contains(person.getUniqueId().toString())) continue;
                        uuids.add(person.getUniqueId().toString());
                        VillagerData.set("InteractPermissions." + e.getUniqueId(), uuids);
                        amount++;
                    }
                }
                player.sendMessage(Prefixes.getVillagerPrefix() + amount + " Villagers permissions updated");
            }catch (Exception e) {
                player.sendMessage(Prefixes.getVillagerPrefix() + "An Error Happened");
            }
        }else if(args[0].equalsIgnoreCase("remove") && args.length >= 2){
            boolean isonline = false;
            if(args.length >= 3) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.getName().equalsIgnoreCase(args[2])) isonline = true;
                }
                if (!isonline) {
                    player.sendMessage(Prefixes.getVillagerPrefix() + "The Player needs to be Online");
                    return true;
                }
            }
            try {
                if(Integer.parseInt(args[1]) > 30){
                    player.sendMessage(Prefixes.getVillagerPrefix() + "The Maximum distance is 30");
                }
                Player person = args.length >= 3 ?  Bukkit.getPlayerExact(args[2]) : player;
                int amount = 0;
                for(Entity e : player.getNearbyEntities(Integer.parseInt(args[1]),Integer.parseInt(args[1]),Integer.parseInt(args[1]))){
                    ArrayList<String> uuids = new ArrayList<>();
                    // Only entities that already have an entry are loaded; the villager type is
                    // checked later, just before saving.
                    if(VillagerData.contains("InteractPermissions." + e.getUniqueId())) {
                        uuids = (ArrayList<String>) VillagerData.get("InteractPermissions." + e.getUniqueId());
                        // Entities that do not list the target are skipped, so the count covers
                        // only real removals. An emptied list is saved as empty, not deleted.
                        if(!uuids.contains(person.getUniqueId().toString())) continue;
                        uuids.remove(person.getUniqueId().toString());
                        if(e.getType().equals(EntityType.VILLAGER)){
                            VillagerData.set("InteractPermissions." + e.getUniqueId(), uuids);
                            amount++;
                        }
                    }
                }
                player.sendMessage(Prefixes.getVillagerPrefix() + amount + " Villagers permissions updated");
            }catch (Exception e) {
                player.sendMessage(Prefixes.getVillagerPrefix() + "An Error Happened");
            }
        }else if(args[0].equalsIgnoreCase("delete") && args.length >= 2){
            try {
                if(Integer.parseInt(args[1]) > 30){
                    player.sendMessage(Prefixes.getVillagerPrefix() + "The Maximum distance is 30");
                }
                int amount = 0;
                for(Entity e : player.getNearbyEntities(Integer.parseInt(args[1]),Integer.parseInt(args[1]),Integer.parseInt(args[1]))){
                    // Here every entity with a stored entry is cleared, not only villagers, and
                    // all listed players lose access at once.
                    if(VillagerData.contains("InteractPermissions." + e.getUniqueId())) {
                        VillagerData.delete("InteractPermissions." + e.getUniqueId());
                        amount++;
                    }
                }
                player.sendMessage(Prefixes.getVillagerPrefix() + amount + " Villagers permissions deleted");
            }catch (Exception e) {
                player.sendMessage(Prefixes.getVillagerPrefix() + "An Error Happened");
            }
        }else{
            // Reached by unknown subcommands and by add, remove or delete given without a radius.
            player.sendMessage(Prefixes.getVillagerPrefix() + "/villager help");
        }
        return true;
    }
}
