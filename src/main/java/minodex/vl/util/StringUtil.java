/*
 * Collapses whitespace runs to single spaces and trims, so " a \n b " becomes "a b".
 */
package minodex.vl.util;

public class StringUtil {

	public static String removeUnnecessaryWhitespaces(String text) {
		return text.replaceAll("\\s+", " ").trim();
	}
}
