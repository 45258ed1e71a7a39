package net.lannebex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Host;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2535;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_642;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod is loaded once, from fabric.mod.json; each test leaves no reconnect pending. */
class LanneBexTest {
    /**
     * Filled once by loadMod; the first test searches it for the common initializer's message.
     */
    static String loadLog;

    @BeforeAll
    static void loadMod() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        // Restoring stderr in finally keeps later output from going into the buffer even if
        // loading throws.
        try {
            Host.loadMod();
        } finally {
            System.setErr(err);
        }
        loadLog = log.toString();
    }

    static class_310 onSurvival() {
        class_310 client = new class_310();
        client.join(new class_642("Survival", "play.example.net:25566", class_642.class_8678.field_45611));
        return client;
    }

    static class_2535 connection(class_310 client) {
        return client.method_1562().method_48296();
    }

    @Test
    void entryPointsRunAndHomeReachesTheNamedBinding() throws Exception {
        assertTrue(loadLog.contains("LanneBex common initialized!"), loadLog);
        // The static list is filled only through KeyBindingHelper, so index 0 is the first binding
        // the mod registered.
        class_304 binding = class_304.all.get(0);
        // No tick runs, so no listener consumes this press and method_1436 still sees it.
        new class_310().pressKey(GLFW.GLFW_KEY_HOME);
        assertTrue(binding.method_1436());
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
            getClass().getResourceAsStream("/assets/lannebex/lang/en_us.json"))).getAsJsonObject();
        assertTrue(lang.has(binding.name) && lang.has(binding.category));
    }

    @Test
    void homeOnAServerReconnectsToIt() {
        class_310 client = onSurvival();
        class_2535 first = connection(client);
        client.pressKey(GLFW.GLFW_KEY_HOME);
        // The stub checks the close reason before END_CLIENT_TICK, so this tick only closes the
        // connection; the next one leaves and rejoins.
        client.tick();
        assertEquals("Reconnecting...", first.reason.text());
        assertSame(first, connection(client));
        client.tick();
        assertNotSame(first, connection(client));
        assertNull(connection(client).reason);
        assertEquals("Survival", client.method_1558().field_3752);
        assertEquals("play.example.net:25566", client.method_1558().field_3761);
    }

    @Test
    void homeOutsideMultiplayerClosesAndJoinsNothing() {
        class_310 title = new class_310();
        class_310 singleplayer = new class_310();
        singleplayer.join(null);
        class_2535 connection = connection(singleplayer);
        for (class_310 client : new class_310[] {title, singleplayer}) {
            client.pressKey(GLFW.GLFW_KEY_HOME);
            // Three ticks give a listener time to close or join on either client.
            for (int tick = 0; tick < 3; tick++) client.tick();
        }
        assertNull(title.method_1562());
        assertNull(connection.reason);
        assertSame(connection, connection(singleplayer));
        assertNull(singleplayer.method_1558());
    }

    /** A world that never unloads: END_CLIENT_TICK is driven without the client's own tick. */
    @Test
    void waitTimesOutOnThe61stTickCountedFromTheLatestPress() {
        class_310 client = onSurvival();
        var endTick = ClientTickEvents.END_CLIENT_TICK.invoker();
        class_2535 first = connection(client);
        client.pressKey(GLFW.GLFW_KEY_HOME);
        // Nine ticks, then a second press; the timeout must count 60 ticks from this press, not
        // the first.
        for (int tick = 1; tick < 10; tick++) endTick.onEndTick(client);
        client.pressKey(GLFW.GLFW_KEY_HOME);
        for (int tick = 1; tick <= 60; tick++) endTick.onEndTick(client);
        assertSame(first, connection(client));
        // Without the client's own tick the closed world never unloads, so only this 61st tick
        // joins again.
        endTick.onEndTick(client);
        assertNotSame(first, connection(client));
        assertEquals("Survival", client.method_1558().field_3752);
    }
}
