// Stand-in (stubs/, see README) for the Bukkit API: a boat that entities sit in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Vehicle extends Entity {
    public Vehicle(Location location) {
        super(UUID.randomUUID(), EntityType.BOAT, "boat", location);
    }
}
