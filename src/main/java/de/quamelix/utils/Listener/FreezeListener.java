/*
 * Keeps frozen players in place: on every move, a player found in the plugin's shared map has the
 * move's destination replaced by the location stored for them.
 */
package de.quamelix.utils.Listener;

import de.quamelix.utils.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeListener implements Listener {

    Main plugin;

    public FreezeListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(plugin.frozenPlayer.containsKey(p)){
            e.setTo(plugin.frozenPlayer.get(p));
        }
    }
}
