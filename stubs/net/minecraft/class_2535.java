// Stand-in for the game's connection (class_2535); the game can't be had here.
package net.minecraft;

import org.slf4j.LoggerFactory;

public class class_2535 {
    /** The reason it was closed with; null while it is open. */
    public class_2561 reason;

    public void method_10747(class_2561 reason) {
        LoggerFactory.getLogger("Minecraft").info("Connection closed: {}", reason.text());
        this.reason = reason;
    }
}
