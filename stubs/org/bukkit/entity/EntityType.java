// Stand-in (stubs/, see README) for the Bukkit API: the kinds of entity that the stand-in server makes.
package org.bukkit.entity;

public enum EntityType {
    BOAT, EXPERIENCE_ORB, PLAYER, VILLAGER
}
