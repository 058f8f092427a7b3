/*
 * Lets players with util.chatcolor use '&' color codes in chat by rewriting their message before
 * it is sent; other players' messages pass unchanged.
 */
package de.quamelix.utils.Listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chatcolor implements Listener {
    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        if(!p.hasPermission("util.chatcolor")){
            return;
        }
        // Turn '&' color codes into Minecraft's section-sign format
        e.setMessage(e.getMessage().replace("&", "§"));
    }
}
