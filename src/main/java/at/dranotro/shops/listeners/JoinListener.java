/*
 * Sets up data when a player joins. A player without a record gets the configured start capital,
 * cut to cents, and an empty trading history. If the shop has no Items section at all, OAK_LOG is
 * seeded with worth 1.0 and cost 2.0. The money scoreboard is then shown, and any exception other
 * than the inner IOExceptions is swallowed.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;
import at.dranotro.shops.utils.ShopData;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    @EventHandler
    public void OnJoin(PlayerJoinEvent event) {
        try {
            // The check is on the whole player key, so an existing record is never reset, even if
            // money or history is missing inside it.
            if (!PlayerData.contains("Data." + event.getPlayer().getUniqueId())) {
                try {
                    PlayerData.set("Data." + event.getPlayer().getUniqueId() + ".money", ToEuro(Float.parseFloat(Config.get("Options.Start.startCapital").toString())));
                    PlayerData.set("Data." + event.getPlayer().getUniqueId() + ".tradinghistory", new ArrayList<String>());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!ShopData.contains("Items")) {
                try {
                    ShopData.set("Items." + Material.OAK_LOG + ".worth", 1.0);
                    ShopData.set("Items." + Material.OAK_LOG + ".cost", 2.0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            new MoneyScoreboardUtils().getMoneyScoreboard(event.getPlayer());
        } catch (Exception e) {
        }
    }

    /**
     * Example: a start capital of 100.456 is stored as 100.45.
     */
    private float ToEuro(float money) {
        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
