/*
 * Collects string constants used as lookup keys, grouped into general settings, notification and
 * night's-rest settings, filter options, reading and query view options, input languages and
 * sorting. Each value is spelled exactly like its field name. Changing a value means lookups no
 * longer match anything saved under the old string, so callers should always use these constants
 * instead of retyping the strings.
 */
package minodex.vl.model;

/**
 * Konstanten / Keys.
 */
public class Key {

    /**
     * Aktuelle Einheit.
     */
    public static final String CURRENT_UNIT = "CURRENT_UNIT";
    /**
     * This and the two lowercase fields below break the upper-case naming used elsewhere, but
     * their values still equal their names exactly.
     */
    public static final String zeitspielHighscore = "zeitspielHighscore";
    /**
     * Gespeicherte Lernrichtung.
     */
    public static final String lernrichtung = "lernrichtung";
    /**
     * Gespeicherter Lernmodus.
     */
    public static final String modus = "modus";
    public static final String NOTIFICATION_SETTINGS = "NOTIFICATION_SETTINGS";
    public static final String LED_COLOR = "LED_COLOR";
    public static final String ENABLE_SOUNDS_AND_VIBRATION = "ENABLE_SOUNDS_AND_VIBRATION";
    public static final String ENABLE_NIGHT_S_REST = "ENABLE_NIGHT_S_REST";
    public static final String NIGHT_S_REST_BEGINNING = "NIGHT_S_REST_BEGINNING";
    public static final String NIGHT_S_REST_ENDING = "NIGHT_S_REST_ENDING";
    public static final String BACKGROUND_PROCESS_CATEGORY = "BACKGROUND_PROCESS_CATEGORY";
    public static final String NEXT_QUERY = "NEXT_QUERY";
    public static final String INTERVAL = "INTERVAL";
    public static final String UPDATE_WIDGETS = "UPDATE_WIDGETS";
    public static final String SHOW_NOTIFICATIONS = "SHOW_NOTIFICATIONS";
    public static final String THEME = "THEME";

    // Schlüssel für den Filter
    public static final String FILTER_ENABLED = "FILTER_ENABLED";
    /**
     * These five keys line up, in the same order, with the five fields of Filter; A and B
     * correspond to language1 and language2.
     */
    public static final String FILTER_ONLY_CURRENT_UNIT = "FILTER_ONLY_CURRENT_UNIT";
    public static final String FILTER_CONSIDER_LANGUAGE_SELECTION = "FILTER_CONSIDER_LANGUAGE_SELECTION";
    public static final String FILTER_LANGUAGE_A = "FILTER_LANGUAGE_A";
    public static final String FILTER_LANGUAGE_B = "FILTER_LANGUAGE_B";
    public static final String FILTER_ONLY_QUERY_ONE_DIRECTION = "FILTER_ONLY_QUERY_ONE_DIRECTION";

    /**
     * Key for the preferences about the automatic change of the reading view to the query view.
     */
    public static final String AUTOMATIC_FRAGMENT_CHANGE_TO_QUERY = "AUTOMATIC_FRAGMENT_CHANGE_TO_QUERY";
    public static final String TIME_MATCH_TIME_ADDITION = "TIME_MATCH_TIME_ADDITION";
    public static final String TIME_MATCH_TIME_WITHDRAWAL = "TIME_MATCH_TIME_WITHDRAWAL";
    public static final String READING_VIEW_SHOW_RANK = "READING_VIEW_SHOW_RANK";
    public static final String READING_VIEW_HIDE_HELP = "READING_VIEW_HIDE_HELP";
    public static final String REMOVE_WHITESPACES_WHEN_ENTERING_NEW_WORDS = "REMOVE_WHITESPACES_WHEN_ENTERING_NEW_WORDS";

    /**
     * Separate from the filter's language keys, so input languages and filter languages are stored
     * independently.
     */
    public static final String INPUT_LANGUAGE_A = "INPUT_LANGUAGE_A";
    public static final String INPUT_LANGUAGE_B = "INPUT_LANGUAGE_B";

    /**
     * Sort field and direction, kept as two keys.
     */
    public static final String SORTING_SORT_BY = "SORTING_SORT_BY";
    public static final String SORTING_ASCENDING = "SORTING_ASCENDING";

}
