/*
 * Adds the current unit's name to Filter, and equals and hashCode include the inherited fields
 * because of callSuper. In the constructor, currentUnit comes second, unlike in Filter's own
 * argument order.
 */
package minodex.vl.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FilterWithSupplement extends Filter {
    private String currentUnit;

    public FilterWithSupplement(boolean onlyCurrentUnit, String currentUnit, boolean considerLanguageSelection, String language1, String language2, boolean onlyQueryOneDirection) {
        super(onlyCurrentUnit, considerLanguageSelection, language1, language2, onlyQueryOneDirection);
        this.currentUnit = currentUnit;
    }

}
