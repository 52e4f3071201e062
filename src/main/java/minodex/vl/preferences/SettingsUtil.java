/*
 * Provides the app's access to one private preference file: each getter and setter opens it
 * through getPreferences with the name and mode defined at the end, which SettingsFragment also
 * applies, so both see the same values. Setters write with commit, so the value is stored before
 * they return, and getters fall back to fixed defaults for keys never written. Several getters
 * combine multiple keys into model objects (filter, sorting, learning direction, service
 * information), so related settings are read together from a single preference instance.
 */
package minodex.vl.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.joda.time.DateTime;

import minodex.vl.R;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.enumeration.WordComparatorValue;
import minodex.vl.model.Filter;
import minodex.vl.model.FilterWithSupplement;
import minodex.vl.model.NightsRest;
import minodex.vl.model.ServiceInformation;
import minodex.vl.model.Sorting;

/**
 * Auxiliary functions for data entry in the shared preferences of Android. All data from the shared preferences
 * should be obtained by this class; in addition, all data to be written should be written out through this class.
 */
public class SettingsUtil {
    /**
     * Fallback values returned for language and filter keys that have never been written.
     */
    private static final String DEFAULT_INPUT_LANGUAGE_A = "Sauerkraut";
    private static final String DEFAULT_INPUT_LANGUAGE_B = "Sauerkraut";
    private static final boolean DEFAULT_FILTER_ENABLED = false;
    private static final boolean DEFAULT_FILTER_CONSIDER_LANGUAGE_SELECTION = false;
    private static final String DEFAULT_FILTER_LANGUAGE_A = "Sauerkraut";
    private static final String DEFAULT_FILTER_LANGUAGE_B = "Sauerkraut";
    private static final boolean DEFAULT_FILTER_ONLY_QUERY_ONE_DIRECTION = false;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getSharedPreferencesName(), getSharedPreferencesMode());
    }

    /**
     * Gives each setter a fresh editor, and each setter commits its own changes.
     */
    private static SharedPreferences.Editor prepare(Context context) {
        return getPreferences(context).edit();
    }

    public static void setInputLanguageA(Context context, String language) {
        prepare(context).putString("INPUT_LANGUAGE_A", language).commit();
    }

    public static String getInputLanguageA(Context context) {
        return getPreferences(context).getString("INPUT_LANGUAGE_A", DEFAULT_INPUT_LANGUAGE_A);
    }

    public static void setInputLanguageB(Context context, String language) {
        prepare(context).putString("INPUT_LANGUAGE_B", language).commit();
    }

    public static String getInputLanguageB(Context context) {
        return getPreferences(context).getString("INPUT_LANGUAGE_B", DEFAULT_INPUT_LANGUAGE_B);
    }

    public static void setFilterEnabled(Context context, boolean enabled) {
        prepare(context).putBoolean("FILTER_ENABLED", enabled).commit();
    }

    public static boolean getFilterEnabled(Context context) {
        return getPreferences(context).getBoolean("FILTER_ENABLED", DEFAULT_FILTER_ENABLED);
    }

    /**
     * Writes all five filter keys in one commit, so a reader never sees a partly updated filter.
     */
    public static void setFilter(Context context, Filter filter) {
        prepare(context)
                .putBoolean("FILTER_ONLY_CURRENT_UNIT", filter.isOnlyCurrentUnit())
                .putBoolean("FILTER_CONSIDER_LANGUAGE_SELECTION", filter.isConsiderLanguageSelection())
                .putString("FILTER_LANGUAGE_A", filter.getLanguage1())
                .putString("FILTER_LANGUAGE_B", filter.getLanguage2())
                .putBoolean("FILTER_ONLY_QUERY_ONE_DIRECTION", filter.isOnlyQueryOneDirection())
                .commit();
    }

    public static Filter getFilter(Context context) {
        // Returns the FilterWithSupplement as a Filter, so the object also carries the current
        // unit.
        return getFilterWithSupplement(context);
    }

    public static FilterWithSupplement getFilterWithSupplement(Context context) {
        SharedPreferences sp = getPreferences(context);
        // Unlike the other filter flags this defaults to true, and the current unit defaults to
        // the localized collection name plus "1", as in getCurrentUnit.
        boolean onlyCurrentUnit = sp.getBoolean("FILTER_ONLY_CURRENT_UNIT", true);
        String currentUnit = sp.getString("CURRENT_UNIT", context.getResources().getString(R.string.collection) + "1");
        boolean considerLanguageSelection = sp.getBoolean("FILTER_CONSIDER_LANGUAGE_SELECTION", DEFAULT_FILTER_CONSIDER_LANGUAGE_SELECTION);
        String language1 = sp.getString("FILTER_LANGUAGE_A", DEFAULT_FILTER_LANGUAGE_A);
        String language2 = sp.getString("FILTER_LANGUAGE_B", DEFAULT_FILTER_LANGUAGE_B);
        boolean onlyQueryOneDirection = sp.getBoolean("FILTER_ONLY_QUERY_ONE_DIRECTION", DEFAULT_FILTER_ONLY_QUERY_ONE_DIRECTION);
        return new FilterWithSupplement(onlyCurrentUnit, currentUnit, considerLanguageSelection, language1, language2, onlyQueryOneDirection);
    }

    /**
     * Returns null unless both FILTER_ENABLED and FILTER_CONSIDER_LANGUAGE_SELECTION are true,
     * e.g. an enabled filter that ignores language selection gives null, so callers must handle
     * null.
     */
    public static LearningDirection getLearningDirection(Context context) {
        SharedPreferences sp = getPreferences(context);
        boolean filterEnabled = sp.getBoolean("FILTER_ENABLED", DEFAULT_FILTER_ENABLED);
        boolean considerLanguageSelection = sp.getBoolean("FILTER_CONSIDER_LANGUAGE_SELECTION", DEFAULT_FILTER_CONSIDER_LANGUAGE_SELECTION);
        String language1 = sp.getString("FILTER_LANGUAGE_A", DEFAULT_FILTER_LANGUAGE_A);
        String language2 = sp.getString("FILTER_LANGUAGE_B", DEFAULT_FILTER_LANGUAGE_B);
        boolean onlyQueryOneDirection = sp.getBoolean("FILTER_ONLY_QUERY_ONE_DIRECTION", DEFAULT_FILTER_ONLY_QUERY_ONE_DIRECTION);

        if (filterEnabled && considerLanguageSelection) {
            return new LearningDirection(onlyQueryOneDirection, language1, language2);
        } else {
            return null;
        }
    }

    public static void setSorting(Context context, Sorting sorting) {
        // The sort key is stored as its toString text and read back through valueOf.
        prepare(context)
                .putString("SORTING_SORT_BY", sorting.getSortBy().toString())
                .putBoolean("SORTING_ASCENDING", sorting.isAscending())
                .commit();
    }

    public static Sorting getSorting(Context context) {
        SharedPreferences sp = getPreferences(context);
        // valueOf throws IllegalArgumentException for an unknown name, so this round trip relies
        // on WordComparatorValue's toString returning the constant name.
        String sortBy = sp.getString("SORTING_SORT_BY", WordComparatorValue.QUERY_DATE.toString());
        boolean ascending = sp.getBoolean("SORTING_ASCENDING", true);
        return new Sorting(WordComparatorValue.valueOf(sortBy), ascending);
    }

    public static void setCurrentUnit(Context context, String currentUnit) {
        prepare(context).putString("CURRENT_UNIT", currentUnit).commit();
    }

    public static String getCurrentUnit(Context context) {
        return getPreferences(context).getString("CURRENT_UNIT", context.getResources().getString(R.string.collection) + "1");
    }

    public static void setNextQuery(Context context, long nextQuery) {
        prepare(context).putLong("NEXT_QUERY", nextQuery).commit();
    }

    /**
     * Delegates to the private overload so getServiceInformation can reuse one SharedPreferences
     * instance for all its reads.
     */
    public static long getNextQuery(Context context) {
        return getNextQuery(getPreferences(context));
    }

    public static ServiceInformation getServiceInformation(Context context) {
        SharedPreferences sp = getPreferences(context);
        long nextQuery = getNextQuery(sp);
        // Blue is the same default the settings screen shows when no color has been chosen.
        int ledColor = sp.getInt("LED_COLOR", Color.BLUE);
        boolean enableSoundsAndVibration = sp.getBoolean("ENABLE_SOUNDS_AND_VIBRATION", false);
        boolean updateWidgets = sp.getBoolean("UPDATE_WIDGETS", false);

        boolean enabledNightsRest = sp.getBoolean("ENABLE_NIGHT_S_REST", false);
        // times in milliseconds since midnight
        int nightsRestBeginning = sp.getInt("NIGHT_S_REST_BEGINNING", 22 * 60 * 60 * 1000);
        // 6 h is 21 600 000 ms and 22 h is 79 200 000 ms; the beginning lies after the ending, so
        // the default rest runs across midnight from 22:00 to 06:00.
        int nightsRestEnding = sp.getInt("NIGHT_S_REST_ENDING", 6 * 60 * 60 * 1000);
        NightsRest nightsRest = new NightsRest(enabledNightsRest, nightsRestBeginning, nightsRestEnding);
        return new ServiceInformation(nextQuery, ledColor, enableSoundsAndVibration, updateWidgets, nightsRest);
    }

    private static long getNextQuery(SharedPreferences sp) {
        // With no stored value the default is three years from the current moment, computed again
        // on each call, so it moves forward over time.
        return sp.getLong("NEXT_QUERY", new DateTime().plusYears(3).getMillis());
    }

    public static boolean getAutomaticFragmentChangeToQuery(Context context) {
        return getPreferences(context).getBoolean("AUTOMATIC_FRAGMENT_CHANGE_TO_QUERY", true);
    }

    public static boolean getRemoveWhitespacesWhenEnteringNewWords(Context context) {
        return getPreferences(context).getBoolean("REMOVE_WHITESPACES_WHEN_ENTERING_NEW_WORDS", true);
    }

    public static boolean getReadingViewShowRank(Context context) {
        return getPreferences(context).getBoolean("READING_VIEW_SHOW_RANK", true);
    }

    public static boolean getReadingViewHideHelp(Context context) {
        return getPreferences(context).getBoolean("READING_VIEW_HIDE_HELP", false);
    }

    public static int getThemeStyle(Context context) {
        // 0 chooses the light style and any other value the dark one, matching the list positions
        // in changeTheme.
        return (getPreferences(context).getInt("THEME", 0) == 0) ? R.style.AppTheme : R.style.AppThemeDark;
    }

    public static int getSharedPreferencesMode() {
        // The mode and the name below are used by both getPreferences and SettingsFragment, so
        // changing either one switches every reader to a different file.
        return Context.MODE_PRIVATE;
    }

    public static String getSharedPreferencesName() {
        return "minodex.vl";
    }
}
