/*
 * Query filter settings: unit restriction, language pair selection and one-way querying, with
 * Lombok-generated accessors and both constructors.
 */
package minodex.vl.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Filter {
    private boolean onlyCurrentUnit;
    private boolean considerLanguageSelection;
    private String language1;
    private String language2;
    private boolean onlyQueryOneDirection;
}
