// Stand-in for the Spigot server and its API, for building and trying CustomStop here; not shipped in the plug-in's jar.
// It loads the plug-in that plugin.yml names, runs each console line as a command ("Alice: cstop test" runs it
// as the online player Alice), and ticks 20 times a second. Start: mvn -B -q compile exec:java -Dexec.args="Alice Bob"
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

/**
 * Runs a Bukkit-like server inside one process: the constructor registers itself for Bukkit's
 * static calls and enables the plug-in that plugin.yml names, and console lines run as commands.
 * In Bukkit, Server is an interface, not a class.
 */
public class Server {
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private JavaPlugin plugin;
    private boolean running;

    public Server(List<String> playerNames) {
        for (String name : playerNames) {
            players.add(new Player(name));
        }
        Bukkit.server = this;
        start();
    }

    public static void main(String[] args) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        reader.setDaemon(true);
        Server server = new Server(Arrays.asList(args));
        reader.start();
        while (server.running) {
            String line = lines.poll();
            if (line != null && !line.trim().isEmpty()) {
                server.runConsoleLine(line);
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }

    public void runConsoleLine(String line) {
        String[] words = line.trim().split(" ", 2);
        if (!words[0].endsWith(":") || words.length < 2) {
            dispatchCommand(console, line);
            return;
        }
        String name = words[0].substring(0, words[0].length() - 1);
        for (Player player : getOnlinePlayers()) {
            if (player.getDisplayName().equals(name)) {
                player.performCommand(words[1]);
                return;
            }
        }
        console.sendMessage(name + " is not online.");
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        if (words[0].equals("reload")) {
            disable();
            enable();
            sender.sendMessage("Reload complete.");
            return true;
        }
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Bukkit declares this as a Collection of players, not a List.
     */
    public List<Player> getOnlinePlayers() {
        return players.stream().filter(Player::isOnline).collect(Collectors.toList());
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void shutdown() {
        console.sendMessage("Stopping server");
        disable();
        running = false;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /**
         * Spigot runs the restart script set in its configuration; this stub just shuts down and
         * starts again in the same process.
         */
        public void restart() {
            shutdown();
            start();
        }
    }

    private void start() {
        console.sendMessage("Starting server");
        running = true;
        enable();
    }

    @SuppressWarnings("unchecked")
    private void enable() {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
                commands.put(name, new PluginCommand());
            }
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the plug-in from plugin.yml", e);
        }
        plugin.onEnable();
    }

    private void disable() {
        plugin.onDisable();
        commands.clear();
    }
}
