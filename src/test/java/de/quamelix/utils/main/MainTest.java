/*
 * Runs the plugin against a mocked Bukkit server with a real command map and plugin manager. A
 * one-time setup partially mocks the plugin so that its real onEnable registers the command and
 * listeners. Each test then dispatches commands or fires events through those registries and
 * checks the results on mock players.
 */
package de.quamelix.utils.main;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import de.quamelix.utils.ItemBuilder.Itembuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

    /**
     * Static, so the one-time setup and every test share these registries; registrations made
     * there persist across all tests.
     */
    static Server server = mock(Server.class);
    static SimpleCommandMap commands = new SimpleCommandMap(server);
    static SimplePluginManager pm = new SimplePluginManager(server, commands);
    static World world = mock(World.class);

    @BeforeClass
    public static void enable() throws Exception {
        when(server.getLogger()).thenReturn(Logger.getLogger("test"));
        when(server.getPluginManager()).thenReturn(pm);
        when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
        // Looks up plugin commands in the real command map, so onEnable's getCommand("freeze")
        // finds the command registered from plugin.yml below.
        when(server.getPluginCommand(anyString())).thenAnswer(i -> commands.getCommand(i.getArgument(0)));
        Bukkit.setServer(server);

        // The partial mock runs the real onEnable, while the stubs below supply what a loaded
        // plugin would get from the server. Field initialisers don't run on a mock, so
        // frozenPlayer has to be set by hand.
        Main plugin = mock(Main.class, CALLS_REAL_METHODS);
        plugin.frozenPlayer = new HashMap<>();
        doReturn(new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"))).when(plugin).getDescription();
        doReturn(server).when(plugin).getServer();
        doReturn(true).when(plugin).isEnabled();
        doReturn(new JavaPluginLoader(server)).when(plugin).getPluginLoader();
        // This must come before onEnable, which looks up the freeze command to set its executor.
        commands.registerAll("utils", PluginCommandYamlParser.parse(plugin));
        plugin.onEnable();
    }

    /**
     * Calling this again with the same name re-stubs server.getPlayer, so the newer mock replaces
     * the older one for lookups. Only the listed permissions return true; all others default to
     * false.
     */
    static Player player(String name, String... permissions) {
        Player p = mock(Player.class);
        when(server.getPlayer(name)).thenReturn(p);
        when(p.getLocation()).thenReturn(new Location(world, 1, 2, 3));
        for (String permission : permissions) {
            when(p.hasPermission(permission)).thenReturn(true);
        }
        return p;
    }

    /**
     * Returns the same event so tests can read what the listeners changed on it.
     */
    static <T extends Event> T call(T e) {
        pm.callEvent(e);
        return e;
    }

    /**
     * Tries to move from x=1 to x=9: a frozen player is put back at x=1, while a free one keeps 9.
     */
    static double moveToX(Player p) {
        return call(new PlayerMoveEvent(p, p.getLocation(), new Location(world, 9, 2, 3))).getTo().getX();
    }

    static boolean cancelled(Player p, String message) {
        return call(new PlayerCommandPreprocessEvent(p, message, new HashSet<>())).isCancelled();
    }

    @Test
    public void freezeHoldsPlayerUntilFreedAgain() {
        Player op = player("Op", "util.freeze");
        Player bob = player("Bob");
        commands.dispatch(op, "freeze Bob");
        // The first freeze holds Bob at x=1; the second freeze releases him, so his next move
        // reaches x=9.
        assertEquals(1, moveToX(bob), 0);
        commands.dispatch(op, "freeze Bob");
        assertEquals(9, moveToX(bob), 0);
        verify(op, never()).sendMessage(anyString());
    }

    @Test
    public void freezeRefusesConsoleUnpermittedAndOffline() {
        CommandSender console = mock(CommandSender.class);
        commands.dispatch(console, "freeze Bob");
        verify(console).sendMessage(Main.NO_CHAT_SENDER);
        Player bob = player("Bob");
        commands.dispatch(bob, "freeze Bob");
        verify(bob).sendMessage(Main.NO_PERMISSION);
        Player op = player("Op", "util.freeze");
        // "Nobody" was never stubbed, so the mocked server returns null for that name.
        commands.dispatch(op, "freeze Nobody");
        verify(op).sendMessage(Main.NOT_ON_SERVER);
    }

    @Test
    public void cmdBlockerCancelsListedCommandsWithoutPermission() {
        Player bob = player("Bob");
        Player op = player("Op", "util.cmdblock");
        // The list mixes namespaced, upper-case and alias forms. Each one must be cancelled for
        // Bob and let through for the holder of util.cmdblock.
        for (String message : Arrays.asList("/bukkit:plugins", "/BUKKIT:plugins", "/pl", "/spigot", "/Spigot:tps", "/me waves")) {
            assertTrue(message, cancelled(bob, message));
            assertFalse(message, cancelled(op, message));
        }
        // Six blocked attempts, one refusal message each.
        verify(bob, times(6)).sendMessage(Main.NO_PERMISSION);
        assertFalse(cancelled(bob, "/list"));
    }

    @Test
    public void chatcolorTurnsCodesForPermittedPlayersOnly() {
        // Only the player holding util.chatcolor gets "&a" turned into a section-sign colour code.
        assertEquals("§aHi", call(new AsyncPlayerChatEvent(true, player("Op", "util.chatcolor"), "&aHi", new HashSet<>())).getMessage());
        assertEquals("&aHi", call(new AsyncPlayerChatEvent(true, player("Bob"), "&aHi", new HashSet<>())).getMessage());
    }

    @Test
    public void itembuilderWritesSubIdAmountNameAndLore() {
        // Sub-id 14 is stored as the item's durability.
        ItemStack item = new Itembuilder(Material.WOOL, (short) 14).setName("Red").setLore("a", "b").setAmount(16).build();
        assertEquals(14, item.getDurability());
        assertEquals(16, item.getAmount());
        assertEquals("Red", item.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("a", "b"), item.getItemMeta().getLore());
        // With no sub-id or amount given, the item has durability 0 and a stack size of one.
        ItemStack plain = new Itembuilder(Material.WOOL).build();
        assertEquals(0, plain.getDurability());
        assertEquals(1, plain.getAmount());
    }
}
