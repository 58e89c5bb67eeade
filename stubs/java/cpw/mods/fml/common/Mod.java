// Stand-in for the loader's class of this name: the mark that the loader looks for on a mod's main class.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
	String modid();
	String name();
	String version();
	String acceptedMinecraftVersions();

	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventHandler {
	}
}
