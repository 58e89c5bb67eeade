/*
 * Runs the mod's start-up checks during pre-initialisation. preInit reads the config file into the
 * static Config fields shared with the in-game Event handler, and into locals for the browser and
 * popup options. It then runs the required-RAM check, which can close the game, before the
 * recommended-RAM warning, the web page and the message box, and finally registers Event for
 * world-join messages. Each dialog is modal, so loading waits until the player closes it.
 */
package com.dalrelor.ConfigChecker;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

import util.Config;
import util.refrence;

@Mod(modid = refrence.MODID,name = refrence.NAME,version = refrence.VERSION, acceptedMinecraftVersions = refrence.ACCEPTED_VERSIONS)

public class Main {

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		//	Configuration file
		Configuration config = new Configuration(new File("config/Config Checker.cfg"));
		// Must come before the get calls so values already in the file replace the defaults passed
		// to them.
		config.load();
		
		//  Importing settings on the RAM recommendation category in the file
		Config.ramrecommendedinmb = config.get("RAM Recommendation", "1. Ram Recommended (IN MB)", 2048).getInt();
		// Each get creates its entry with the given default when the file lacks it; the save below
		// writes those defaults, so a first run produces a complete file.
		Config.checkRecommendedRAM = config.get("RAM Recommendation", "2. Check RAM meets recommendation?", true).getBoolean();
		Config.RecommendedRAMPopupTopmost = config.get("RAM Recommendation", "3. Display message box on top of all other windows?", true).getBoolean();
		Config.DisplayCustomMessageBoxRecommendations = config.get("RAM Recommendation", "4. Display custom text in message box if RAM recommendations not met?", false).getBoolean();
		// getString takes the key first and the category second, the reverse of get(category, key,
		// default); swapping them files the entry under the wrong category.
		Config.CustomRAMRecommendationsMessageBox = config.getString("5. Custom recommendation text", "RAM Recommendation", "You should add more RAM.", "Enter custom text to be shown if RAM recommendation not met. Will only display if 'Display custom text in message box if RAM recommendation not met?' equals true");
		Config.showrecommendedramingame = config.get("RAM Recommendation","6. Show warning in game chat if RAM recommendation not met?", true).getBoolean();
		Config.showrecommendedramingamecustommessage = config.get("RAM Recommendation", "7. Customise game chat RAM recommendation message?", false).getBoolean();
		// Read by Event for the chat warning, which depends on showrecommendedramingame rather
		// than checkRecommendedRAM; the latter only controls the start-up dialog.
		Config.recommendedramingamecustommessage = config.getString("8. Custom chat message", "RAM Recommendation", "[WARNING] You should assign more RAM to this modpack.", "Enter custom text to be shown in game chat if RAM recommendation not met. Will only display if 'Set custom message for RAM recommendation when joining a world?' equals true");
		
		//  Importing settings on the RAM requirement category in the file
		Config.ramrequiredinmb = config.get("RAM Requirement", "1. Ram Required (IN MB)", 1024).getInt();
		Config.checkRequiredRAM = config.get("RAM Requirement", "2. Check RAM meets requirement?", false).getBoolean();
		Config.RequiredRAMPopupTopmost = config.get("RAM Requirement", "3. Display message box on top of all other windows?", true).getBoolean();
		Config.DisplayCustomMessageBoxRequirements = config.get("RAM Requirement", "4. Display custom text in message box if RAM requirement not met?", false).getBoolean();
		Config.CustomRAMRequirementsMessageBox = config.getString("5. Custom requirement text", "RAM Requirement", "You need more RAM.", "Enter custom text to be shown if RAM requirement not met. Will only display if 'Display custom text in message box if RAM requirement not met?' equals true");
		
		//  Importing settings on the Custom Greeting Message category in the file
		Config.displaygreetingmessageingame = config.get("Custom Greeting Message", "1. Display custom greeting message when joining a world?", false).getBoolean();
		Config.greetingmessagetext = config.getString("2. Custom greeting message text", "Custom Greeting Message", "Hello there! Welcome to my modpack.", "A message that will be displayed in chat when a game is loaded. Will only display if 'Display custom greeting message when joining a world?' equals true");
		
		//  Initialising and importing settings on the Display Web Page category in the file
		String webpageurl = config.getString("2. URL to webpage", "Display Webpage", "http://minecraft.curseforge.com/projects/config-checker", "Enter URL to be launched. Will only display if 'Open web browser to URL when game loads?' equals true");
		// Held in locals because only the calls below in preInit use them.
		boolean openwebpageonlaunch = config.get("Display Webpage", "1. Open web browser to URL when game loads?", false).getBoolean();
		
