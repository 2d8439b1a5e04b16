// Stand-in (stubs/, see README) for the Bukkit API: an item's name, lore and custom model data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Bukkit's ItemMeta is an interface with has-checks such as hasDisplayName and hasCustomModelData;
 * this stub is a class with none, so only the "" from getDisplayName and the throw from
 * getCustomModelData show that nothing is set.
 */
public class ItemMeta implements Cloneable {
    String owner;
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    /** "" where no name is set. */
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /** Throws where none is set. */
    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("The item has no custom model data");
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) return false;
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && Objects.equals(customModelData, meta.customModelData) && Objects.equals(owner, meta.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, owner);
    }

    /** The name in quotes, then the lore lines. */
    @Override
    public String toString() {
        return "\"" + getDisplayName() + "\"" + (lore == null || lore.isEmpty() ? "" : " " + String.join(" / ", lore));
    }
}
