// Stand-in for the game's class of this name: any thing in a world.
package net.minecraft.entity;

public class Entity {
}
