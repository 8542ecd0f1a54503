package fr.dradetor.customstop.commands;

import fr.dradetor.customstop.CustomStop;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Announces a reload, then after 200 ticks broadcasts a banner and runs the "reload" command on
 * behalf of the sender.
 */
public class ReloadCommand implements CommandExecutor {

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // On declare une variable pour recuperer le nom affiché de la personne qui a executé la commande
        String name;

        // Si le CommandSender n'est pas un joueur (un joueur est CommandSender, c'est son interface)
        // Que seul, un joueur peut avoir un nom affiché, donc la ca veut dire que la commande viens soit de la console
        // de commande elle méme, soit d'un plugin, ce qui ne permet pas de recuperer le nom affiché
        if (!(commandSender instanceof Player)) {
            name = "the Staff";
        } else {
            // Si la personne qui a effectué la commande est un joueur, alors on peux ici caster CommandSender
            // en Player appelé ici playerCommand, ce qui nous permet d'utiliser toutes les fonctions de cet objet
            Player playerCommand = (Player) commandSender;

            // Ici on recupere tout simplement le nom affiché
            name = playerCommand.getDisplayName();
        }

        // La raison du reload est constituée de tous les arguments, chacun suivi d'un espace
        StringBuilder reasonBuilder = new StringBuilder();
        // Every argument gets a trailing space, so "/creload new config" gives "new config ", and
        // the text is empty only when no argument was given.
        for (String part : args) {
            reasonBuilder.append(part).append(" ");
        }

        // Si la raison est invalide (on verifie si il s'agit d'une chaine de caractere vide)
        if (reasonBuilder.toString().equalsIgnoreCase("")) {
            commandSender.sendMessage("");
            commandSender.sendMessage("§6CustomStop :");
            commandSender.sendMessage("§cYou have to specify a reason to reload the server.");
            commandSender.sendMessage("§6Usage : §e/creload §b[reason]");
            commandSender.sendMessage("");
            return true;
        }

        // On planifie le reload du serveur avec le scheduler de Bukkit
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // The task runs on the main thread 20 * 10 = 200 ticks later, so the announcement below
        // goes out first; the sender captured here is only used when the task runs.
        scheduler.scheduleSyncDelayedTask(CustomStop.getInstance(), () -> {
            // Annonce de reload du serveur

            Bukkit.broadcastMessage("§6§m+                         §e§m                           §6§m                         +");
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage("               §6§l» §e§l» §6§l» §c§lSERVER IS RELOADING §6§l« §e§l« §6§l« ");
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage("§6§m+                         §e§m                           §6§m                         +");

            // The sender type is checked again inside the task. Non-players, including plugin
            // senders, are replaced by the server console, while a player runs "reload" with their
            // own permissions.
            if (!(commandSender instanceof Player)) {
                ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                Bukkit.dispatchCommand(console, "reload");
            } else {
                Player p = (Player) commandSender;
                p.performCommand("reload");
            }


        }, 20L*10);
        // Delai de 10 secondes (20 ticks par seconde)

        // Annonce du reload a tout le monde
        Bukkit.broadcastMessage("§6§m+                         §e§m                           §6§m                         +");
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("  §c§lAnnounce :");
        // This "10 seconds" text must stay in step with the 200-tick delay above.
        Bukkit.broadcastMessage("  §7Server is going to be reload in §e10 seconds §7by §6" + name + "§7.");
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("  §6§lReason :");
        Bukkit.broadcastMessage("  §e" + reasonBuilder.toString());
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("§6§m+                         §e§m                           §6§m                         +");

        return false;
    }
}
