// Example host, not in the mod's jar: plays Fabric Loader's and the game's part, since neither can be had here.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.lwjgl.glfw.GLFW;

public class Host {
    /** Calls the main, then the client entry points that fabric.mod.json lists, as Fabric Loader does. */
    public static void loadMod() throws Exception {
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** With NAME ADDRESS, joins that server first; then presses Home and ticks until on a server again. */
    public static void main(String[] args) throws Exception {
        loadMod();
        class_310 client = new class_310();
        if (args.length == 2) {
            var info = new class_642(args[0], args[1], class_642.class_8678.field_45611);
            class_412.method_36877(new class_442(), client, class_639.method_2950(args[1]), info, false);
        }
        client.pressKey(GLFW.GLFW_KEY_HOME);
        int ticks = 0;
        do client.tick(); while (++ticks < 5 && (client.method_1562() == null || client.method_1562().method_48296().reason != null));
        class_642 server = client.method_1558();
        System.out.println(server == null ? "On no server." : "On server " + server.field_3752 + " at " + server.field_3761 + ".");
    }
}
