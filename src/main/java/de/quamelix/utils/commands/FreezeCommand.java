/*
 * Toggles whether a named online player is frozen by adding them, with a copy of their location,
 * to the plugin's shared frozenPlayer map, or removing them from it; only players with util.freeze
 * may use it.
 */
package de.quamelix.utils.commands;

import de.quamelix.utils.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand implements CommandExecutor {

    Main plugin;

    public FreezeCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("util.freeze")) {
                // Any other argument count does nothing and sends no message.
                if (args.length == 1) {
                    String targetname = args[0];
                    if (Bukkit.getPlayer(targetname) != null) {
                        Player t = Bukkit.getPlayer(targetname);
                        // Toggle: unfreeze if frozen, otherwise remember the current location
                        if (plugin.frozenPlayer.containsKey(t)) {
                            plugin.frozenPlayer.remove(t);
                        } else {
                            // Cloned so the stored Location is a separate object from the one
                            // getLocation returned.
                            plugin.frozenPlayer.put(t, t.getLocation().clone());
                        }
                    } else {
                        p.sendMessage(Main.NOT_ON_SERVER);
                    }
                }
            } else {
                p.sendMessage(Main.NO_PERMISSION);
            }
        } else {
            sender.sendMessage(Main.NO_CHAT_SENDER);
        }

        // Always true, so the server never prints this command's usage text.
        return true;
    }
}
