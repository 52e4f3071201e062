/*
 * Formats today's date in the default time zone as an eight-digit stamp.
 */
package minodex.vl.util;

import org.joda.time.DateTime;

public class JodaUtil {

	/**
	 * z.B. 15. Feb 2017 -> 20170215
	 */
	public static String yyyyMMdd() {
		return DateTime.now().toString("yyyyMMdd");
	}

}
