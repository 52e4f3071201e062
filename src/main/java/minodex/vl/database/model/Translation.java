/*
 * A translation gives a word's meaning in one language and owns a collection of Information rows;
 * it belongs to a Word through word_id, and Word loads its translations eagerly.
 */
package minodex.vl.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "id")
@ToString(exclude = "word")
@DatabaseTable(tableName = Translation.TABLE_NAME)
public class Translation {
    public static final String TABLE_NAME = "translation";

    public static final String WORD_ID_NAME = "word_id";
    public static final String WORD_ID_NAME_FULL = TABLE_NAME + "." + WORD_ID_NAME;

    public static final String LANGUAGE_NAME = "language";
    public static final String MEANING_NAME = "meaning";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = LANGUAGE_NAME)
    private String language;

    @DatabaseField(columnName = MEANING_NAME)
    private String meaning;

    /**
     * ORMLite fills this from Information rows whose translation_id points here; starting as an
     * ArrayList lets a new, unsaved translation hold items before any load.
     */
    @ForeignCollectionField
    private Collection<Information> information = new ArrayList<>();

    @DatabaseField(foreign = true, columnName = WORD_ID_NAME)
    private Word word;

    public Translation(String language, String meaning) {
        this.language = language;
        this.meaning = meaning;
    }

    public Translation(String language, String meaning, List<Information> information) {
        this.language = language;
        this.meaning = meaning;
        this.information = information;
    }
}
