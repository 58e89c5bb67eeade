// Stand-in for the loader's class of this name: handed to a mod's preInit.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}
