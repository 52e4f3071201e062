/*
 * Drives the query screen end to end under Robolectric: each test starts the activity and accepts
 * the EULA, stores due words through the shared word helpers, opens the query screen from the
 * drawer, then reads labels, types answers and presses dialog buttons. Results are checked both on
 * screen and in the word read back from the database. The `activity` field is shared state: the
 * three private helpers all read it, so each test must assign it before calling them.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.WordTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class QueryFragmentTest {

    /**
     * Assigned first in every test; `shown`, `answer` and `expectedAnswer` dereference it, so
     * calling them earlier throws a NullPointerException.
     */
    private VLActivity activity;

    /**
     * Reads the text of the view with that id anywhere in the window, so labels and the answer
     * input can be read alike.
     */
    private String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the answer and presses the check button. */
    private MaterialDialog answer(String answer) {
        ((EditText) activity.findViewById(R.id.answer_meaning_input)).setText(answer);
        // Returns the most recent dialog after the press, so the caller gets whichever feedback
        // dialog the check opened.
        click(activity.findViewById(R.id.check_input_button));
        return latestDialog();
    }

    /** The meaning the shown answer language asks for, for the pair (l1, m1), (l2, m2). */
    private String expectedAnswer(String l1, String m1, String m2) {
        // The question language can be either side of the pair, so this reads which language the
        // answer card shows; e.g. with an answer label of "en" and l1 "de" it returns m2, "house".
        return shown(R.id.answer_language_label).equals(l1) ? m1 : m2;
    }

    /** E1: correct on both translations raises the rank (2 to 3) and moves the query date 10 days on. */
    @Test
    public void rankModeCorrectOnEveryTranslation() throws Exception {
        activity = startAndAcceptEula();
        // Due since yesterday, so the word counts toward the query from the start.
        Word word = dueWord(activity, 2, "de", "Haus", "en", "house");
        drawer(activity, R.id.query_item);
        assertEquals("Count: 1", shown(R.id.count_query_label));
        assertEquals("Rank 2", shown(R.id.rank_label));

        // Captured before answering, because the labels change once the feedback dialog is
        // confirmed.
        String firstQuestion = shown(R.id.question_language_label);
        String question = shown(R.id.question_meaning_label);
        MaterialDialog feedback = answer(expectedAnswer("de", "Haus", "house"));
        assertEquals(question, feedback.getTitleView().getText().toString());
        click(feedback, DialogAction.POSITIVE);
        // One translation done: the same word asks the other one, nothing is stored yet.
        assertNotEquals(firstQuestion, shown(R.id.question_language_label));
        assertEquals("", shown(R.id.answer_meaning_input));
        assertEquals(2, stored(activity, word).getRank());

        // `expectedAnswer` is evaluated again because the answer language has switched to the
        // other side of the pair.
        click(answer(expectedAnswer("de", "Haus", "house")), DialogAction.POSITIVE);
        Word stored = stored(activity, word);
        assertEquals(3, stored.getRank());
        // `daysUntil` rounds the millisecond gap to whole days, so a date a few milliseconds under
        // 10 days away still gives 10.
        assertEquals(10, daysUntil(stored.getQueryDate()));
        assertEquals("Count: 0", shown(R.id.count_query_label));
        // With nothing left to ask, the question card and the rank label are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.question_card_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rank_label).getVisibility());
    }

    /** E1: an empty answer asks "did you know the answer?"; a wrong answer judged incorrect drops the rank to 1, due now. */
    @Test
    public void rankModeEmptyAndWrongAnswers() throws Exception {
        activity = startAndAcceptEula();
        Word word = dueWord(activity, 4, "de", "Baum", "en", "tree");
        drawer(activity, R.id.query_item);

        // Computed before answering, while the answer card still shows the language being asked.
        String expected = expectedAnswer("de", "Baum", "tree");
        MaterialDialog dialog = answer("");
        assertEquals("Did you know the answer?", dialog.getTitleView().getText().toString());
        assertEquals(expected, dialog.getContentView().getText().toString());
        assertEquals("Yes", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Pressing "Yes" on an empty answer leaves the rank unchanged, as the next assertion
        // checks.
        click(dialog, DialogAction.POSITIVE);
        assertEquals(4, stored(activity, word).getRank());

        // Evaluated again because the answer card may have changed after the first dialog.
        expected = expectedAnswer("de", "Baum", "tree");
        // Appending "x" guarantees a mismatch, so the dialog asks the user to judge the answer.
        dialog = answer(expected + "x");
        assertEquals("Please check whether your answer was correct", dialog.getTitleView().getText().toString());
        assertEquals(expected + "\nYour answer: " + expected + "x", dialog.getContentView().getText().toString());
        // The negative button judges the answer wrong.
        click(dialog, DialogAction.NEGATIVE);
        Word stored = stored(activity, word);
        assertEquals(1, stored.getRank());
        // A query date at or before now makes the word due again, which is why the count stays at
        // 1.
        assertFalse(stored.getQueryDate().isAfterNow());
        assertEquals("Count: 1", shown(R.id.count_query_label));
        assertEquals("Rank 1", shown(R.id.rank_label));
    }

    /** E2: the filter dialog stores the filter; with de to en in one direction only that pair of the current unit is asked, in German. */
    @Test
    public void vocabularyFilterDialog() throws Exception {
        activity = startAndAcceptEula();
        Word haus = dueWord(activity, 1, "de", "Haus", "en", "house");
        // This French–English pair is in the current unit and is excluded later only by the
        // language selection.
        dueWord(activity, 1, "fr", "maison", "en", "house");
        ServiceCacheSingleton.getInstance().createUnit(new Unit("B"));
        // This word is in unit B, not the current unit, so enabling the filter drops it (3 to 2).
        word("B", 1, DateTime.now().minusDays(1), new Translation("de", "Baum"), new Translation("en", "tree"));
        drawer(activity, R.id.query_item);
        assertEquals("Count: 3", shown(R.id.count_query_label));
        // The filter button stays invisible until the filter radio is chosen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.filter_button).getVisibility());

        click(activity.findViewById(R.id.filter_radio));
        assertTrue(SettingsUtil.getFilterEnabled(activity));
        assertEquals("Count: 2", shown(R.id.count_query_label));
        click(activity.findViewById(R.id.filter_button));
        MaterialDialog dialog = dialogTitled("Filter vocabulary");
        View content = dialog.getCustomView();
        Spinner spinner1 = content.findViewById(R.id.language_selection_spinner_1);
        Spinner spinner2 = content.findViewById(R.id.language_selection_spinner_2);
        // The spinners stay hidden until the check box for language selection is ticked.
        assertEquals(View.GONE, spinner1.getVisibility());
        click(content.findViewById(R.id.consider_language_selection_check));
        assertEquals(View.VISIBLE, spinner1.getVisibility());
        spinner1.setSelection(1);
        spinner2.setSelection(0);
        // The swap is verified by the resulting selections: "de" in the first spinner and "en" in
        // the second.
        click(content.findViewById(R.id.swap_languages_button));
        assertEquals("de", spinner1.getSelectedItem());
        assertEquals("en", spinner2.getSelectedItem());
        // A plain check box: the tap toggles it, no listener reacts.
        content.findViewById(R.id.only_query_one_direction_check).performClick();
        click(dialog, DialogAction.POSITIVE);

        // The count is polled because it need not update within the click; 1 is left, the
        // German–English pair of the current unit.
        waitUntil(() -> shown(R.id.count_query_label).equals("Count: 1"));
        assertEquals("de", shown(R.id.question_language_label));
        assertEquals("Haus", shown(R.id.question_meaning_label));
        assertEquals("en", shown(R.id.answer_language_label));
        android.content.SharedPreferences preferences = SettingsUtil.getPreferences(activity);
        assertTrue(preferences.getBoolean("FILTER_ONLY_CURRENT_UNIT", false));
        assertTrue(preferences.getBoolean("FILTER_CONSIDER_LANGUAGE_SELECTION", false));
        assertEquals("de", preferences.getString("FILTER_LANGUAGE_A", null));
        assertEquals("en", preferences.getString("FILTER_LANGUAGE_B", null));
        assertTrue(preferences.getBoolean("FILTER_ONLY_QUERY_ONE_DIRECTION", false));

        // In one direction the German question alone completes the word.
        click(answer("house"), DialogAction.POSITIVE);
        assertEquals(2, stored(activity, haus).getRank());
        assertEquals("Count: 0", shown(R.id.count_query_label));
    }

    /** D11: the information button shows label and text lines; a translation without information gives a toast. */
    @Test
    public void showInformation() throws Exception {
        activity = startAndAcceptEula();
        // Only the German translation carries information, two entries, each with one side empty.
        word(activity.currentUnit(), 1, DateTime.now().minusDays(1),
                translation("de", "Haus", new Information("", "x"), new Information("y", "")), new Translation("en", "house"));
        drawer(activity, R.id.query_item);

        // Which card shows German decides which information button should be visible.
        boolean germanAsked = shown(R.id.question_language_label).equals("de");
        View withInformation = activity.findViewById(germanAsked ? R.id.question_information_button : R.id.answer_information_button);
        View without = activity.findViewById(germanAsked ? R.id.answer_information_button : R.id.question_information_button);
        assertEquals(View.VISIBLE, withInformation.getVisibility());
        assertEquals(View.INVISIBLE, without.getVisibility());

        click(withInformation);
        // Two entries give two items, "x" from the first and "y" from the second, in the order
        // they were stored.
        assertEquals(Arrays.asList("x", "y"), latestDialog().getItems().stream().map(Object::toString).collect(Collectors.toList()));
        // The button of the other card is hidden; were it pressed, there is nothing to show.
        click(without);
        assertEquals("No information provided", toast());
    }
}
