// Stand-in for the Spigot API, for building and trying CustomStop here; not shipped in the plug-in's jar.
// A player prints what reaches them on the server's console, behind their name.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private boolean online = true;

    public Player(String name) {
        this.name = name;
    }

    /**
     * Always the given name; Bukkit allows setDisplayName.
     */
    public String getDisplayName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void kickPlayer(String message) {
        online = false;
        System.out.println("[" + name + " kicked] " + message);
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.dispatchCommand(this, commandLine);
    }
}
