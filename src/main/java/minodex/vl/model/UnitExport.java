/*
 * Carries the unit name to export and whether additional information is saved with it.
 */
package minodex.vl.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UnitExport {
    private String unit;
    private boolean saveAdditionalInformation;
}
