// Stand-in for the game's client (class_310); the game can't be had here.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    /** The world; null when not in one. */
    public class_638 field_1687;
    private class_634 handler;
    private class_642 server;
    private class_437 screen = new class_442();

    public class_634 method_1562() {
        return handler;
    }

    public class_642 method_1558() {
        return server;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
    }

    public void pressKey(int code) {
        for (class_304 keyBinding : class_304.all) {
            if (keyBinding.code == code) keyBinding.presses++;
        }
    }

    /** Joins a world over a new connection; a null server entry means singleplayer. */
    public void join(class_642 server) {
        field_1687 = new class_638();
        handler = new class_634();
        this.server = server;
    }

    /** Leaves the world once its connection was closed, then runs END_CLIENT_TICK. */
    public void tick() {
        if (handler != null && handler.method_48296().reason != null) {
            field_1687 = null;
            handler = null;
            server = null;
            method_1507(new class_442());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
