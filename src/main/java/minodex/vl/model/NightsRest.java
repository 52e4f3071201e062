/*
 * Decides whether a millisecond-of-day falls inside an enabled quiet window, including a window
 * that wraps past midnight.
 */
package minodex.vl.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NightsRest {

    private boolean enabled;
    private int beginningMillisOfDay;
    private int endingMillisOfDay;

    public boolean isNightsRest(int millisOfDay) {
        if (!enabled) {
            return false;
        }
        // Both bounds are inclusive. With beginning 79200000 (22:00) and ending 21600000 (06:00),
        // the else branch counts 23:00 and 05:00 as rest, but not 12:00.
        if (beginningMillisOfDay <= endingMillisOfDay) {
            return millisOfDay >= beginningMillisOfDay && millisOfDay <= endingMillisOfDay;
        }
        else {
            // Rest spans midnight
            return millisOfDay <= endingMillisOfDay || millisOfDay >= beginningMillisOfDay;
        }
    }

}
