/*
 * Static option values that the mod's preInit fills from the config file and that its later checks
 * read. The test shows ramrecommendedinmb taking the value written under 1. Ram Recommended (IN
 * MB).
 */
package util;

public class Config {
	//  RAM Recommendation
	public static int ramrecommendedinmb;
	public static boolean checkRecommendedRAM;
	public static boolean RecommendedRAMPopupTopmost;
	public static boolean DisplayCustomMessageBoxRecommendations;
	public static String CustomRAMRecommendationsMessageBox;
	public static boolean showrecommendedramingame;
	public static boolean showrecommendedramingamecustommessage;
	public static String recommendedramingamecustommessage;
	
	//  RAM Requirement
	public static int ramrequiredinmb;
	public static boolean checkRequiredRAM;
	public static boolean RequiredRAMPopupTopmost;
	public static boolean DisplayCustomMessageBoxRequirements;
	public static String CustomRAMRequirementsMessageBox;
	
	//  Custom Greeting Message
	public static boolean displaygreetingmessageingame;
	public static String greetingmessagetext;
}
