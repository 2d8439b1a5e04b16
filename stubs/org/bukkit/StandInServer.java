// Stand-in (stubs/, see README) for a Minecraft server: loads the plugin from plugin.yml and lets players act from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: {@code join <player>}, {@code op <player>}, {@code <player> /<command> [args]},
 * {@code /<command> [args]} (the console), {@code tab <player> /<command> [args]} (a line that ends
 * in a space asks for a new word), {@code give <player> <MATERIAL> [amount]}, {@code inv <player>},
 * {@code villager <name> <player>} (spawned where the player stands), {@code interact <player>
 * <villager> [sneaking]}, {@code click <player> <slot> [right]} (from the top inventory's size on,
 * the player's own slots), {@code hopper <player> <slot>}, {@code close <player>}, {@code ride
 * <player>} (into a new boat), {@code tp <player> <x> <y> <z>}, {@code die <player>}, {@code kill
 * <villager>}, {@code stop}.
 */
public class StandInServer {
    public final PluginManager pluginManager = new PluginManager();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final World world = new World("world");
    /** Everyone who joined, by name in lower case. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<Player> online = new ArrayList<>();
    public final Set<String> ops = new HashSet<>();
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Location spawn = new Location(world, 0, 64, 0);
    private final PrintStream out;
    private JavaPlugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Everything is printed with the colour codes stripped. */
    public void print(String text) {
        out.println(ChatColor.stripColor(text));
    }

    /** Enables the plugin, reads console lines until "stop" or the end, then disables it. */
    public void run(BufferedReader in) throws Exception {
        enable();
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) line(line);
        plugin.onDisable();
    }

    /** Gives the plugin that plugin.yml names the commands that it declares, and enables it. */
    @SuppressWarnings("unchecked")
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(name, command == null ? null : (String) command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /** One console line; a line that can't be carried out is told, and the server goes on. */
    public void line(String line) {
        try {
            act(line);
        } catch (RuntimeException e) {
            print("[server] " + e);
        }
    }

    private void act(String line) {
        String[] word = line.trim().split("\\s+");
        if (word[0].startsWith("/")) {
            command(console, line.trim().substring(1));
            return;
        }
        switch (word[0]) {
            case "":
                break;
            case "join":
                join(word[1]);
                break;
            case "op":
                ops.add(word[1].toLowerCase());
                break;
            case "tab":
                tab(player(word[1]), line.substring(line.indexOf('/') + 1));
                break;
            case "give":
                player(word[1]).getInventory().addItem(new ItemStack(Material.valueOf(word[2]), word.length > 3 ? Integer.parseInt(word[3]) : 1));
                break;
            case "inv":
                player(word[1]).getInventory().print(word[1] + "'s inventory");
                break;
            case "villager":
                world.entities.add(new Villager(word[1], player(word[2]).getLocation()));
                print("[world] villager " + word[1] + " spawned at " + player(word[2]).getLocation());
                break;
            case "interact":
                interact(player(word[1]), villager(word[2]), word.length > 3 && word[3].equals("sneaking"));
                break;
            case "click":
                player(word[1]).click(Integer.parseInt(word[2]), word.length > 3 && word[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT);
                break;
            case "hopper":
                hopper(player(word[1]).getOpenInventory().getTopInventory(), Integer.parseInt(word[2]));
                break;
            case "close":
                player(word[1]).closeInventory();
                break;
            case "ride":
                Vehicle boat = new Vehicle(player(word[1]).getLocation());
                world.entities.add(boat);
                boat.addPassenger(player(word[1]));
                break;
            case "tp":
                player(word[1]).teleport(new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4])));
                break;
            case "die":
                print("[world] " + word[1] + " died at " + player(word[1]).getLocation());
                pluginManager.callEvent(new PlayerDeathEvent(player(word[1])));
                // Back at spawn at once with no respawn event, unlike a server, where the player
                // chooses when to respawn.
                player(word[1]).teleport(spawn);
                break;
            case "kill":
                Villager villager = villager(word[1]);
                print("[world] villager " + word[1] + " died");
                pluginManager.callEvent(new EntityDeathEvent(villager));
                world.entities.remove(villager);
                break;
            default:
                if (word.length < 2 || !word[1].startsWith("/")) throw new IllegalArgumentException("Unknown console line: " + line);
                command(player(word[0]), line.substring(line.indexOf('/') + 1).trim());
        }
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("No player online named " + name);
        return player;
    }

    private Villager villager(String name) {
        for (Entity entity : world.entities) {
            if (entity instanceof Villager && entity.getName().equals(name)) return (Villager) entity;
        }
        throw new IllegalArgumentException("No villager named " + name);
    }

    private void join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, spawn));
        if (online.contains(player)) throw new IllegalArgumentException(name + " is online already");
        online.add(player);
        world.entities.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** The label is the typed name in lower case; an executor's exception is logged and told to the sender. */
    private void command(CommandSender sender, String text) {
        String[] word = text.split(" ");
        String label = word[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            print("[server] Unknown command: /" + text);
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(word, 1, word.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("[server] Unhandled exception executing /" + text + ": " + e);
        }
    }

    /** A text that ends in a space asks for a new, empty word. */
    private void tab(Player player, String text) {
        String[] word = text.split(" ", -1);
        PluginCommand command = commands.get(word[0].toLowerCase());
        if (command == null) throw new IllegalArgumentException("Unknown command: /" + word[0]);
        List<String> offered = command.tabComplete(player, word[0].toLowerCase(), Arrays.copyOfRange(word, 1, word.length));
        print("[" + player.getName() + " tab] " + String.join(", ", offered));
    }

    private void interact(Player player, Villager villager, boolean sneaking) {
        player.setSneaking(sneaking);
        PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, villager);
        pluginManager.callEvent(event);
        player.setSneaking(false);
        if (!event.isCancelled()) print("[world] " + villager.getName() + " shows " + player.getName() + " its own trades");
    }

    /** The hopper pulls one item of the slot, unless a handler cancels the move. */
    private void hopper(Inventory inventory, int slot) {
        ItemStack from = inventory.getItem(slot);
        if (from == null) {
            print("[world] the hopper got nothing");
            return;
        }
        ItemStack moved = from.clone();
        moved.setAmount(1);
        InventoryMoveItemEvent event = new InventoryMoveItemEvent(moved);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[world] the hopper got nothing");
            return;
        }
        from.setAmount(from.getAmount() - 1);
        if (from.getAmount() < 1) inventory.setItem(slot, null);
        print("[world] the hopper got " + moved);
    }
}
