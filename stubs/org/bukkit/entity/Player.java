// Stand-in (stubs/, see README) for the Bukkit API: a player, its open screen, cursor and chat.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike a Bukkit player, this stub does not track what a player has open beyond the one field, so
 * every call to getOpenInventory builds a new view rather than handing back the same one.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final Inventory crafting = new Inventory(5, "Crafting");
    private final Spigot spigot = new Spigot();
    private Inventory open;
    private ItemStack cursor;
    private boolean sneaking;

    /** The UUID follows from the name, as on an offline-mode server. */
    public Player(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, name, location);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.server.print("[" + getName() + "] " + message);
    }

    @Override
    public boolean isOp() {
        return Bukkit.server.ops.contains(getName().toLowerCase());
    }

    public boolean isOnline() {
        return Bukkit.server.online.contains(this);
    }

    public Player getPlayer() {
        return this;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Leaves the vehicle first, as Bukkit does. */
    @Override
    public boolean teleport(Location to) {
        leaveVehicle();
        return super.teleport(to);
    }

    /**
     * Bukkit keeps the scoreboard and shows later score changes; this stub only prints the sidebar
     * once, at the time of the call.
     */
    public void setScoreboard(Scoreboard scoreboard) {
        scoreboard.printSidebar(getName());
    }

    public Spigot spigot() {
        return spigot;
    }

    /** With nothing open, the top inventory is the player's crafting grid. */
    public InventoryView getOpenInventory() {
        return new InventoryView(this, open == null ? crafting : open);
    }

    /**
     * Bukkit fires an InventoryOpenEvent that can stop the screen opening; this stub fires none.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        updateInventory();
        return getOpenInventory();
    }

    public void closeInventory() {
        if (open == null) return;
        InventoryView view = getOpenInventory();
        open = null;
        Bukkit.server.print("[" + getName() + " closes \"" + view.getTitle() + "\"]");
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        // On a real server, what does not fit back into the inventory is dropped; here addItem's
        // leftovers are thrown away.
        if (cursor != null) getInventory().addItem(cursor);
        cursor = null;
    }

    public void updateInventory() {
        if (open != null) open.print(getName() + " sees \"" + getOpenInventory().getTitle() + "\"");
    }

    /** Slots from the top inventory's size on are the player's own inventory. */
    public void click(int slot, ClickType click) {
        InventoryView view = getOpenInventory();
        int top = view.getTopInventory().getSize();
        Inventory clicked = slot < top ? view.getTopInventory() : getInventory();
        int index = slot < top ? slot : slot - top;
        InventoryClickEvent event = new InventoryClickEvent(view, clicked, index, click);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        ItemStack held = cursor;
        cursor = clicked.getItem(index);
        clicked.setItem(index, held);
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            Bukkit.server.print("[" + getName() + "] " + component.toPlainText() + (component.getClickEvent() == null ? "" : " (click: " + component.getClickEvent().getValue() + ")"));
        }
    }
}
