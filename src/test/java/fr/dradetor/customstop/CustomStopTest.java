/*
 * Runs the cstop, crestart and creload commands on the test server through console lines and
 * scheduler ticks, then checks the text that reached the console. System.out is redirected into a
 * buffer before each server starts, so console messages, player messages and kick lines all arrive
 * as one string. after() remembers where that string ended, advances the scheduler and returns
 * only the new part. This lets a test show that nothing happens for 199 ticks and that the action
 * comes on tick 200.
 */
package fr.dradetor.customstop;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Each job runs through the stand-in server (stubs/), which loads CustomStop from plugin.yml, with two players online.
class CustomStopTest {
    /**
     * Kept so that restoreConsole can hand System.out back once the test is over.
     */
    private final PrintStream realOut = System.out;
    /**
     * JUnit makes a new instance for each test by default, so each test starts with an empty
     * buffer.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void startServer() throws Exception {
        // Must come before the server is built, because its constructor already prints while it
        // enables the plug-in.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        // The constructor stores itself in Bukkit's static field, so the Bukkit.getOnlinePlayers
        // calls below read this server.
        server = new Server(Arrays.asList("Alice", "Bob"));
        assertTrue(console().contains("CustomStop - Enabling"));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(realOut);
    }

    private String console() {
        return new String(console.toByteArray(), StandardCharsets.UTF_8);
    }

    // Returns what the console showed from this point on, once the ticks have passed.
    private String after(int ticks) {
        // A character offset into the decoded text, so substring returns just what the ticks
        // printed.
        int start = console().length();
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
        }
        return console().substring(start);
    }

    @Test
    void stopAnnouncesThenKicksEveryoneWithTheReasonAndStops() {
        server.runConsoleLine("cstop new map");
        String announce = console();
        assertTrue(announce.contains("[Alice]   §7Server is going to be shutdown in §e10 seconds §7by §6the Staff§7."));
        // The reason is printed with a trailing space after its last word.
        assertTrue(announce.contains("[Bob]   §enew map "));

        // 10 seconds at 20 ticks a second is 200 ticks, so the scheduled task is due on the 200th
        // tick and not before.
        assertEquals("", after(199));
        String stop = after(1);
        assertTrue(stop.contains("[Alice kicked] \n§cThe server is stopping.\n\n\n§6Reason : §enew map \n"));
        assertTrue(stop.contains("[Bob kicked] "));
        // The stop path prints "Stopping server" and then disables the plug-in, so the disable
        // message ends the output.
        assertTrue(stop.endsWith("Stopping server\nCustomStop - Disabling\n"));
        assertTrue(Bukkit.getOnlinePlayers().isEmpty());
    }

    @Test
    void restartAnnouncesThenKicksEveryoneAndStartsAgain() {
        // The "Alice:" prefix runs the command as the player Alice, whose name then replaces "the
        // Staff" in the announcement.
        server.runConsoleLine("Alice: crestart update");
        assertTrue(console().contains("[Bob]   §7Server is going to be restart in §e10 seconds §7by §6Alice§7."));

        assertEquals("", after(199));
        String restart = after(1);
        assertTrue(restart.contains("[Bob kicked] \n§cThe server is restarting.\n\n\n§6Reason : §eupdate \n"));
        // Restarting shuts down and then starts again, so the enable lines follow the disable
        // lines.
        assertTrue(restart.endsWith("Stopping server\nCustomStop - Disabling\nStarting server\nCustomStop - Enabling\n"));
        assertTrue(Bukkit.getOnlinePlayers().isEmpty());
    }

    @Test
    void reloadAnnouncesThenReloadsAsTheConsoleOrAsThePlayerWhoAsked() {
        server.runConsoleLine("creload new config");
        assertTrue(console().contains("[Alice]   §7Server is going to be reload in §e10 seconds §7by §6the Staff§7."));
        assertEquals("", after(199));
        String reload = after(1);
        assertTrue(reload.contains("[Bob]                §6§l» §e§l» §6§l» §c§lSERVER IS RELOADING"));
        // The console gets "Reload complete." with no name prefix; when Bob asks, it is sent to
        // him, hence "[Bob]".
        assertTrue(reload.endsWith("CustomStop - Disabling\nCustomStop - Enabling\nReload complete.\n"));

        server.runConsoleLine("Bob: creload again");
        assertTrue(after(200).endsWith("CustomStop - Disabling\nCustomStop - Enabling\n[Bob] Reload complete.\n"));
        // A reload kicks no one, unlike stop and restart.
        assertEquals(2, Bukkit.getOnlinePlayers().size());
    }

    @Test
    void withoutReasonOnlyTheSenderIsToldTheUsage() {
        server.runConsoleLine("cstop");
        server.runConsoleLine("Alice: crestart");
        server.runConsoleLine("Bob: creload");
        String usage = console();
        // The console's line has no prefix, so the check anchors it on the newline before it.
        assertTrue(usage.contains("\n§6Usage : §e/cstop §b[reason]\n"));
        assertTrue(usage.contains("[Alice] §6Usage : §e/crestart §b[reason]"));
        assertTrue(usage.contains("[Bob] §6Usage : §e/creload §b[reason]"));
        assertFalse(usage.contains("Announce"));
        // A missing reason schedules nothing, so 200 ticks print nothing.
        assertEquals("", after(200));
    }
}
