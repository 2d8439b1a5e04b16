// Stand-in (stubs/, see README) for the Bukkit API: an entity with an inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
    private final PlayerInventory inventory = new PlayerInventory();

    public HumanEntity(UUID uuid, EntityType type, String name, Location location) {
        super(uuid, type, name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
