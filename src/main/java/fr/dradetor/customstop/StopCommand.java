package fr.dradetor.customstop;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class StopCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // We check the sender object. If it's a player, we get his name.
        // If it's something else, we just use "the Staff" string.

        String name;
        // The console and command blocks are shown as "the Staff".
        if(!(commandSender instanceof Player)) {
            name = "the Staff";
        } else {
            Player player = (Player) commandSender;
            name = player.getDisplayName();
        }


        // We get the reason of the stop, if there is no reason, then we refuse the stop command.

        StringBuilder sb = new StringBuilder();
        // The reason keeps a trailing space, e.g. ["maintenance", "now"] gives "maintenance now ".
        for(String arg : args) {
            sb.append(arg).append(" ");
        }

        // Each argument adds a trailing space, so this is true only when no argument was given.
        if(sb.toString().equalsIgnoreCase("")) {
            commandSender.sendMessage("");
            commandSender.sendMessage("§6CustomStop :");
            commandSender.sendMessage("§cYou have to specify a reason to stop the server.");
            commandSender.sendMessage("§6Usage : §e/stop §b[reason]");
            commandSender.sendMessage("");

            // Returning true stops Bukkit from also sending its own usage message.
            return true;
        }


        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();

        // We need to do some actions in 10 secondes.
        // We wait 200 ticks (1 tick = 0.05 seconds).

        scheduler.scheduleSyncDelayedTask(CustomStop.getInstance(), () -> {
            // At that moment, 10 seconds gone.
            // We kick every player with the reason specified.

            for(Player player : Bukkit.getOnlinePlayers()) {
                // The builder is read here when the task runs, so it must not change after
                // scheduling.
                player.kickPlayer("\n§cThe server is stopping.\n\n\n§6Reason : §e" + sb.toString() + "\n");
            }

            // And we shutdown the server.

            Bukkit.getServer().shutdown();
        }, 200L);


        // Let's display a nice message!

        Bukkit.broadcastMessage("§6§m+                        §e§m                         §6§m                        +");
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("  §c§lAnnounce :");
        // This "10 seconds" must stay in step with the 200 tick delay scheduled above.
        Bukkit.broadcastMessage("  §7Server is going to be shutdown in §e10 seconds §7by §6" + name + "§7.");
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("  §6§lReason :");
        Bukkit.broadcastMessage("  §e" + sb.toString());
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage("§6§m+                        §e§m                         §6§m                        +");

        return false;
    }

}
