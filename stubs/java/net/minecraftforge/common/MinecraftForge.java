// Stand-in for the loader's class of this name: holds the bus that game events are posted on.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
	public static final EventBus EVENT_BUS = new EventBus();
}
