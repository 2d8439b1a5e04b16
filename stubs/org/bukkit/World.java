// Stand-in (stubs/, see README) for the Bukkit API: the one world and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class World {
    public final List<Entity> entities = new ArrayList<>();
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The plugin spawns experience orbs only; they are picked up at once. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Any other class throws ClassCastException here, unlike Bukkit.
        return clazz.cast(new ExperienceOrb(location));
    }

    /** The dropped item lies on the ground; the plugin does not keep it. */
    public void dropItem(Location location, ItemStack item) {
        Bukkit.server.print("[world] " + item + " dropped at " + location);
    }
}
