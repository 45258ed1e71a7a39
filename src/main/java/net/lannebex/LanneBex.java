/*
 * Entry point for the mod's shared side: on initialization it only writes one info message through
 * a logger named after MOD_ID.
 */
package net.lannebex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanneBex implements ModInitializer {
    public static final String MOD_ID = "lannebex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("LanneBex common initialized!");
    }
}
