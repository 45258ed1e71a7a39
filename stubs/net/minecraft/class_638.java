// Stand-in for the game's client world (class_638); the game can't be had here.
package net.minecraft;

public class class_638 {
}
