/*
 * Drives the mod through preInit and through join events on the shared event bus, checking the
 * config file, the dialogs, the chat lines and when the JVM is ended. Each test deletes the
 * config, writes only the lines it needs through start, and lets preInit add every other key with
 * its default. Listeners added by earlier runs stay on the bus, which cannot remove them, so chat
 * results are compared as sets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import com.dalrelor.ConfigChecker.Main;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import util.Config;

// Runs with a 3 GB heap (see pom.xml), in target/test-run, under the stand-in desktop.
public class ConfigCheckerTest {
	/**
	 * Relative to the working directory; preInit reads and saves this file, and each test starts
	 * without it.
	 */
	static final File CONFIG = new File("config/Config Checker.cfg");
	/**
	 * Section sign followed by the colour code and then the bold code, matching LIGHT_PURPLE,
	 * YELLOW and BOLD in EnumChatFormatting.
	 */
	static final String PURPLE = "\u00a7d\u00a7l", YELLOW = "\u00a7e\u00a7l";
	static final String GREETING_ON = "1. Display custom greeting message when joining a world? = true";
	static final String CHAT_WARNING_OFF = "6. Show warning in game chat if RAM recommendation not met? = false";
	/**
	 * Synchronized because the closer thread adds entries while the test methods read and clear
	 * the list.
	 */
	static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());

	// Notes each message dialog as "title|message type|owner on top|message", then closes it.
	@BeforeClass
	public static void closeDialogs() {
		// Polls all windows every 50 ms. The cast expects each dialog's first content component to
		// be a JOptionPane. The message type is its int constant: 0 for error, 1 for information,
		// 2 for warning.
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						JDialog dialog = (JDialog) window;
						JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
						dialogs.add(dialog.getTitle() + "|" + pane.getMessageType() + "|"
								+ dialog.getOwner().isAlwaysOnTop() + "|" + pane.getMessage());
						dialog.dispose();
					}
				}
				LockSupport.parkNanos(50000000);
			}
		});
		// Daemon, so the endless loop does not keep the JVM alive once the tests finish.
		closer.setDaemon(true);
		closer.start();
	}

	@Before
	public void freshStart() {
		CONFIG.delete();
		dialogs.clear();
	}

	/**
	 * Files.write puts each argument on its own line; preInit then loads that file and fills in
	 * any key that is not given.
	 */
	static void start(String... lines) throws IOException {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), Arrays.asList(lines));
		new Main().preInit(new FMLPreInitializationEvent());
	}

	static int exitStatus(ThrowingRunnable run) throws Throwable {
		final int[] status = {-1};
		// checkExit records the code and throws, so System.exit unwinds back here instead of
		// ending the JVM. The empty checkPermission lets everything else through, including
		// removing the manager in finally. The status stays -1 when nothing exits.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException();
			}
		});
		try {
			run.run();
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}

	/**
	 * Posts one join event and returns the chat lines the player receives; a plain Entity has no
	 * overridden chat method, so it yields an empty list.
	 */
	static List<String> chat(boolean player, boolean clientSide) throws Exception {
		final List<String> lines = new ArrayList<String>();
		World world = new World();
		world.field_72995_K = clientSide;
		Entity entity = !player ? new Entity() : new EntityPlayer("Alex") {
			public void func_145747_a(ChatComponentText line) {
				lines.add(line.toString());
			}
		};
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, world));
		return lines;
	}

	@Test
	public void loaderFindsTheModAndRunsPreInit() throws Throwable {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			assertEquals(0, exitStatus(() -> Start.main(new String[] {"Alex"})));
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString("UTF-8").startsWith("Found mod concheckrmd: Config Checker 1.3 for [1.7.10]\n"));
		assertTrue(CONFIG.exists());
	}

	@Test
	public void configFileListsEveryOptionAndKeepsEdits() throws Exception {
		new Main().preInit(new FMLPreInitializationEvent());
		String written = new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8");
		// Counting ' = ' separators gives one per key written, 21 in all.
		assertEquals(21, written.split(" = ").length - 1);
		assertTrue(written.contains("[RAM Recommendation]\n1. Ram Recommended (IN MB) = 2048\n"));
		assertTrue(written.contains("equals true\n3. Custom Messagebox text = Hello World!!\n"));
		// Rewrites the generated file with one value changed; that value must both load and
		// survive the save.
		start(written.replace("= 2048", "= 3000"));
		assertEquals(3000, Config.ramrecommendedinmb);
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8").contains("(IN MB) = 3000\n"));
	}

	@Test
	public void unmetRequirementShowsErrorThenEndsTheGame() throws Throwable {
		start("[Custom Greeting Message]", GREETING_ON, "[RAM Recommendation]", CHAT_WARNING_OFF);
		// Number of chat lines from the listeners now on the bus; it must be the same after the
		// run that exits.
		int listeners = chat(true, false).size();
		// With the 3.0 GB heap, 4096 MB is 4.0 GB and unmet. An error dialog (type 0) appears,
		// with its owner on top by default, and the exit code is 1.
		assertEquals(1, exitStatus(() -> start("[RAM Requirement]", "2. Check RAM meets requirement? = true",
				"1. Ram Required (IN MB) = 4096", "[RAM Recommendation]", "1. Ram Recommended (IN MB) = 8192",
				CHAT_WARNING_OFF, "[Custom Greeting Message]", GREETING_ON)));
		assertEquals(Arrays.asList("Memory Error|0|true|You have 3.0 GB of RAM set up for this modpack but the modpack"
				+ " author claims at least 4.0 GB is required for the modpack to run. The game will now close."), dialogs);
		assertEquals(listeners, chat(true, false).size());

		dialogs.clear();
		assertEquals(1, exitStatus(() -> start("[RAM Requirement]", "2. Check RAM meets requirement? = true",
				"1. Ram Required (IN MB) = 4096", "3. Display message box on top of all other windows? = false",
				"4. Display custom text in message box if RAM requirement not met? = true", "5. Custom requirement text = Get RAM")));
		assertEquals(Arrays.asList("Memory Error|0|false|Get RAM"), dialogs);

		dialogs.clear();
		// 3072 MB is exactly 3.0 GB, which counts as met: no dialog and no exit, so the status
		// stays -1.
		assertEquals(-1, exitStatus(() -> start("[RAM Requirement]", "2. Check RAM meets requirement? = true", "1. Ram Required (IN MB) = 3072")));
		assertEquals(Collections.emptyList(), dialogs);
	}

	@Test
	public void unmetRecommendationWarnsAndLoadingGoesOn() throws Exception {
		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 8192",
				"[Custom Messagebox]", "1. Show custom messagebox when game loads? = true");
		// The warning (type 2) comes first, then loading carries on to the custom box (type 1)
		// with its default text.
		assertEquals(Arrays.asList("Memory Warning|2|true|You have 3.0 GB of RAM set up for this modpack but the modpack author"
				+ " recommends at least 8.0 GB. You may have performance issues unless you change this.", "Message|1|true|Hello World!!"), dialogs);

		dialogs.clear();
		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 8192", "3. Display message box on top of all other windows? = false",
				"4. Display custom text in message box if RAM recommendations not met? = true");
		// Turning custom text on without giving any text shows the default, You should add more
		// RAM.
		assertEquals(Arrays.asList("Memory Warning|2|false|You should add more RAM."), dialogs);

		dialogs.clear();
		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 3072");
		assertEquals(Collections.emptyList(), dialogs);
	}

	@Test
	public void webPageOpensInTheBrowser() throws Exception {
		// nanoTime makes the URL unique, so a line from an earlier run cannot pass the check; the
		// loop waits at most 100 × 100 ms.
		String url = "http://localhost/modpack-" + System.nanoTime();
		start("[Display Webpage]", "1. Open web browser to URL when game loads? = true", "2. URL to webpage = " + url);
		Path log = new File(System.getenv("STAND_IN_BROWSER_LOG")).toPath();
		for (int wait = 0; wait < 100 && !(Files.exists(log) && Files.readAllLines(log).contains(url)); wait++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readAllLines(log).contains(url));

		// No assertion: preInit only has to return without throwing on a URL that holds a space.
		start("[Display Webpage]", "1. Open web browser to URL when game loads? = true", "2. URL to webpage = http://bad url");
	}

	@Test
	public void customMessageBoxFollowsItsOptions() throws Exception {
		start("[Custom Messagebox]", "1. Show custom messagebox when game loads? = true",
				"2. Display message box on top of all other windows? = false", "3. Custom Messagebox text = Welcome aboard");
		assertEquals(Arrays.asList("Message|1|false|Welcome aboard"), dialogs);

		dialogs.clear();
		start("[Custom Messagebox]", "3. Custom Messagebox text = Welcome aboard");
		assertEquals(Collections.emptyList(), dialogs);
	}

	@Test
	public void greetingInChat() throws Exception {
		start("[Custom Greeting Message]", GREETING_ON,
				"2. Custom greeting message text = Hello there", "[RAM Recommendation]", CHAT_WARNING_OFF);
		// Each word gets the purple bold prefix and a trailing space, so Hello there becomes
		// PURPLE Hello, PURPLE there.
		assertEquals(Collections.singleton(PURPLE + "Hello " + PURPLE + "there "), new HashSet<String>(chat(true, false)));
	}

	@Test
	public void ramWarningInChat() throws Exception {
		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 4096",
				"7. Customise game chat RAM recommendation message? = true", "8. Custom chat message = More RAM");
		assertEquals(Collections.singleton(YELLOW + "More " + YELLOW + "RAM "), new HashSet<String>(chat(true, false)));

		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 4096");
		// With no custom text the default line is used, with a YELLOW prefix after each space and
		// a trailing space.
		assertEquals(Collections.singleton(YELLOW + ("[Config Checker] You only have 3.0 GB of RAM \u00a7r\u00a7e assigned to this"
				+ " modpack. You may expierence performance issues.").replace(" ", " " + YELLOW) + " "), new HashSet<String>(chat(true, false)));
		// non-player entities, client-side worlds and a met recommendation get nothing
		assertEquals(Collections.emptyList(), chat(false, false));
		assertEquals(Collections.emptyList(), chat(true, true));
		start("[RAM Recommendation]", "1. Ram Recommended (IN MB) = 3072");
		assertEquals(Collections.emptyList(), chat(true, false));
	}
}
