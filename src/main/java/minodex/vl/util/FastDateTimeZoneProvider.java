/*
 * Zone provider that turns each id into a fixed-offset zone taken from java.util.TimeZone when
 * getZone runs: the raw offset plus the DST savings if daylight time is in effect now.
 * Europe/Berlin requested in summer gives 3600000 + 3600000 = 7200000 ms, a +02:00 zone that stays
 * +02:00 for winter instants too.
 */
package minodex.vl.util;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;

public class FastDateTimeZoneProvider implements Provider {

    /**
     * Filled once at class load from the JDK zone ids.
     */
    public static final Set<String> AVAILABLE_IDS = new HashSet<String>();

    static {
        AVAILABLE_IDS.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
    }

    @Override
    public DateTimeZone getZone(String id) {
        if (id == null) {
            return DateTimeZone.UTC;
        }
        TimeZone timeZone = TimeZone.getTimeZone(id);
        if (timeZone == null) {
            return DateTimeZone.UTC;
        }
        Date now = new Date();
        int rawOffset = timeZone.getRawOffset();
        if (timeZone.inDaylightTime(now)) {
            rawOffset += timeZone.getDSTSavings();
        }

        return DateTimeZone.forOffsetMillis(rawOffset);
    }

    @Override
    public Set getAvailableIDs() {
        return AVAILABLE_IDS;
    }
}
