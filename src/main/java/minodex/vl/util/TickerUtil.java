/*
 * Builds a 225-entry character list: space through '/' with '.' and '/' swapped, a zero char at
 * index 16, then chars 48 to 255.
 */
package minodex.vl.util;

public class TickerUtil {
	
	private static final char EMPTY_CHAR = 0;
	
	public static char[] getDefaultList() {
		char[] array = new char[225];
		
		for (int i = 32; i < 48; i++) {
			array[i - 32] = (char) i;
		}
		// Leeres Zeichen nach den Satzzeichen
		array[16] = EMPTY_CHAR;
		// '.' und '/' vertauscht
		array[14] = '/';
		array[15] = '.';
		for (int i = 49; i < 257; i++) {
			array[i - 32] = (char) (i - 1);
		}
		return array;
	}
}
