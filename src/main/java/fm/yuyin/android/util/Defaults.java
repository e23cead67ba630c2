/*
 * Holds one public, mutable static string, empty until some caller assigns it.
 */
package fm.yuyin.android.util;

public final class Defaults {
	public static String baseUrl = "";
}
