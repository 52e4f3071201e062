/*
 * Information rows hold a labelled piece of text attached to one Translation through the
 * translation_id foreign key, and Translation reads them back as its information collection.
 */
package minodex.vl.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@ToString(exclude = "translation")
@DatabaseTable(tableName = Information.TABLE_NAME)
public class Information {
    public static final String TABLE_NAME = "information";

    public static final String TRANSLATION_ID_NAME = "translation_id";
    public static final String TRANSLATION_ID_NAME_FULL = TABLE_NAME + "." + TRANSLATION_ID_NAME;

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String label;
    @DatabaseField
    private String text;
    @DatabaseField(foreign = true, columnName = TRANSLATION_ID_NAME)
    private Translation translation;

    public Information(String label, String text) {
        this.label = label;
        this.text = text;
    }
}
