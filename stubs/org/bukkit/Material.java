// Stand-in (stubs/, see README) for the Bukkit API: the materials that the plugin names.
package org.bukkit;

public enum Material {
    AIR, ARROW, BEDROCK, CHEST, GRAY_DYE, GRAY_STAINED_GLASS_PANE, GREEN_DYE, LIME_DYE, OAK_LOG, PAINTING,
    PLAYER_HEAD, RED_DYE, SUNFLOWER
}
