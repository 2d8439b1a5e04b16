/*
 * Implements sethome, home/h and deathpoint for players, choosing the action from the label.
 * sethome stores the player's location under Data.<uuid>.homes.home in PlayerData. home and
 * deathpoint teleport to the stored home or deathpoint location for a fee read from Config, deduct
 * it from Data.<uuid>.money and rebuild the money scoreboard. Balances are written as whole-cent
 * values from ToEuro, and a fee of zero or below turns the command off.
 */
package at.dranotro.shops.commands;

import at.dranotro.shops.Prefixes;
import at.dranotro.shops.utils.Config;
import at.dranotro.shops.utils.MoneyScoreboardUtils;
import at.dranotro.shops.utils.PlayerData;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {



    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The branches below cast the sender to Player, so console senders are answered here and
        // nothing further runs.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Prefixes.getHelpPrefix() + "You need to be a Player");
            return true;
        }



        // Storing a location replaces any previous home and costs nothing.
        if (label.equalsIgnoreCase("sethome")) {

            try {
                PlayerData.set("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.home", ((Player) sender).getPlayer().getLocation());

                sender.sendMessage(Prefixes.getHomePrefix() + "Home set");
            } catch (IOException e) {
                sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
            }


        } else if (label.equalsIgnoreCase("home") || label.equalsIgnoreCase("h")) {

            // A BaseHome of zero or below disables teleporting home; a positive value is both the
            // switch and the price.
            if (Float.parseFloat(Config.get("Options.homes.BaseHome").toString()) > 0) {

                if (PlayerData.contains("Data." + ((Player) sender).getPlayer().getUniqueId() +".homes.home")) {

                    // Compares the stored balance with the fee: 250.00 against 100.00 passes,
                    // while 80.00 fails with the money message.
                    if (Float.parseFloat(PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money").toString()) >= Float.parseFloat(Config.get("Options.homes.BaseHome").toString())) {

                        try {
                            // The fee is deducted before the teleport; 250.00 minus 100.00 stores
                            // 150.0.
                            PlayerData.set("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money").toString()) - Float.parseFloat(Config.get("Options.homes.BaseHome").toString())));

                            // The player leaves the vehicle, since one that carries a passenger
                            // cannot be teleported; the vehicle is moved first and the player
                            // re-seated afterwards, so the player arrives still riding it.
                            if (((Player) sender).getPlayer().isInsideVehicle()) {

                                // Any mount is taken along, whether or not it is a Vehicle.
                                Entity v = ((Player) sender).getPlayer().getVehicle();

                                ((Player) sender).getPlayer().leaveVehicle();

                                v.teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.home"));

                                ((Player) sender).getPlayer().teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.home"));

                                v.addPassenger(((Player) sender).getPlayer());

                            } else {

                                ((Player) sender).getPlayer().teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.home"));
                            }

                            // Rebuilds the sender's money scoreboard once the balance has changed.
                            new MoneyScoreboardUtils().getMoneyScoreboard(((Player) sender).getPlayer());

                        } catch (Exception e) {

                            // Any exception from the write or the teleport is reported with this
                            // message and is not retried.
                            sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                        }

                    } else {

                        sender.sendMessage(Prefixes.getBankPrefix() + "You don't have enoth money");
                    }

                } else {

                    sender.sendMessage(Prefixes.getHomePrefix() + "You don't have a home");
                }

            } else {

                sender.sendMessage(Prefixes.getHomePrefix() + "This Command is deactivated");
            }

        } else if (label.equalsIgnoreCase("deathpoint")) {

            // Mirrors the home branch, with Options.homes.deathPoint as switch and price and
            // homes.deathpoint as the target.
            if (Float.parseFloat(Config.get("Options.homes.deathPoint").toString()) > 0) {

                // Without a stored deathpoint the player is told they have not died yet, and
                // nothing is charged.
                if (PlayerData.contains("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.deathpoint")) {

                    if (Float.parseFloat(PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money").toString()) >= Float.parseFloat(Config.get("Options.homes.deathPoint").toString())) {

                        try {
                            PlayerData.set("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money", ToEuro(Float.parseFloat(PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".money").toString()) - Float.parseFloat(Config.get("Options.homes.deathPoint").toString())));

                            // Same vehicle handling as the home branch: unseat the player, move
                            // the mount, move the player, then reseat the player.
                            if (((Player) sender).getPlayer().isInsideVehicle()) {

                                Entity v = ((Player) sender).getPlayer().getVehicle();

                                ((Player) sender).getPlayer().leaveVehicle();

                                v.teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.deathpoint"));

                                ((Player) sender).getPlayer().teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.deathpoint"));

                                v.addPassenger(((Player) sender).getPlayer());

                            } else {

                                ((Player) sender).getPlayer().teleport((Location) PlayerData.get("Data." + ((Player) sender).getPlayer().getUniqueId() + ".homes.deathpoint"));
                            }

                            new MoneyScoreboardUtils().getMoneyScoreboard(((Player) sender).getPlayer());

                        } catch (Exception e) {

                            sender.sendMessage(Prefixes.getBankPrefix() + "An Error Happened");
                        }

                    } else {

                        sender.sendMessage(Prefixes.getBankPrefix() + "You don't have enoth money");
                    }


                } else {

                    sender.sendMessage(Prefixes.getHomePrefix() + "You haven't died yet");
                }

            } else {
                sender.sendMessage(Prefixes.getHomePrefix() + "This Command is deactivated");
            }

        } else {

            // Returning false for any other label makes Bukkit also show the command's usage text.
            sender.sendMessage(Prefixes.getHelpPrefix() + "/shop help");

            return false;
        }

        return true;
    }

    /**
     * Cuts a value to whole cents toward zero. The amount in cents gets a 0.005 nudge away from
     * zero before the int cast truncates, which absorbs float error. For example, 2.3f is held as
     * 2.29999995, giving 229.999995 + 0.005 = 230.004995, which is cast to 230 and returned as
     * 2.3. Likewise 12.349 gives 1234.905, cast to 1234, so 12.34.
     */
    private float ToEuro(float money) {

        return (int) (money * 100.0 + Math.copySign(0.005, money)) / 100f;
    }
}
