// Stand-in for the game's title screen (class_442); the game can't be had here.
package net.minecraft;

public class class_442 extends class_437 {
}
