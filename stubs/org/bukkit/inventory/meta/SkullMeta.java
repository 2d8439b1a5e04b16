// Stand-in (stubs/, see README) for the Bukkit API: the meta of a player head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
