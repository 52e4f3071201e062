/*
 * Orders words by one chosen field: creation date, amendment date, query date or rank. A flag
 * reverses the chosen direction.
 */
package minodex.vl.database.comparator;

import java.util.Comparator;

import minodex.vl.database.model.Word;
import minodex.vl.enumeration.WordComparatorValue;

public class WordComparator implements Comparator<Word> {
    private WordComparatorValue value;
    private int asc;

    public WordComparator(WordComparatorValue value, boolean asc) {
        this.value = value;
        // Stored as +1 or -1 and multiplied into every result, so false flips each ordering.
        this.asc = (asc) ? 1 : -1;
    }

    public int compare(Word word1, Word word2) {
        switch (value) {
            // With asc true, an earlier creation date returns 1, so newer words sort first;
            // amendment date works the same way.
            case CREATION_DATE:
                if (word1.getCreationDate().isBefore(word2.getCreationDate())) {
                    return 1 * asc;
                } else if (word2.getCreationDate().isBefore(word1.getCreationDate())) {
                    return -1 * asc;
                }
                break;
            case AMENDMENT_DATE:
                if (word1.getAmendmentDate().isBefore(word2.getAmendmentDate())) {
                    return 1 * asc;
                } else if (word2.getAmendmentDate().isBefore(word1.getAmendmentDate())) {
                    return -1 * asc;
                }
                break;
            // Opposite sense to the two dates above: with asc true, an earlier query date sorts
            // first, and the same holds for a lower rank.
            case QUERY_DATE:
                if (word1.getQueryDate().isBefore(word2.getQueryDate())) {
                    return -1 * asc;
                } else if (word2.getQueryDate().isBefore(word1.getQueryDate())) {
                    return 1 * asc;
                }
                break;
            case RANK:
                if (word1.getRank() < word2.getRank()) {
                    return -1 * asc;
                } else if (word2.getRank() < word1.getRank()) {
                    return 1 * asc;
                }
                break;
        }
        // Equal values, and any enum value without a case, compare as 0.
        return 0;
    }
}
