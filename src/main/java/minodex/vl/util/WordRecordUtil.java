/*
 * Turns one CSV record into a Word, choosing the layout by column count. The public initWord
 * attaches the unit and reports any exception as null. The package-private overload does the
 * parsing and throws for an unknown column count, a rank outside 1 to 6, or a date that does not
 * match PATTERN. Layouts without language columns label both translations "none".
 */
package minodex.vl.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;

public class WordRecordUtil {

	/**
	 * Local timestamp to the minute, with a literal T and no seconds or zone; both date columns
	 * must match it.
	 */
	public static final String PATTERN = "yyyy-MM-dd'T'HH:mm";

	public static Word initWord(String[] valArray, Unit unit) {
		Word word;
		try {
			word = initWord(valArray);
		} catch (Exception e) {
			return null;
		}
		word.setUnit(unit);
		return word;
	}

	/**
	 * Dated layouts delegate to the seven-argument overload, which builds its own Word; the other
	 * layouts fill the word created here or a ranked replacement.
	 */
	static Word initWord(String[] valArray) throws Exception {
		Word word = new Word();
		switch (valArray.length) {
		// "word 1", "word 2"
		case 2: {
			word.getTranslations().add(new Translation("none", valArray[0]));
			word.getTranslations().add(new Translation("none", valArray[1]));
		}
			break;
		// "word 1", "word 2", "rank"
		case 3: {
			word = new Word(getRank(valArray[2]));
			word.getTranslations().add(new Translation("none", valArray[0]));
			word.getTranslations().add(new Translation("none", valArray[1]));
		}
			break;
		// "language 1", "word 1", "language 2", "word 2"
		case 4: {
			word.getTranslations().add(new Translation(valArray[0], valArray[1]));
			word.getTranslations().add(new Translation(valArray[2], valArray[3]));
		}
			break;
		// "language 1", "word 1", "language 2", "word 2", "rank"
		case 5: {
			word = new Word(getRank(valArray[4]));
			word.getTranslations().add(new Translation(valArray[0], valArray[1]));
			word.getTranslations().add(new Translation(valArray[2], valArray[3]));
		}
			break;
		// "language 1", "word 1", "language 2", "word 2", "datum erstellt", "datum verändert"
		case 6: {
			// Without a rank column, the rank becomes 1.
			return initWord(valArray[0], valArray[1], valArray[2], valArray[3], "1", valArray[4], valArray[5]);
		}
		// "language 1", "word 1", "language 2", "word 2", "rank", "datum erstellt", "datum verändert"
		case 7: {
			return initWord(valArray[0], valArray[1], valArray[2], valArray[3], valArray[4], valArray[5], valArray[6]);
		}
		// default: kein word da nichts stimmt!
		default:
			throw new Exception();
		}
		return word;
	}

	private static Word initWord(String lang1, String word1, String lang2, String word2, String rank, String created, String changed) {
		DateTime dtCreated = DateTime.parse(created, DateTimeFormat.forPattern(PATTERN));
		DateTime dtChanged = DateTime.parse(changed, DateTimeFormat.forPattern(PATTERN));
		Word word = new Word(dtCreated, dtChanged, getRank(rank));
		word.getTranslations().add(new Translation(lang1, word1));
		word.getTranslations().add(new Translation(lang2, word2));
		return word;
	}

	/**
	 * Gibt den Rang zurueck. Wirft eine IllegalArgumentException falls die Zahl nicht
	 * im Bereich 1 <= rank <= 6 liegt.
	 */
	private static int getRank(String rankStr) throws IllegalArgumentException {
		// Text such as "abc" throws NumberFormatException here, and "7" throws the range error
		// below; the public initWord turns either into null.
		int rank = Integer.parseInt(rankStr);
		if (rank > 6 || rank < 1) {
			throw new IllegalArgumentException("Rank has to be between 1 and 6!");
		}
		return rank;
	}
}
