/*
 * Robolectric tests cover the time match game, from the drawer entry through the units and filter
 * dialogs to play on TimeMatchActivity. chooseUnits drives the drawer and the units dialog and
 * hands back the filter dialog. openTimeMatch confirms that filter unchanged, and open builds the
 * activity from the recorded intent and waits for the preparing task fragment to go. During play,
 * rightButton and wrongButton work out the answer from ANIMALS, and advance moves the main
 * looper's clock so that posted delays run. The checks cover the intent extras, the language
 * filter, score and time, highscore storage, and the refusal of back during a game.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.robinhood.ticker.TickerView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import minodex.vl.R;
import minodex.vl.fragment.task.general.PrepareTimeMatchTaskFragment;
import minodex.vl.model.Key;
import minodex.vl.preferences.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class TimeMatchActivityTest {

    /**
     * Four German–English pairs, with German at each even index and its English at the next odd
     * one. rightButton relies on this layout: "Katze" at 2 pairs with "cat" at 3, and "cat" at 3
     * pairs back with 2.
     */
    private static final String[] ANIMALS = {"Hund", "dog", "Katze", "cat", "Maus", "mouse", "Vogel", "bird"};

    /** Drawer → units dialog (rows clicked) → OK; returns the filter dialog, if one follows. */
    private static MaterialDialog chooseUnits(VLActivity vl, String... units) {
        // The units dialog is identified by its title before the named rows are tapped.
        drawer(vl, R.id.time_match_item);
        MaterialDialog unitsDialog = latestDialog();
        assertEquals(vl.getString(R.string.time_match), unitsDialog.getTitleView().getText().toString());
        for (String unit : units) {
            LearningTestSupport.clickRow(unitsDialog, unit);
        }
        click(unitsDialog, DialogAction.POSITIVE);
        // If OK opened no further dialog, latestDialog still yields the units dialog or a closed
        // one. Null therefore marks that the chain stopped here, as with an empty unit or no
        // choice at all.
        MaterialDialog next = latestDialog();
        return next != unitsDialog && next.isShowing() ? next : null;
    }

    /** Runs the whole chain with the filter dialog unchanged and opens the started screen. */
    private static ActivityController<TimeMatchActivity> openTimeMatch(VLActivity vl, String unit) throws Exception {
        // Confirms the filter dialog with its defaults.
        click(chooseUnits(vl, unit), DialogAction.POSITIVE);
        return open(vl);
    }

    private static ActivityController<TimeMatchActivity> open(VLActivity vl) throws Exception {
        Intent intent = shadowOf(vl).getNextStartedActivity();
        assertEquals(TimeMatchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TimeMatchActivity> controller = Robolectric.buildActivity(TimeMatchActivity.class, intent).setup();
        TimeMatchActivity activity = controller.get();
        // Waiting until no fragment is held under VLActivity.TASK_FRAGMENT_TAG lets the
        // preparation finish before any test reads the screen.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);
        return controller;
    }

    private static String text(TimeMatchActivity a, int id) {
        View v = a.findViewById(id);
        // The time is shown by a TickerView, whose getText already returns a String. Every other
        // id is read as a TextView, so any other view type would fail the cast.
        return v instanceof TickerView ? ((TickerView) v).getText() : ((android.widget.TextView) v).getText().toString();
    }

    /** The button that shows the other translation of the asked word. */
    private static Button rightButton(TimeMatchActivity a) {
        // The asked word's index gives its partner by parity: an even index answers with the next
        // entry and an odd one with the previous.
        String question = text(a, R.id.question_text);
        int i = Arrays.asList(ANIMALS).indexOf(question);
        String answer = ANIMALS[i % 2 == 0 ? i + 1 : i - 1];
        // Only the four answer buttons are searched, and a question whose answer no button shows
        // fails the test.
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button b = a.findViewById(id);
            if (b.getText().toString().equals(answer)) return b;
        }
        throw new AssertionError("no button shows " + answer);
    }

    private static Button wrongButton(TimeMatchActivity a) {
        // Any button other than the right one will do. The first such button in id order is
        // returned, compared by identity.
        Button right = rightButton(a);
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button b = a.findViewById(id);
            if (b != right) return b;
        }
        throw new AssertionError();
    }

    private static void advance(Duration d) {
        // Idling the main looper for the duration moves its clock forward and runs tasks due
        // within it, such as the delay before the next question.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void f1_drawerEntryChoosesUnitsAndFilterAndStartsTimeMatch() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // Empty gets no words, while Animals gets the four pairs.
        LearningTestSupport.unit("Empty");
        LearningTestSupport.unit("Animals", ANIMALS);

        // A collection without words: the toast, no filter dialog, no screen.
        assertNull(chooseUnits(vl, "Empty"));
        assertEquals(vl.getString(R.string.not_enough_vocabulary), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vl).getNextStartedActivity());

        // OK with nothing selected does nothing at all.
        ShadowToast.reset();
        assertNull(chooseUnits(vl));
        assertNull(ShadowToast.getLatestToast());

        // Choosing both units opens the filter dialog, and the checkbox for considering only the
        // current unit is hidden here.
        MaterialDialog filter = chooseUnits(vl, "Empty", "Animals");
        assertEquals(View.GONE, filter.getCustomView().findViewById(R.id.only_consider_current_unit_check).getVisibility());
        click(filter, DialogAction.POSITIVE);
        Intent intent = shadowOf(vl).getNextStartedActivity();
        assertEquals(TimeMatchActivity.class.getName(), intent.getComponent().getClassName());
        // The units extra must list both chosen names, including the empty unit. It is sorted so
        // the check does not depend on the order in which the names were packed.
        String[] units = intent.getStringArrayExtra(PrepareTimeMatchTaskFragment.UNITS_BUNDLE_KEY);
        Arrays.sort(units);
        assertArrayEquals(new String[]{"Animals", "Empty"}, units);
        // Untouched filter checkboxes arrive as false, and the fallback of true means a false can
        // only be a written value.
        assertFalse(intent.getBooleanExtra(PrepareTimeMatchTaskFragment.CONSIDER_LANGUAGE_SELECTION_BUNDLE_KEY, true));
        assertFalse(intent.getBooleanExtra(PrepareTimeMatchTaskFragment.ONLY_QUERY_ONE_DIRECTION_BUNDLE_KEY, true));
    }

    @Test
    public void f2_wordsAreFilteredByLanguagesAndNoneLeftClosesTheScreen() throws Exception {
        VLActivity vl = startAndAcceptEula();
        LearningTestSupport.unit("Animals", ANIMALS);
        // One extra word has only French and Spanish, so it has a Spanish side but no German one.
        LearningTestSupport.word("Animals", "French", "chien", "Spanish", "perro");

        // German–Spanish: no word has both, so the screen closes with the toast.
        MaterialDialog filter = chooseUnits(vl, "Animals");
        LearningTestSupport.tap(filter.getCustomView().findViewById(R.id.consider_language_selection_check));
        LearningTestSupport.select(filter.getCustomView().findViewById(R.id.language_selection_spinner_1), "German");
        LearningTestSupport.select(filter.getCustomView().findViewById(R.id.language_selection_spinner_2), "Spanish");
        click(filter, DialogAction.POSITIVE);
        ShadowToast.reset();
        // The screen is still built from the intent, but it finds no word with both languages,
        // finishes itself and shows the toast. The toast was reset just before so that an earlier
        // one cannot satisfy the check.
        TimeMatchActivity failed = open(vl).get();
        assertTrue(failed.isFinishing());
        assertEquals(vl.getString(R.string.not_enough_vocabulary), ShadowToast.getTextOfLatestToast());

        // German → English, one direction: every question is German, the answers English.
        filter = chooseUnits(vl, "Animals");
        LearningTestSupport.tap(filter.getCustomView().findViewById(R.id.consider_language_selection_check));
        Spinner l1 = filter.getCustomView().findViewById(R.id.language_selection_spinner_1);
        LearningTestSupport.select(l1, "German");
        LearningTestSupport.select(filter.getCustomView().findViewById(R.id.language_selection_spinner_2), "English");
        LearningTestSupport.tap(filter.getCustomView().findViewById(R.id.only_query_one_direction_check));
        click(filter, DialogAction.POSITIVE);
        TimeMatchActivity activity = open(vl).get();
        click(activity.findViewById(R.id.start_button));
        // Six rounds outnumber the four pairs, so words come up again. Each time the question must
        // come from an even index (German) and all four buttons from odd ones (English).
        for (int round = 0; round < 6; round++) {
            int index = Arrays.asList(ANIMALS).indexOf(text(activity, R.id.question_text));
            assertTrue("German question", index >= 0 && index % 2 == 0);
            for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
                int answer = Arrays.asList(ANIMALS).indexOf(text(activity, id));
                assertTrue("English answer", answer >= 0 && answer % 2 == 1);
            }
            click(rightButton(activity));
            // Half a second lets the delayed next question appear before the next round reads the
            // screen.
            advance(Duration.ofMillis(500));
        }
    }

    @Test
    public void f3_answersChangeScoreAndTimeAndTheEndStoresTheHighscore() throws Exception {
        VLActivity vl = startAndAcceptEula();
        LearningTestSupport.unit("Animals", ANIMALS);
        // A stored withdrawal; the addition keeps its default of 3 s.
        SettingsUtil.getPreferences(vl).edit().putInt(Key.TIME_MATCH_TIME_WITHDRAWAL, 10).commit();
        TimeMatchActivity a = openTimeMatch(vl, "Animals").get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_button).getVisibility());

        click(a.findViewById(R.id.start_button));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.quit_button).getVisibility());
        // A game starts with 60 seconds on the ticker in the time_7 colour, a score of 0 and a
        // highscore of 0.
        assertEquals("60", text(a, R.id.ticker_view));
        assertEquals(a.getResources().getColor(R.color.time_7), ((TickerView) a.findViewById(R.id.ticker_view)).getTextColor());
        assertEquals("Score: 0", text(a, R.id.score_text));
        assertEquals("Highscore: 0", text(a, R.id.highscore_text));

        // Right: one point, 3 s more, and after a short delay the next question.
        click(rightButton(a));
        assertEquals("Score: 1", text(a, R.id.score_text));
        // 60 + 3 = 63 after a right answer with the default surcharge.
        assertEquals("63", text(a, R.id.ticker_view));
        advance(Duration.ofMillis(500));

        // Wrong: the right button turns green, the chosen one red, 10 s less, no point.
        Button right = rightButton(a);
        Button wrong = wrongButton(a);
        click(wrong);
        assertEquals(a.getResources().getColor(R.color.green), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(a.getResources().getColor(R.color.red), ((ColorDrawable) wrong.getBackground()).getColor());
        // 63 − 10 = 53 after the wrong answer with the stored withdrawal, and the score stays at
        // 1.
        assertEquals("53", text(a, R.id.ticker_view));
        assertEquals("Score: 1", text(a, R.id.score_text));

        // The time runs out: the game stops and the better score becomes the highscore.
        LearningTestSupport.seconds(60);
        // Sixty more seconds exceed the 53 left, so the ticker stops at 0 in the time_1 colour and
        // Start is visible again.
        assertEquals("0", text(a, R.id.ticker_view));
        assertEquals(a.getResources().getColor(R.color.time_1), ((TickerView) a.findViewById(R.id.ticker_view)).getTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_button).getVisibility());
        assertEquals("New highscore: 1", text(a, R.id.highscore_text));
        // The highscore is stored as a long under Key.zeitspielHighscore and now holds this game's
        // score of 1.
        assertEquals(1, SettingsUtil.getPreferences(a).getLong(Key.zeitspielHighscore, 0));

        // A game ended by Quit that only equals the highscore gives no new one.
        click(a.findViewById(R.id.start_button));
        // The second game scores 1 before Quit. That equals the stored highscore, so the label
        // loses "New" and the stored value stays 1.
        click(rightButton(a));
        click(a.findViewById(R.id.quit_button));
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_button).getVisibility());
        assertEquals("Highscore: 1", text(a, R.id.highscore_text));
        assertEquals(1, SettingsUtil.getPreferences(a).getLong(Key.zeitspielHighscore, 0));
    }

    @Test
    public void f4_backIsRefusedWhileAGameRunsEvenAfterRecreation() throws Exception {
        VLActivity vl = startAndAcceptEula();
        LearningTestSupport.unit("Animals", ANIMALS);
        ActivityController<TimeMatchActivity> controller = openTimeMatch(vl, "Animals");
        // Starting the game is what makes back be refused.
        click(controller.get().findViewById(R.id.start_button));

        // Recreated mid-game (e.g. rotation): Quit is shown and the match goes on.
        String question = text(controller.get(), R.id.question_text);
        // recreate runs the activity through destruction and a new creation. The current question
        // and the visible Quit button must both survive it.
        controller.recreate();
        TimeMatchActivity a = controller.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.quit_button).getVisibility());
        assertEquals(question, text(a, R.id.question_text));

        // During a running game, back leaves the activity open and shows the running-game toast.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.time_match_is_running), ShadowToast.getTextOfLatestToast());

        // After Quit no game is running, so back finishes the activity.
        click(a.findViewById(R.id.quit_button));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
