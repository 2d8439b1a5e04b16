// Stand-in (stubs/, see README) for the Bukkit API: anything in the world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uuid;
    private final EntityType type;
    private final String name;
    private Location location;
    Entity vehicle;

    public Entity(UUID uuid, EntityType type, String name, Location location) {
        this.uuid = uuid;
        this.type = type;
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    /** A villager's name is its custom name. */
    public String getName() {
        return name;
    }

    /** A rider is where its vehicle is. */
    public Location getLocation() {
        return vehicle == null ? location : vehicle.getLocation();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** One that carries a passenger stays where it is, as on a server. */
    public boolean teleport(Location to) {
        for (Entity other : getWorld().entities) if (other.vehicle == this) return false;
        // A rider keeps its vehicle here and so stays put; Bukkit's teleport dismounts it first.
        location = to;
        Bukkit.server.print("[world] " + name + " teleported to " + to);
        return true;
    }

    /** The entities in the box of x, y and z around this one, not itself. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity other : getWorld().entities) {
            if (other != this && Math.abs(other.getLocation().getX() - getLocation().getX()) <= x && Math.abs(other.getLocation().getY() - getLocation().getY()) <= y && Math.abs(other.getLocation().getZ() - getLocation().getZ()) <= z) near.add(other);
        }
        return near;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean addPassenger(Entity passenger) {
        passenger.vehicle = this;
        Bukkit.server.print("[world] " + passenger.getName() + " sits in the " + name + " at " + getLocation());
        return true;
    }

    /** The rider stays where the vehicle is. */
    public boolean leaveVehicle() {
        if (vehicle == null) return false;
        location = vehicle.getLocation();
        vehicle = null;
        return true;
    }
}
