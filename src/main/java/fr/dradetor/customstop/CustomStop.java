package fr.dradetor.customstop;

import fr.dradetor.customstop.commands.RStartCommand;
import fr.dradetor.customstop.commands.ReloadCommand;
import fr.dradetor.customstop.commands.StopCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class CustomStop extends JavaPlugin {
    // Cette valeur permet d'acceder a l'instance de la classe en dehors de celle ci, gràce a la methode getInstance
    // Ce qui permet ensuite de faire CustomStop.getInstance() et de recuperer toutes les variables et methodes de la class
    private static CustomStop instance;

    // Cette methode permet de recuperer l'instance de notre classe CustomStop
    public static CustomStop getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before the executors are registered, since each command passes getInstance() to the
        // scheduler as the owning plugin; it stays null until onEnable runs.
        instance = this;

        System.out.println("CustomStop - Enabling");

        // Each command name must be declared in plugin.yml, or getCommand returns null here.
        getCommand("cstop").setExecutor(new StopCommand());
        getCommand("crestart").setExecutor(new RStartCommand());
        getCommand("creload").setExecutor(new ReloadCommand());
    }

    @Override
    public void onDisable() {
        System.out.println("CustomStop - Disabling");
    }
}
