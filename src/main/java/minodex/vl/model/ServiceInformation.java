/*
 * Bundles the next query time, LED color, sound and vibration flag, widget update flag, and
 * night-rest settings.
 */
package minodex.vl.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ServiceInformation {
    private long nextQuery;
    private int ledColor;
    private boolean enableSoundsAndVibration;
    private boolean updateWidgets;
    private NightsRest nightsRest;
}
