// Stand-in for the game's screen (class_437); the game can't be had here.
package net.minecraft;

public class class_437 {
}
