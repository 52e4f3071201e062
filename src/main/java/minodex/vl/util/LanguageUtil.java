/*
 * Language helpers for translations and language spinners. The adapter and getSpinnerPosition both
 * read the non-archived languages from ServiceCacheSingleton, so positions line up with the
 * adapter while that list is unchanged.
 */
package minodex.vl.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import minodex.vl.database.model.Translation;
import minodex.vl.singleton.ServiceCacheSingleton;

public class LanguageUtil {

	/**
	 * Gibt an, ob beide angegebenen Sprachen in einer Uebersetzung enthalten
	 * sind
	 */
	public static boolean bothLanguagesAvailable(String lang1, String lang2, Iterable<Translation> translations) {
		boolean lang1Available = false;
		boolean lang2Available = false;

		// The first lang1 match sets the first flag, and later translations are tested against
		// lang2 only, so when lang1 equals lang2, two translations in that language are needed.
		for (Translation t : translations) {
			if (!lang1Available && t.getLanguage().equals(lang1)) {
				lang1Available = true;
			} else if (t.getLanguage().equals(lang2)) {
				lang2Available = true;
			}
		}

		return lang1Available && lang2Available;
	}

	public static ArrayAdapter<String> getLanguageAdapter(Context context) {
		return getLanguageAdapter(context, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
	}

	public static ArrayAdapter<String> getLanguageAdapter(Context context, int layoutName, int dropDownLayoutName) {
		List<String> languages = ServiceCacheSingleton.getInstance().getLanguagesNotArchived();
		// An empty list receives one fixed entry, added to the list the service returned.
		if (languages.isEmpty()) {
			languages.add("Sauerkraut");
		}
		ArrayAdapter<String> langAdapt = new ArrayAdapter<>(context, layoutName, languages);
		langAdapt.setDropDownViewResource(dropDownLayoutName);
		return langAdapt;
	}

	public static int getSpinnerPosition(String language) {
		List<String> languages = ServiceCacheSingleton.getInstance().getLanguagesNotArchived();
		int pos = languages.indexOf(language);
		// An unknown language falls back to position 0.
		return pos < 0 ? 0 : pos;
	}
}
