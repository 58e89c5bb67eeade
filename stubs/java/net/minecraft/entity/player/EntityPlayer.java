// Stand-in for the game's class of this name: a player, whose chat lines go to standard output.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.util.ChatComponentText;

public class EntityPlayer extends Entity {
	private final String name;

	public EntityPlayer(String name) {
		this.name = name;
	}

	public void func_145747_a(ChatComponentText message) {
		System.out.println("[chat to " + name + "] " + message);
	}
}
