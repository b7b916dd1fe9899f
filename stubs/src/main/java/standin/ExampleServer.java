package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server's example (stubs/), not a Minecraft server: it loads the built plugin from
 * its plugin.yml with the data folder plugins/&lt;name&gt;/, enables it, sends each line of
 * standard input to it as a console command, runs the queued tasks after each line, and disables
 * it at "stop" or the end of input.
 */
public final class ExampleServer {

    private ExampleServer() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(new File("plugins"));
        plugin.onEnable();
        ConsoleCommandSender console = new ConsoleCommandSender();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
            } else if (!words[0].isEmpty()) {
                System.out.println("Unknown command: " + words[0]);
            }
            Bukkit.getScheduler().tick();
        }
        plugin.onDisable();
    }
}
