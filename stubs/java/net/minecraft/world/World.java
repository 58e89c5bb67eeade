// Stand-in for the game's class of this name: a world; field_72995_K is true on the client side.
package net.minecraft.world;

public class World {
	public boolean field_72995_K;
}
