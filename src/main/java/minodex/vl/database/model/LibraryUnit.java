/*
 * Each row links one Library to one Unit, so a unit can sit in several libraries and a library
 * hold several units; a row stores only the two foreign ids.
 */
package minodex.vl.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@DatabaseTable(tableName = LibraryUnit.TABLE_NAME)
public class LibraryUnit {
    public static final String TABLE_NAME = "library_unit";

    public static final String LIBRARY_ID_NAME = "library_id";
    /**
     * Table-qualified names let queries that join library_unit with library or unit refer to these
     * columns without ambiguity.
     */
    public static final String LIBRARY_ID_NAME_FULL = TABLE_NAME + "." + LIBRARY_ID_NAME;

    public static final String UNIT_ID_NAME = "unit_id";
    public static final String UNIT_ID_NAME_FULL = TABLE_NAME + "." + UNIT_ID_NAME;

    public static final String ID_NAME = "id";
    public static final String ID_NAME_FULL = TABLE_NAME + "." + ID_NAME;

    @DatabaseField(columnName = ID_NAME, generatedId = true)
    private long id;

    /**
     * Without foreignAutoRefresh, a loaded LibraryUnit carries a Library and Unit with only their
     * ids filled in.
     */
    @DatabaseField(foreign = true, columnName = LIBRARY_ID_NAME)
    private Library library;

    @DatabaseField(foreign = true, columnName = UNIT_ID_NAME)
    private Unit unit;

    public LibraryUnit(Library library, Unit unit) {
        this.library = library;
        this.unit = unit;
    }

}
