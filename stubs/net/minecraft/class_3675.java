// Stand-in for the game's input util (class_3675); the game can't be had here.
package net.minecraft;

public class class_3675 {
    /** The key type. */
    public enum class_307 {
        field_1668
    }
}
