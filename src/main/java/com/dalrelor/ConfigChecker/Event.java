/*
 * Sends chat messages to a player entering a world: an optional greeting and, when the heap limit
 * falls short of the configured recommendation, a RAM warning. EntityJoin runs through the event
 * bus registration done in Main and reads static Config values that Main fills in beforehand. The
 * helper methods decide which messages apply and colour their text.
 */
package com.dalrelor.ConfigChecker;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import util.Config;

public class Event {

	/**
	 * Always divides by 1024; si only picks the prefix letters, lower-case k and no 'i' when true.
	 * For 2147483648 bytes exp is (int)(31/10) = 3, giving 'G' and "2.0 GB"; anything below 1024
	 * returns plain bytes such as "512 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = 1024;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	@SubscribeEvent
	public void EntityJoin(EntityJoinWorldEvent event)
	{
		if(!(event.entity instanceof EntityPlayer))
		{
			return;
		}
		EntityPlayer player = (EntityPlayer) event.entity;
		// Messages are only sent when the world's field_72995_K flag is false.
		if (!event.world.field_72995_K) {
			if(displaycustomchat() == true)
			{
				player.func_145747_a(new ChatComponentText(setcolours(Config.greetingmessagetext,
						EnumChatFormatting.LIGHT_PURPLE, EnumChatFormatting.BOLD)));
			}
			// While the chat option is on and the heap is below the recommendation, each joining
			// player gets the warning: custom text (1) or built-in text (2).
			if(displayrecram() == 1)
			{
				player.func_145747_a(new ChatComponentText(setcolours(Config.recommendedramingamecustommessage,
						EnumChatFormatting.YELLOW, EnumChatFormatting.BOLD)));
			}
			else if(displayrecram() == 2)
			{
				player.func_145747_a(new ChatComponentText(
						setcolours("[Config Checker] You only have "
								+ humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM "
								+ EnumChatFormatting.RESET + "" + EnumChatFormatting.YELLOW
								+ " assigned to this modpack. You may expierence performance issues.",
								EnumChatFormatting.YELLOW, EnumChatFormatting.BOLD)));
			}
		}
	}

	boolean displaycustomchat() {
		if (Config.displaygreetingmessageingame == true) {
			return true;
		}
		return false;
	}
	
	/**
	 * Compares against the heap limit truncated to whole MB, so 1908932608 bytes counts as 1820
	 * and a 2048 recommendation triggers a warning. Returns 0 when the chat option is off or the
	 * limit is met.
	 */
	int displayrecram() {
		if(Config.showrecommendedramingame == true && Config.ramrecommendedinmb > (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) {
			if(Config.showrecommendedramingamecustommessage == true){
				return 1;
			}
			else {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Reapplies both codes before every space-separated word, so a RESET inside the text lasts
	 * only until the next word. The result always ends with a space, and repeated spaces yield
	 * empty words that still carry the codes.
	 */
	String setcolours(String text, EnumChatFormatting colour1, EnumChatFormatting colour2) {
		String result = "";
		String[] words = text.split(" ");
		for (String word : words) {
			result += colour1 + "" + colour2;
			result += word;
			result += " ";
		}
		return result;
	}
}
