/*
 * Deletes a dying villager's InteractPermissions entry from VillagerData so its permission list
 * does not outlive it; a failed delete is printed and the death proceeds.
 */
package at.dranotro.shops.listeners;

import at.dranotro.shops.utils.VillagerData;

import java.io.IOException;

import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class VillagerDieListener
implements Listener {
    @EventHandler
    public void onVillagerDie(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }
        // Only villagers that have an entry cause a delete.
        if (VillagerData.contains("InteractPermissions." + event.getEntity().getUniqueId())) {
            try {
                VillagerData.delete("InteractPermissions." + event.getEntity().getUniqueId());
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
