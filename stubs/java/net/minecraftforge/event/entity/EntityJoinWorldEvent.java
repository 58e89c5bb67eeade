// Stand-in for the loader's class of this name: posted when an entity joins a world.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityJoinWorldEvent {
	public final Entity entity;
	public final World world;

	public EntityJoinWorldEvent(Entity entity, World world) {
		this.entity = entity;
		this.world = world;
	}
}
