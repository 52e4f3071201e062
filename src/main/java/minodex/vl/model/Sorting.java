/*
 * Holds a word sort key and a direction, and getComparator builds a fresh WordComparator from both
 * on each call, so later setter changes apply.
 */
package minodex.vl.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import minodex.vl.database.comparator.WordComparator;
import minodex.vl.enumeration.WordComparatorValue;

@Data
@AllArgsConstructor
public class Sorting {
    private WordComparatorValue sortBy; // sort words accordingly
    private boolean ascending;

    public WordComparator getComparator(){
        return new WordComparator(sortBy, ascending);
    }
}
