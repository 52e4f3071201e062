/*
 * A word is an entry in a unit with its translations and a rank that sets how long until it is
 * next due: every rank or amendment-date change recomputes queryDate as the amendment date plus a
 * rank-based number of days. The rank-changing methods first stamp the amendment date with the
 * current time, so the next query falls that many days from now.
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
import lombok.ToString;

import org.joda.time.DateTime;

@Data
@EqualsAndHashCode(of = "id")
@ToString(exclude = "unit")
@DatabaseTable(tableName = Word.TABLE_NAME)
public class Word {
    public static final String TABLE_NAME = "word";

    public static final String UNIT_ID_NAME = "unit_id";
    public static final String UNIT_ID_NAME_FULL = TABLE_NAME + "." + UNIT_ID_NAME;
    public static final String QUERY_DATE_NAME = "queryDate";
    public static final String QUERY_DATE_NAME_FULL = TABLE_NAME + "." + QUERY_DATE_NAME;
    public static final String ID_NAME = "id";

    @DatabaseField(generatedId = true, columnName = ID_NAME)
    private long id;

    @ForeignCollectionField(eager = true)
    private Collection<Translation> translations;

    /**
     * foreignAutoRefresh loads the whole Unit with each word rather than just its id, and the
     * index speeds finding words by unit.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = UNIT_ID_NAME, index = true)
    private Unit unit;

    @DatabaseField
    private DateTime creationDate;

    @DatabaseField
    private DateTime amendmentDate;

    @DatabaseField(columnName = QUERY_DATE_NAME)
    private DateTime queryDate;

    @DatabaseField
    private int rank;

    /**
     * Calls this() first so rank and dates get their defaults, then swaps the empty translation
     * list for the given one.
     */
    public Word(List<Translation> translations, Unit unit) {
        this();
        this.translations = translations;
        this.unit = unit;
    }

    /**
     * rank is not range-checked here; any value outside 2 to 6 adds no days, so queryDate equals
     * the creation time.
     */
    public Word(int rank) {
        translations = new ArrayList<>();
        creationDate = amendmentDate = DateTime.now();
        this.rank = rank;
        computeQueryDate();
    }

    public Word() {
        this(1);
    }

    /**
     * amendmentDate must be non-null, since queryDate is computed from it at once.
     */
    public Word(DateTime creationDate, DateTime amendmentDate, int rank) {
        translations = new ArrayList<>();
        this.creationDate = creationDate;
        this.amendmentDate = amendmentDate;
        this.rank = rank;
        computeQueryDate();
    }

    /**
     * queryDate is taken as given, not recomputed, so it need not match rank and amendment date.
     */
    public Word(List<Translation> translations, Unit unit, DateTime creationDate, DateTime amendmentDate, DateTime queryDate, int rank) {
        this.translations = translations;
        this.unit = unit;
        this.creationDate = creationDate;
        this.amendmentDate = amendmentDate;
        this.queryDate = queryDate;
        this.rank = rank;
    }

    public void setAmendmentDate(DateTime amendmentDate) {
        this.amendmentDate = amendmentDate;
        computeQueryDate();
    }

    /**
     * At rank 6 the rank stays put but the amendment date still moves to now, so the word is next
     * due 360 days later.
     */
    public void incrementRank() {
        if (rank < 6)
            rank++;
        this.amendmentDate = DateTime.now();
        computeQueryDate();
    }

    public void setRank(int rank) {
        // Out-of-range ranks are ignored entirely, leaving rank and dates untouched.
        if (rank < 1 || rank > 6)
            return;
        this.rank = rank;
        this.amendmentDate = DateTime.now();
        computeQueryDate();
    }

    public void resetRank() {
        setRank(1);
    }

    // The next query is due a rank-dependent number of days after the last amendment.
    private void computeQueryDate() {
        int queryDateInterval = 0;

        switch (rank) {
            case 2:
                queryDateInterval = 3;
                break;
            case 3:
                queryDateInterval = 10;
                break;
            case 4:
                queryDateInterval = 30;
                break;
            case 5:
                queryDateInterval = 90;
                break;
            case 6:
                queryDateInterval = 360;
                break;
            default:
                queryDateInterval = 0;
                break;
        }

        // Example: rank 4 gives 30, so a word amended now is next due 30 days from now.
        this.queryDate = amendmentDate.plusDays(queryDateInterval);
    }
}
