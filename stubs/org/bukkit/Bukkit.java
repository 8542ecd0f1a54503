// Stand-in for the Spigot API, for building and trying CustomStop here; not shipped in the plug-in's jar.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.util.List;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static List<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Void here; Bukkit returns the recipient count.
     */
    public static void broadcastMessage(String message) {
        server.getConsoleSender().sendMessage(message);
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }
}
