/*
 * A unit groups words, which point back to it through the word table's unit_id; it carries an
 * archived flag and is tied to libraries by LibraryUnit rows.
 */
package minodex.vl.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@DatabaseTable(tableName = Unit.TABLE_NAME)
public class Unit {

    public static final String TABLE_NAME = "unit";

    public static final String NAME_NAME = "name";
    public static final String NAME_NAME_FULL = TABLE_NAME + "." + NAME_NAME;

    public static final String ARCHIVED_NAME = "archived";
    public static final String ARCHIVED_NAME_FULL = TABLE_NAME + "." + ARCHIVED_NAME;

    public static final String ID_NAME = "id";
    public static final String ID_NAME_FULL = TABLE_NAME + "." + ID_NAME;

    @DatabaseField(columnName = ID_NAME, generatedId = true)
    private long id;
    /**
     * unique makes the database refuse a second unit with an existing name.
     */
    @DatabaseField(unique = true, columnName = NAME_NAME)
    private String name;
    @DatabaseField(columnName = ARCHIVED_NAME)
    private boolean archived;
    /**
     * Filled by ORMLite from words whose unit_id matches this id; being lazy, it reads from the
     * database when iterated rather than when the unit is loaded.
     */
    @ForeignCollectionField
    private Collection<Word> words = new ArrayList<>();


    public Unit(String name) {
        this.name = name;
    }
}
