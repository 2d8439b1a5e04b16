/*
 * Records where a player died under homes.deathpoint in the player data. The player is then told
 * about /deathpoint when the configured deathPoint price is above zero; if saving fails, the error
 * is printed and the hint is skipped.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.PlayerData;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerListener implements Listener {
    @EventHandler
    public void PlayerDeath(PlayerDeathEvent event){
        try {
            PlayerData.set("Data." +event.getEntity().getUniqueId() + ".homes.deathpoint", event.getEntity().getLocation());
            // The hint shows only while /deathpoint is switched on by a price above zero.
            if(Float.parseFloat(Config.get("Options.homes.deathPoint").toString()) > 0F) event.getEntity().sendMessage(Prefixes.getHomePrefix() + "Use " + ChatColor.WHITE + "/deathpoint" + ChatColor.YELLOW + " to get to your DeathPoint");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
