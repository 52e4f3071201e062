/*
 * Orders libraries alphabetically by name, ignoring case, by lowercasing both names before
 * comparing them.
 */
package minodex.vl.database.comparator;

import java.util.Comparator;

import minodex.vl.database.model.Library;

public class LibraryComparator implements Comparator<Library> {
    public int compare(Library library1, Library library2) {
        return library1.getName().toLowerCase().compareTo(library2.getName().toLowerCase());
    }
}
