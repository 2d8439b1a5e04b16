// Stand-in (stubs/, see README) for the Bukkit API: an experience orb, told by its worth.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Location location) {
        super(UUID.randomUUID(), EntityType.EXPERIENCE_ORB, "experience orb", location);
    }

    /**
     * Only prints; the worth is not stored, unlike Bukkit, where the orb keeps it.
     */
    public void setExperience(int value) {
        Bukkit.server.print("[world] experience orb worth " + value + " at " + getLocation());
    }
}