		//  Initialising and importing settings on the Custom Messagebox category in the file
		String customtext = config.getString("3. Custom Messagebox text", "Custom Messagebox", "Hello World!!", "Enter popup text. Will only display if 'Show custom messagebox when game loads?' equals true");
		boolean showcustommessage = config.get("Custom Messagebox", "1. Show custom messagebox when game loads?", false).getBoolean();
		boolean CustomMessagePopupTopmost = config.get("Custom Messagebox", "2. Display message box on top of all other windows?", true).getBoolean();
		
		
		//  Initialising the setting in the Version Settings category in the file
		config.get("Version Setting", "Config Version", 1).getInt();
		//  Saving the file
		config.save();
	
		//  Main running of methods
		meetsrequiredram();
		// Runs after the required check, which exits the game on failure, so a failing setup never
		// reaches this warning or the prompts below.
		meetsrecommendedram();
		launchwebpage(webpageurl, openwebpageonlaunch);
		displaycustommessage(customtext, showcustommessage, CustomMessagePopupTopmost);
		
		//  Used to register in game events
		MinecraftForge.EVENT_BUS.register(new Event());
	}
	
	/**
	 * Same conversion as in Event: 1073741824 bytes gives exp 3 and "1.0 GB".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = 1024;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	public void launchwebpage(String url, boolean openwebpageonlaunch){
		if (openwebpageonlaunch == true)
		{
			// A malformed URL makes URI.create throw IllegalArgumentException; it is caught with
			// IOException so loading goes on.
			try{
			// Hands the configured address to the system's default browser.
			Desktop.getDesktop().browse(URI.create(url));
			}catch
				(IOException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The JFrame is never shown; it only owns the dialog, and owned windows inherit its
	 * always-on-top state, which raises the dialog above other windows.
	 */
	public void displaycustommessage(String text, boolean display, boolean topmost){
		if(display == true){
			JFrame jf = new JFrame();
			if(topmost == true){
				jf.setAlwaysOnTop(true);
			}
			JOptionPane.showMessageDialog(jf, text);
		}
	}
	
	public void meetsrecommendedram(){
		if (Config.checkRecommendedRAM == true){
			int currentraminmb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
			// Strictly greater, so a heap limit equal to the recommendation passes: 2048
			// recommended with 2048 available shows nothing.
			if (Config.ramrecommendedinmb > currentraminmb){
				coulddowithmoreram();
			}
		}
	}
	
	/**
	 * Shows either the custom text or a built-in one; loading continues once the player closes the
	 * dialog.
	 */
	public void coulddowithmoreram()  {
		
		// Holds kibibytes: 2048 MB gives 2097152, and the *1024 in the message makes
		// 2147483648 bytes, shown as "2.0 GB".
		long RamRecommendedinkb = Config.ramrecommendedinmb * 1024;
		JFrame jf = new JFrame();
		if(Config.RecommendedRAMPopupTopmost == true){
			jf.setAlwaysOnTop(true);
		}
		if (Config.DisplayCustomMessageBoxRecommendations == true){
			JOptionPane.showMessageDialog(jf, Config.CustomRAMRecommendationsMessageBox, "Memory Warning", JOptionPane.WARNING_MESSAGE);
		}
		else{
			// maxMemory is formatted straight from bytes, while the recommendation goes from
			// kibibytes back to bytes, so both share one scale.
			JOptionPane.showMessageDialog(jf, "You have " + humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM set up for this modpack but the modpack author recommends at least " + humanReadableByteCount(RamRecommendedinkb * 1024, true)
					+ ". You may have performance issues unless you change this." , "Memory Warning", JOptionPane.WARNING_MESSAGE);
		}
	}
			
	/**
	 * Same whole-MB comparison as meetsrecommendedram but against ramrequiredinmb; the check is
	 * off by default.
	 */
	public void meetsrequiredram(){
		if (Config.checkRequiredRAM == true){
			int currentraminmb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
			if (Config.ramrequiredinmb > currentraminmb){
				needmoreram();
			}
		}
	}
	
	public void needmoreram()  {
		
		// Same kibibyte step: 1024 MB gives 1048576, shown as "1.0 GB" after the *1024 in the message.
		long RamRequiredinkb = Config.ramrequiredinmb * 1024;
		JFrame jf = new JFrame();
		if(Config.RequiredRAMPopupTopmost == true){
			jf.setAlwaysOnTop(true);
		}
		if (Config.DisplayCustomMessageBoxRequirements == true){
			JOptionPane.showMessageDialog(jf, Config.CustomRAMRequirementsMessageBox, "Memory Error", JOptionPane.ERROR_MESSAGE);
		}
		else{
			JOptionPane.showMessageDialog(jf, "You have " + humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM set up for this modpack but the modpack author claims at least " + humanReadableByteCount(RamRequiredinkb * 1024, true)
					+ " is required for the modpack to run. The game will now close." , "Memory Error", JOptionPane.ERROR_MESSAGE);
		}
		// Reached after either dialog is closed; ends the JVM with status 1, so the remaining
		// preInit steps never run.
		FMLCommonHandler.instance().exitJava(1, false);
	}
	
}
