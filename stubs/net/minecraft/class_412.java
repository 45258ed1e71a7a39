// Stand-in for the game's connect screen (class_412); the game can't be had here.
package net.minecraft;

import org.slf4j.LoggerFactory;

public class class_412 extends class_437 {
    /** Shows a connect screen and joins that server. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay) {
        client.method_1507(new class_412());
        LoggerFactory.getLogger("Minecraft").info("Connecting to {}:{}", address.host(), address.port());
        client.join(info);
    }
}
