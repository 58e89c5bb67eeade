// Stand-in for the loader's class of this name: a config file of categories and keys, read and
// written by ini4j. A key that is missing is added with its default and comment.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class Configuration {
	private final Ini ini = new Ini();

	public Configuration(File file) {
		ini.setFile(file);
	}

	public void load() {
		try {
			if (ini.getFile().exists()) {
				ini.load();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Property get(String category, String key, int defaultValue) {
		return new Property(getString(key, category, String.valueOf(defaultValue), null));
	}

	public Property get(String category, String key, boolean defaultValue) {
		return new Property(getString(key, category, String.valueOf(defaultValue), null));
	}

	public String getString(String key, String category, String defaultValue, String comment) {
		Profile.Section section = ini.get(category);
		if (section == null) {
			section = ini.add(category);
		}
		if (!section.containsKey(key)) {
			section.put(key, defaultValue);
			section.putComment(key, comment);
		}
		return section.get(key);
	}

	public void save() {
		try {
			ini.getFile().getAbsoluteFile().getParentFile().mkdirs();
			ini.store();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
