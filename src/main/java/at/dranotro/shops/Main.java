/*
 * Boots the shops plugin: onEnable constructs four data helpers, registers the event listeners,
 * binds command executors and tab completers, and then hands each option key with its default to
 * Config. onDisable only logs. The option keys feed the commands; for example HomeCommand reads
 * Options.homes.BaseHome and Options.homes.deathPoint as prices.
 */
package at.dranotro.shops;

import at.dranotro.shops.commands.HomeCommand;
import at.dranotro.shops.commands.MoneyCommand;
import at.dranotro.shops.commands.PayCommand;
import at.dranotro.shops.commands.RequestCommand;
import at.dranotro.shops.commands.ShopsCommand;
import at.dranotro.shops.commands.VillagerCommand;
import at.dranotro.shops.commands.WerbungCommand;
import at.dranotro.shops.listeners.BuyInventoryListener;
import at.dranotro.shops.listeners.ItemDisplayInventoryListener;
import at.dranotro.shops.listeners.ItemListener;
import at.dranotro.shops.listeners.JoinListener;
import at.dranotro.shops.listeners.OptionsInventoryListener;
import at.dranotro.shops.listeners.PlayerListener;
import at.dranotro.shops.listeners.SellInventoryListener;
import at.dranotro.shops.listeners.ShopInteractListener;
import at.dranotro.shops.listeners.VillagerDieListener;
import at.dranotro.shops.tabcompleter.MoneyCompleter;
import at.dranotro.shops.tabcompleter.ShopsCompleter;
import at.dranotro.shops.tabcompleter.VillagerCompleter;
import at.dranotro.shops.tabcompleter.WerbungCompleter;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.PlayerData;
import at.dranotro.shops.utils.ShopData;
import at.dranotro.shops.utils.VillagerData;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        // The four helpers are constructed before anything is registered, and checkForOptions runs
        // only after Config has been constructed.
        new Config();
        new PlayerData();
        new ShopData();
        new VillagerData();
        Bukkit.getLogger().fine(ChatColor.GREEN + "Survival Shops wird aktiviert");
        listenerRegistration();
        commandRegistration();
        checkForOptions();
    }

    @Override
    public void onDisable() {
        Bukkit.getLogger().fine(ChatColor.RED + "Survival Shops wird deaktiviert");

    }

    /**
     * Each listener is a new instance bound to this plugin, so Bukkit drops these registrations
     * when the plugin is disabled.
     */
    private void listenerRegistration() {
        PluginManager pluginManager = Bukkit.getPluginManager();

        pluginManager.registerEvents(new JoinListener(), this);
        pluginManager.registerEvents(new SellInventoryListener(), this);
        pluginManager.registerEvents(new BuyInventoryListener(), this);
        pluginManager.registerEvents(new OptionsInventoryListener(), this);
        pluginManager.registerEvents(new ShopInteractListener(), this);
        pluginManager.registerEvents(new ItemListener(), this);
        pluginManager.registerEvents(new ItemDisplayInventoryListener(), this);
        pluginManager.registerEvents(new VillagerDieListener(), this);
        pluginManager.registerEvents(new PlayerListener(), this);

    }

    /**
     * getCommand is dereferenced directly, so every label here must be declared in the plugin
     * descriptor or this method throws a NullPointerException.
     */
    private void commandRegistration() {
        getCommand("pay").setExecutor(new PayCommand());
        getCommand("request").setExecutor(new RequestCommand());
        getCommand("shops").setExecutor(new ShopsCommand());
        // shop and shops both go to ShopsCommand, each through its own instance.
        getCommand("shop").setExecutor(new ShopsCommand());
        getCommand("ads").setExecutor(new WerbungCommand());
        getCommand("money").setExecutor(new MoneyCommand());
        getCommand("villager").setExecutor(new VillagerCommand());

        // All four home labels go to HomeCommand, which picks its action from the label it was
        // invoked with.
        getCommand("home").setExecutor(new HomeCommand());
        getCommand("h").setExecutor(new HomeCommand());
        getCommand("sethome").setExecutor(new HomeCommand());
        getCommand("deathpoint").setExecutor(new HomeCommand());

        // Completers are set here for five labels; pay, request and the home labels get none in
        // this method.
        getCommand("shops").setTabCompleter(new ShopsCompleter());
        getCommand("shop").setTabCompleter(new ShopsCompleter());
        getCommand("ads").setTabCompleter(new WerbungCompleter());
        getCommand("money").setTabCompleter(new MoneyCompleter());
        getCommand("villager").setTabCompleter(new VillagerCompleter());
    }

    /**
     * Hands each option key with a default to Config.IfNotExist. The calls share one try block, so
     * an IOException from one call skips every key after it; the trace is printed and enabling
     * continues.
     */
    private void checkForOptions() {
        try {

            Config.IfNotExist("Options.Traiders.Recipient", 2);

            Config.IfNotExist("Options.Traiders.Seller", 2);

            Config.IfNotExist("Options.Traiders.xpMultiplier", 0.5);

            Config.IfNotExist("Options.Traiders.disableOnDupeWarning", false);

            Config.IfNotExist("Options.Start.startCapital", 0.0);

            Config.IfNotExist("Options.Ads.onColorPrice", 70.00);
            Config.IfNotExist("Options.Ads.ColorfulPrice", 100.00);

            Config.IfNotExist("Options.Admin.moneyDupeWarningInGame", 1);

            // These are the prices HomeCommand charges for deathpoint and home; a value of zero or
            // below makes it answer that the command is deactivated.
            Config.IfNotExist("Options.homes.deathPoint", 200.00);
            Config.IfNotExist("Options.homes.BaseHome", 100.00);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
