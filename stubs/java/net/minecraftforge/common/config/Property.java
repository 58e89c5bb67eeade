// Stand-in for the loader's class of this name: one value of a config file.
package net.minecraftforge.common.config;

public class Property {
	private final String value;

	Property(String value) {
		this.value = value;
	}

	public int getInt() {
		return Integer.parseInt(value);
	}

	public boolean getBoolean() {
		return Boolean.parseBoolean(value);
	}
}
