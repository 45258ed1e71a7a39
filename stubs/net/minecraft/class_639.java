// Stand-in for the game's server address (class_639); the game can't be had here.
package net.minecraft;

public record class_639(String host, int port) {
    /** Parses host[:port]; the port is 25565 when none is given. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) return new class_639(address, 25565);
        return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
