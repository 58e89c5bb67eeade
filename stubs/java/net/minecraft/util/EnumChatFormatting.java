// Stand-in for the game's class of this name: each constant prints as the section sign and its code.
package net.minecraft.util;

public enum EnumChatFormatting {
	LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l'), RESET('r');

	private final char code;

	EnumChatFormatting(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
