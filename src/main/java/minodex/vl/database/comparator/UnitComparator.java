/*
 * Orders units alphabetically by name, ignoring case, by lowercasing both names first.
 */
package minodex.vl.database.comparator;

import java.util.Comparator;

import minodex.vl.database.model.Unit;

public class UnitComparator implements Comparator<Unit> {
    public int compare(Unit unit1, Unit unit2) {
        return unit1.getName().toLowerCase().compareTo(unit2.getName().toLowerCase());
    }
}
