/*
 * Tests /mrac as sent by players and by the console: the usage text, who may use it, the global
 * and per-module switches saved to config.yml and kept across a restart, the status listing and
 * tab completion. Each test starts from the freshly enabled plugin that ServerFixture provides.
 */
package com.telbero.anticheat.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbero.anticheat.ServerFixture;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MracCommandTest extends ServerFixture {

    /**
     * This player has operator status but no permission nodes, which is enough for every command
     * in these tests.
     */
    private final Player op = new Player(true);

    private String config() throws IOException {
        return Files.readString(pluginsFolder.toPath().resolve("TelbeRoAntiCheat/config.yml"));
    }

    @Test
    void noArgumentOrUnknownSubcommandShowsUsage() {
        List<String> usage = mrac(op);
        assertEquals("[MRAC] Commands:", usage.get(0));
        assertEquals(" /mrac anticheat <name> enable|disable - toggle a module", usage.get(4));
        // An unknown subcommand gets exactly the same lines as a command with no argument.
        assertEquals(usage, mrac(op, "fly"));
    }

    @Test
    void onlyTheConsoleOpsAndPermissionHoldersAreAllowed() {
        assertEquals(List.of("[MRAC] You do not have permission to use this command."), mrac(new Player(false), "disable"));
        // A refused sender changes nothing, so the global switch stays on.
        assertTrue(plugin.getSettings().isGlobalEnabled());

        assertEquals("[MRAC] Anti-cheat is now disabled.", mrac(new Player(false, "mrac.admin"), "disable").get(0));
        // The console is run through execute directly, because mrac only accepts a Player; it can
        // re-enable what the permission holder turned off.
        plugin.getCommand("mrac").execute(new ConsoleCommandSender(), "mrac", new String[] {"enable"});
        assertTrue(plugin.getSettings().isGlobalEnabled());
    }

    @Test
    void globalSwitchIsWrittenToConfigAndSurvivesRestart() throws Exception {
        // Subcommands match regardless of case, as DISABLE shows.
        assertEquals(List.of("[MRAC] Anti-cheat is now disabled."), mrac(op, "DISABLE"));
        assertTrue(config().startsWith("enabled: false"));
        plugin = restart();
        assertFalse(plugin.getSettings().isGlobalEnabled());

        mrac(op, "enable");
        assertTrue(restart().getSettings().isGlobalEnabled());
    }

    @Test
    void statusShowsTheGlobalSwitchAndEachModulesOwnFlag() {
        mrac(op, "disable");
        // Status lists each module's own flag, so 32k still reads enabled while the global switch
        // is off.
        assertEquals(List.of("[MRAC] Anti-cheat status", " - Global: disabled", " - Module 32k: enabled"),
                mrac(op, "status"));
    }

    @Test
    void moduleSwitchIsWrittenToConfigAndSurvivesRestart() throws Exception {
        assertEquals(List.of("[MRAC] Module 32k is now disabled."), mrac(op, "anticheat", "32k", "Disable"));
        // In the saved YAML, the module's enabled flag is nested under the module name.
        assertTrue(config().contains("32k:\n    enabled: false"));
        assertFalse(restart().getSettings().isModuleEnabled("32k"));
    }

    @Test
    void moduleSwitchRefusesUnknownNamesAndBadArguments() {
        // Module names are matched exactly.
        assertEquals(List.of("[MRAC] Unknown module: 32K", "[MRAC] Available: 32k"), mrac(op, "anticheat", "32K", "disable"));
        List<String> usage = List.of("[MRAC] Usage: /mrac anticheat <name> <enable|disable>");
        // Giving only two arguments, or an action other than enable or disable, both produce this
        // single usage line and leave the module on.
        assertEquals(usage, mrac(op, "anticheat", "32k"));
        assertEquals(usage, mrac(op, "anticheat", "32k", "toggle"));
        assertTrue(plugin.getSettings().isModuleEnabled("32k"));
    }

    @Test
    void tabCompletesSubcommandsThenModulesThenActions() {
        PluginCommand mrac = plugin.getCommand("mrac");
        assertEquals(List.of("anticheat"), mrac.tabComplete(op, "mrac", new String[] {"AN"}));
        assertEquals(List.of("32k"), mrac.tabComplete(op, "mrac", new String[] {"anticheat", ""}));
        assertEquals(List.of("disable"), mrac.tabComplete(op, "mrac", new String[] {"anticheat", "32k", "d"}));
        // Arguments after status complete to an empty list.
        assertEquals(List.of(), mrac.tabComplete(op, "mrac", new String[] {"status", "x"}));
    }
}
