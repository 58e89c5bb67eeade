// Stand-in for the loader's class of this name: ends the game.
package cpw.mods.fml.common;

public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

	public static FMLCommonHandler instance() {
		return INSTANCE;
	}

	public void exitJava(int exitCode, boolean hardExit) {
		System.exit(exitCode);
	}
}
