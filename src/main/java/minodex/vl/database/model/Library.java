/*
 * A uniquely named library persisted through ORMLite; which units it holds is kept in separate
 * LibraryUnit rows, not here.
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
@DatabaseTable(tableName = Library.TABLE_NAME)
public class Library {
    public static final String TABLE_NAME = "library";

    public static final String NAME_NAME = "name";
    /**
     * Qualifies the column with its table, for queries joining several tables where a bare name
     * would be ambiguous.
     */
    public static final String NAME_NAME_FULL = TABLE_NAME + "." + NAME_NAME;

    public static final String ID_NAME = "id";
    public static final String ID_NAME_FULL = TABLE_NAME + "." + ID_NAME;

    @DatabaseField(columnName = ID_NAME, generatedId = true)
    private long id;
    /**
     * unique makes the database reject a second library with an existing name.
     */
    @DatabaseField(columnName = NAME_NAME, unique = true)
    private String name;

    public Library(String name) {
        this.name = name;
    }
}
