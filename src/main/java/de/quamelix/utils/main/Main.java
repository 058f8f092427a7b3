/*
 * Plugin entry point that binds the freeze command and registers the command-blocker, chat-colour
 * and freeze listeners on enable. The freeze command and freeze listener both receive this
 * instance, so they share one frozen-player map.
 */
package de.quamelix.utils.main;

import de.quamelix.utils.Listener.CMDBlocker;
import de.quamelix.utils.Listener.Chatcolor;
import de.quamelix.utils.Listener.FreezeListener;
import de.quamelix.utils.commands.FreezeCommand;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static final String NO_PERMISSION = "§cYou don't have permission to do that.";
    public static final String NOT_ON_SERVER = "§cThat player is not on the server.";
    public static final String NO_CHAT_SENDER = "§cOnly players can use this command.";

    /**
     * Keyed by live Player objects; the value is the spot the move listener sends that player back
     * to on every move.
     */
    public HashMap<Player, Location> frozenPlayer = new HashMap<>();

    @Override
    public void onEnable() {
        getCommand("freeze").setExecutor(new FreezeCommand(this));

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new CMDBlocker(), this);
        pm.registerEvents(new Chatcolor(), this);
        pm.registerEvents(new FreezeListener(this), this);
    }
}
