/*
 * Checks the plugin's start-up. The first enable writes the bundled config.yml byte for byte. A
 * later enable keeps an edited file and logs the version and the state of each switch. The log
 * lines are caught by a handler on the TelbeRoAntiCheat logger while the plugin is disabled and
 * restarted.
 */
package com.telbero.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class TelbeRoAntiCheatTest extends ServerFixture {

    @Test
    void enableWritesConfigOnceAndLogsVersionAndStates() throws Exception {
        Path config = pluginsFolder.toPath().resolve("TelbeRoAntiCheat/config.yml");
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), Files.readString(config));
        }
        // An edited config is kept at the next start; the missing module key reads as enabled.
        Files.writeString(config, "enabled: false\n");

        List<String> logs = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logs.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger("TelbeRoAntiCheat");
        logger.addHandler(handler);
        try {
            // The plugin is expected to clear its module list on disable, before restart loads it
            // again.
            plugin.onDisable();
            assertEquals(List.of(), plugin.getModuleNames());
            restart();
        } finally {
            // The logger is shared by name across tests, so the handler is removed in finally to
            // stop it collecting later logs.
            logger.removeHandler(handler);
        }
        assertEquals(List.of("TelbeRoAntiCheat v1.0.0 enabled.", "Global anti-cheat: DISABLED", "Module 32k: ENABLED"),
                logs);
    }
}
