// Stand-in for the Spigot API, for building and trying CustomStop here; not shipped in the plug-in's jar.
// Tasks run on the server's thread, at the tick they are due; the server ticks 20 times a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long currentTick;

    /**
     * Returns no task id, unlike Bukkit's int.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
    }

    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.firstKey() <= currentTick) {
            tasks.pollFirstEntry().getValue().forEach(Runnable::run);
        }
    }
}
