/*
 * Adds a client key binding, defaulting to the Home key, that drops the current server connection
 * and then joins the same server again. A press while connected saves the server entry's address
 * and name in pending fields and closes the connection. A handler run at the end of every client
 * tick then counts ticks until the world is gone, or until a timeout, and starts the new
 * connection. Both the key binding and the connect call are found by reflection, matching
 * constructor and method signatures by parameter shape, with direct construction or a class_442
 * screen as fallbacks.
 */
package net.lannebex.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("null")
public class LanneBexClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("lannebex");
    /**
     * Assigned once in onInitializeClient and polled by the tick handler.
     */
    private static class_304 reconnectKeyBinding;

    /**
     * Non-null exactly while a reconnect is waiting, so the tick handler uses it as the flag; it
     * is cleared together with the name and counter before connecting.
     */
    private String pendingReconnectAddress = null;
    private String pendingReconnectName = null;
    private int reconnectDelayTicks = 0;

    @Override
    public void onInitializeClient() {
        reconnectKeyBinding = KeyBindingHelper.registerKeyBinding(
            createKeyBinding("key.lannebex.reconnect", GLFW.GLFW_KEY_HOME, "category.lannebex.general")
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Called in a loop so every press queued since the last tick is consumed; each one
            // re-saves the target and resets the counter.
            while (reconnectKeyBinding.method_1436()) {
                // Both the world and the connection handler must exist, otherwise the press is
                // only logged.
                if (client.field_1687 != null && client.method_1562() != null) {
                    var serverInfo = client.method_1558();
                    if (serverInfo != null) {
                        LOGGER.info("LanneBex: KEY PRESSED - scheduling reconnect to {}", serverInfo.field_3761);
                        pendingReconnectAddress = serverInfo.field_3761;
                        pendingReconnectName = serverInfo.field_3752;
                        reconnectDelayTicks = 0;
                        try {
                            // A failure here is only logged, but the reconnect stays scheduled, so
                            // the timeout path below still fires.
                            client.method_1562().method_48296().method_10747(
                                class_2561.method_43470("Reconnecting...")
                            );
                        } catch (Exception e) {
                            LOGGER.error("LanneBex: Failed to close connection", e);
                        }
                    } else {
                        LOGGER.warn("LanneBex: No server entry found.");
                    }
                } else {
                    LOGGER.warn("LanneBex: Key pressed but not in a multiplayer world.");
                }
            }

            if (pendingReconnectAddress != null) {
                // The counter also advances on the press tick itself, so it reads 1 right after a
                // press.
                reconnectDelayTicks++;
                // A press makes the count 1 and the next tick makes it 2, so the earliest
                // reconnect is one tick after the press, and only once the world is null.
                if (client.field_1687 == null && reconnectDelayTicks >= 2) {
                    String addr = pendingReconnectAddress;
                    String name = pendingReconnectName;
                    // Pending state is cleared first so the next tick cannot start a second
                    // connection.
                    pendingReconnectAddress = null;
                    pendingReconnectName = null;
                    reconnectDelayTicks = 0;
                    LOGGER.info("LanneBex: World is null, connecting to {}...", addr);
                    var info = new class_642(name, addr, class_642.class_8678.field_45611);
                    reconnectToServer(client, class_639.method_2950(addr), info);
                } else if (reconnectDelayTicks > 60) {
                    String addr = pendingReconnectAddress;
                    String name = pendingReconnectName;
                    pendingReconnectAddress = null;
                    pendingReconnectName = null;
                    reconnectDelayTicks = 0;
                    LOGGER.warn("LanneBex: Timeout waiting for disconnect, trying reconnect anyway...");
                    var info = new class_642(name, addr, class_642.class_8678.field_45611);
                    reconnectToServer(client, class_639.method_2950(addr), info);
                }
            }
        });
    }

    /**
     * Searches class_412's public methods for a static void one whose first four parameters accept
     * class_437, class_310, class_639 and class_642 in that order, and calls candidates until one
     * succeeds.
     */
    @SuppressWarnings("ConstantConditions")
    private void reconnectToServer(class_310 client, class_639 address, class_642 serverInfo) {
        // The connect method's signature differs between game versions, so find it by its leading parameter types
        for (Method method : class_412.class.getMethods()) {
            // Only the leading four parameters are checked, so variants with any number of extra
            // parameters also match.
            if (!Modifier.isStatic(method.getModifiers())) continue;
            if (method.getReturnType() != void.class) continue;

            Class<?>[] params = method.getParameterTypes();
            if (params.length < 4) continue;
            if (!class_437.class.isAssignableFrom(params[0])) continue;
            if (!class_310.class.isAssignableFrom(params[1])) continue;
            if (!class_639.class.isAssignableFrom(params[2])) continue;
            if (!class_642.class.isAssignableFrom(params[3])) continue;

            Object[] args = new Object[params.length];
            args[0] = new class_442();
            args[1] = client;
            args[2] = address;
            args[3] = serverInfo;
            // Extra parameters get false when boolean and null otherwise; a five-parameter variant
            // ending in boolean is called as (class_442, client, address, serverInfo, false).
            for (int i = 4; i < params.length; i++) {
                if (params[i] == boolean.class || params[i] == Boolean.class) {
                    args[i] = false;
                } else {
                    args[i] = null;
                }
            }

            try {
                // A null receiver works because only static methods pass the filter.
                method.invoke(null, args);
                LOGGER.info("LanneBex: Connected using ConnectScreen.connect({} args).", params.length);
                return;
            } catch (Exception e) {
                LOGGER.error("LanneBex: ConnectScreen.connect invocation failed!", e);
            }
        }
        // Reached when no candidate matched or every call threw; the client is then given a new
        // class_442 through method_1507.
        LOGGER.error("LanneBex: Could not find a suitable ConnectScreen.connect() method!");
        client.method_1507(new class_442());
    }

    /**
     * Tries class_304's declared constructors by parameter shape and returns the first match; if
     * none fits or reflection throws, the three-argument constructor is called directly.
     */
    @SuppressWarnings("deprecation")
    private static class_304 createKeyBinding(String id, int code, String categoryString) {
        try {
            for (Constructor<?> constructor : class_304.class.getDeclaredConstructors()) {
                // Declared constructors need not be public, so each is made accessible before use.
                constructor.setAccessible(true);
                Class<?>[] params = constructor.getParameterTypes();
                // Four-parameter shape: class_3675.class_307.field_1668 fills the second slot.
                if (params.length == 4 && params[0] == String.class && params[2] == int.class && params[3] == String.class) {
                    return (class_304) constructor.newInstance(id, class_3675.class_307.field_1668, code, categoryString);
                }
                if (params.length == 3 && params[0] == String.class && params[1] == int.class && params[2] == String.class) {
                    return (class_304) constructor.newInstance(id, code, categoryString);
                }
                // Category given as a non-String type: an object is built from the string, and on
                // null the search goes on.
                if (params.length == 3 && params[0] == String.class && params[1] == int.class && params[2] != String.class) {
                    Object cat = createCategoryInstance(params[2], categoryString);
                    if (cat != null) return (class_304) constructor.newInstance(id, code, cat);
                }
            }
        } catch (Exception e) {
            LOGGER.error("LanneBex: Failed to create KeyBinding", e);
        }
        // Also reached after a logged exception.
        return new class_304(id, code, categoryString);
    }

    /**
     * Returns an instance of categoryClass built by its first one-parameter constructor, or null
     * when there is none or construction throws.
     */
    private static Object createCategoryInstance(Class<?> categoryClass, String categoryString) {
        try {
            for (Constructor<?> constructor : categoryClass.getDeclaredConstructors()) {
                constructor.setAccessible(true);
                Class<?>[] params = constructor.getParameterTypes();
                // The first one-parameter constructor decides the result; a parameter of any other
                // type still receives the fixed lannebex:general id.
                if (params.length == 1) {
                    if (params[0] == String.class) return constructor.newInstance(categoryString);
                    // Strips the prefix, so "category.lannebex.general" becomes path
                    // "general" under namespace "lannebex".
                    if (params[0] == class_2960.class) return constructor.newInstance(class_2960.method_60655("lannebex", categoryString.replace("category.lannebex.", "")));
                    return constructor.newInstance(class_2960.method_60655("lannebex", "general"));
                }
            }
        } catch (Exception e) {
            LOGGER.error("LanneBex: Failed to create Category", e);
        }
        // Null makes createKeyBinding skip this constructor.
        return null;
    }
}
