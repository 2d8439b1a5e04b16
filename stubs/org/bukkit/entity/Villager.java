// Stand-in (stubs/, see README) for the Bukkit API: a villager, whose UUID follows from its name run after run.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;

public class Villager extends Entity {
    public Villager(String name, Location location) {
        // Unlike Bukkit, which gives each new villager a random UUID.
        super(UUID.nameUUIDFromBytes(("Villager:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.VILLAGER, name, location);
    }
}
