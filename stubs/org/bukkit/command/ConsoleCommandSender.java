// Stand-in for the Spigot API, for building and trying CustomStop here; not shipped in the plug-in's jar.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
