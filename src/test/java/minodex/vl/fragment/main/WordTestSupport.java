package minodex.vl.fragment.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static minodex.vl.TestSupport.find;
import static minodex.vl.TestSupport.findText;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;

import org.joda.time.DateTime;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minodex.vl.TestSupport;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/** Test data and view look-ups shared by the input, editor, query and reading-view tests. */
public class WordTestSupport {

    /** Stores a word pair in the named unit: rank and query date as given, amended "rank interval" before it. */
    public static Word word(String unit, int rank, DateTime queryDate, Translation t1, Translation t2) throws Exception {
        return word(unit, rank, DateTime.now().minusDays(400), queryDate, t1, t2);
    }

    public static Word word(String unit, int rank, DateTime created, DateTime queryDate, Translation t1, Translation t2) throws Exception {
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        Word word = new Word(new ArrayList<>(Arrays.asList(t1, t2)), cache.getUnit(unit),
                created, queryDate, queryDate, rank);
        cache.createWord(word);
        return word;
    }

    /** A word of the current unit, due since yesterday. */
    public static Word dueWord(VLActivity activity, int rank, String l1, String m1, String l2, String m2) throws Exception {
        return word(activity.currentUnit(), rank, DateTime.now().minusDays(1), new Translation(l1, m1), new Translation(l2, m2));
    }

    public static Translation translation(String language, String meaning, Information... information) {
        return new Translation(language, meaning, new ArrayList<>(Arrays.asList(information)));
    }

    /** The word as read back from the database. */
    public static Word stored(VLActivity activity, Word word) {
        return activity.getHelper().getWordDao().queryForId(word.getId());
    }

    /** Meanings of the stored translations, "language:meaning", in id order. */
    public static List<String> storedMeanings(VLActivity activity, Word word) {
        List<String> result = new ArrayList<>();
        for (Translation t : activity.getHelper().getTranslationDao().queryForEq(Translation.WORD_ID_NAME, word.getId())) {
            result.add(t.getLanguage() + ":" + t.getMeaning());
        }
        return result;
    }

    public static long daysUntil(DateTime date) {
        return Math.round((date.getMillis() - System.currentTimeMillis()) / 86400000.0);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The nearest ancestor of the shown text that reacts to clicks (a list row). */
    public static View row(View root, String text) {
        View view = findText(root, text);
        assertNotNull("shown: " + text, view);
        while (!view.isClickable() && !view.isLongClickable()) view = (View) view.getParent();
        return view;
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(View root, String text) {
        assertTrue(row(root, text).performClick());
        TestSupport.idle();
    }

    public static void longPressRow(View root, String text) {
        assertTrue(row(root, text).performLongClick());
        TestSupport.idle();
    }

    /** The first-language column of the shown rows of the vocabulary list, top to bottom. */
    public static List<String> shownRows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), minodex.vl.R.id.entry_language_1));
        }
        return rows;
    }

    /** The contextual action bar while it is shown, else null. */
    public static ActionBarContextView actionModeBar(VLActivity activity) {
        return find(activity.getWindow().getDecorView(), ActionBarContextView.class);
    }

    /** The menu of the contextual action bar (the same one its buttons and overflow act on). */
    public static Menu actionModeMenu(VLActivity activity) {
        return find(actionModeBar(activity), ActionMenuView.class).getMenu();
    }
}
