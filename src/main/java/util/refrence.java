/*
 * Holds the mod's id, display name, version and accepted game versions as constants read by the
 * @Mod annotation in Main.
 */
package util;

public class refrence {
	public static final String MODID = "concheckrmd";
	public static final String NAME = "Config Checker";
	public static final String VERSION = "1.3";
	public static final String ACCEPTED_VERSIONS = "[1.7.10]";
	public static final String CLIENT_PROXY_CLASS = "com.dalrelor.ConfigChecker";
	public static final String COMMON_PROXY_CLASS = "com.dalrelor.ConfigChecker";
}
