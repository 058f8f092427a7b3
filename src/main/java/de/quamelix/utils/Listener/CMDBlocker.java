/*
 * Cancels a command whose first word is a plugins, help, bukkit, spigot or me command when the
 * sender lacks util.cmdblock, and tells them they have no permission.
 */
package de.quamelix.utils.Listener;

import de.quamelix.utils.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CMDBlocker implements Listener {

    @EventHandler
    public void onCMDBlock(PlayerCommandPreprocessEvent e){
        Player p = e.getPlayer();
        // The leading slash is dropped and the text lowercased before splitting on spaces, so "/PL
        // list" gives cmd[0] "pl".
        String[] cmd = e.getMessage().substring(1).toLowerCase().split(" ");

        // Ignores case, as the server does, and also catches names like "bukkit:plugins".
        if(cmd[0].startsWith("bukkit"))
            if(!p.hasPermission("util.cmdblock")){
                p.sendMessage(Main.NO_PERMISSION);
                e.setCancelled(true);
            }

        if(cmd[0].equalsIgnoreCase("pl") || cmd[0].equalsIgnoreCase("plugin") || cmd[0].equalsIgnoreCase("?") || cmd[0].equalsIgnoreCase("help"))
            if(!p.hasPermission("util.cmdblock")){
                p.sendMessage(Main.NO_PERMISSION);
                e.setCancelled(true);
            }

        // A prefix test, so "spigot:tps" or any other word starting with spigot also matches.
        if(cmd[0].startsWith("spigot"))
            if (!p.hasPermission("util.cmdblock")) {
                p.sendMessage(Main.NO_PERMISSION);
                e.setCancelled(true);
            }

        if(cmd[0].equalsIgnoreCase("me"))
            if(!p.hasPermission("util.cmdblock")){
                p.sendMessage(Main.NO_PERMISSION);
                e.setCancelled(true);
            }
    }
}
