// Example start: plays the loader's part. It reads @Mod on Main, creates Main, calls its
// @Mod.EventHandler preInit, then posts a join of a server-side world for each player named
// on the command line.
import java.lang.reflect.Method;

import com.dalrelor.ConfigChecker.Main;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class Start {

	public static void main(String[] players) throws Exception {
		Mod mod = Main.class.getAnnotation(Mod.class);
		System.out.println("Found mod " + mod.modid() + ": " + mod.name() + " " + mod.version()
				+ " for " + mod.acceptedMinecraftVersions());
		Main main = Main.class.newInstance();
		for (Method method : Main.class.getMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class)) {
				method.invoke(main, new FMLPreInitializationEvent());
			}
		}
		World world = new World();
		for (String player : players) {
			MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(new EntityPlayer(player), world));
		}
		// The mod's dialog frames keep AWT running, so the game's end is called here.
		System.exit(0);
	}
}
