/*
 * Robolectric tests for the reading view opened from the query screen, graded by fling gestures on
 * its root view. Due words are created through the word-test helpers, the view is opened, and the
 * tests check which swipes reveal, hide, grade or open the filter dialog. They also check how
 * grading changes a word's stored rank and query date. openReadingView must run first, because it
 * sets the root field that every swipe and label read uses.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.WordTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import minodex.vl.R;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class ReadingViewActivityTest {

    /**
     * The layout root of the opened reading view; it stays null until openReadingView runs.
     */
    private View root;

    /** Opens the reading view from the query's button, as the user does. */
    private void openReadingView(VLActivity activity) {
        drawer(activity, R.id.query_item);
        click(activity.findViewById(R.id.reading_view_button));
        // The button click only records the start intent, which is then built into the activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadingViewActivity.class.getName(), intent.getComponent().getClassName());
        ReadingViewActivity readingView = Robolectric.buildActivity(ReadingViewActivity.class, intent).setup().get();
        // The first child of android.R.id.content is the inflated layout root.
        root = ((ViewGroup) readingView.findViewById(android.R.id.content)).getChildAt(0);
        idle();
    }

    private String shown(int id) {
        return text(root, id);
    }

    private void swipeDown() {
        // The vertical swipes run between 20% and 80% of the height; the horizontal ones run
        // between 10% and 90% of the width.
        fling(root, root.getWidth() / 2f, root.getHeight() * 0.2f, root.getWidth() / 2f, root.getHeight() * 0.8f);
    }

    private void swipeUp() {
        fling(root, root.getWidth() / 2f, root.getHeight() * 0.8f, root.getWidth() / 2f, root.getHeight() * 0.2f);
    }

    private void swipeRight() {
        fling(root, root.getWidth() * 0.1f, root.getHeight() / 2f, root.getWidth() * 0.9f, root.getHeight() / 2f);
    }

    private void swipeLeft() {
        fling(root, root.getWidth() * 0.9f, root.getHeight() / 2f, root.getWidth() * 0.1f, root.getHeight() / 2f);
    }

    /** The meaning that belongs to the shown answer language of the pair de/en. */
    private String expectedAnswer(String german, String english) {
        // The screen picks the direction, so the expected meaning follows the shown answer
        // language.
        return shown(R.id.answer_language_label).equals("de") ? german : english;
    }

    /** E3: down reveals, right grades correct only after a reveal; both translations right raise the rank 2 to 3. */
    @Test
    public void swipeDownRevealsAndRightIsCorrect() throws Exception {
        VLActivity activity = startAndAcceptEula();
        Word word = dueWord(activity, 2, "de", "Haus", "en", "house");
        openReadingView(activity);
        assertEquals("Count: 1", shown(R.id.count_label));
        assertEquals("Rank 2", shown(R.id.rank_label));
        assertEquals("", shown(R.id.answer_meaning_label));

        // A right swipe before any reveal grades nothing: the rank stays 2.
        swipeRight();
        assertEquals(2, stored(activity, word).getRank());
        String question = shown(R.id.question_language_label);

        swipeDown();
        assertEquals(expectedAnswer("Haus", "house"), shown(R.id.answer_meaning_label));
        assertEquals(View.VISIBLE, root.findViewById(R.id.correct_image).getVisibility());
        // One right direction asks the other translation next, and the rank stays 2 until both are
        // right.
        swipeRight();
        assertNotEquals(question, shown(R.id.question_language_label));
        assertEquals("", shown(R.id.answer_meaning_label));
        assertEquals(2, stored(activity, word).getRank());

        swipeDown();
        assertEquals(expectedAnswer("Haus", "house"), shown(R.id.answer_meaning_label));
        // Both directions right raise rank 2 to 3, set the next query 10 days out, and empty the
        // queue.
        swipeRight();
        Word stored = stored(activity, word);
        assertEquals(3, stored.getRank());
        assertEquals(10, daysUntil(stored.getQueryDate()));
        assertEquals("Count: 0", shown(R.id.count_label));
        assertEquals(View.GONE, root.findViewById(R.id.question_card_view).getVisibility());
    }

    /** E3: up with nothing revealed opens the filter (which stores All/Filter), up after a reveal hides, left is incorrect. */
    @Test
    public void swipeUpOpensFilterAndLeftIsIncorrect() throws Exception {
        VLActivity activity = startAndAcceptEula();
        Word word = dueWord(activity, 4, "de", "Baum", "en", "tree");
        // A second due word at rank 1 sits in unit B, so two words are due.
        ServiceCacheSingleton.getInstance().createUnit(new Unit("B"));
        word("B", 1, DateTime.now().minusDays(1), new Translation("de", "Haus"), new Translation("en", "house"));
        openReadingView(activity);
        assertEquals("Count: 2", shown(R.id.count_label));

        // An up swipe with nothing revealed opens the filter dialog, whose settings stay hidden
        // until Filter is chosen.
        swipeUp();
        MaterialDialog filter = dialogTitled("Filter vocabulary");
        assertNotNull(filter);
        View settings = filter.getCustomView().findViewById(R.id.filter_settings);
        assertEquals(View.GONE, settings.getVisibility());
        click(filter.getCustomView().findViewById(R.id.filter_radio));
        assertEquals(View.VISIBLE, settings.getVisibility());
        click(filter, DialogAction.POSITIVE);
        assertTrue(SettingsUtil.getFilterEnabled(activity));
        // The count is polled because it does not change at once when the dialog closes.
        waitUntil(() -> shown(R.id.count_label).equals("Count: 1"));
        assertTrue(Arrays.asList("Baum", "tree").contains(shown(R.id.question_meaning_label)));

        swipeDown();
        assertEquals(View.VISIBLE, root.findViewById(R.id.incorrect_image).getVisibility());
        // An up swipe after a reveal hides the answer again, so the next left swipe leaves rank 4.
        swipeUp();
        assertEquals(View.VISIBLE, root.findViewById(R.id.show_image).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.incorrect_image).getVisibility());
        swipeLeft();
        assertEquals(4, stored(activity, word).getRank());

        swipeDown();
        // A left swipe after a reveal drops the rank to 1 and makes the word due now, so the count
        // stays 1.
        swipeLeft();
        Word stored = stored(activity, word);
        assertEquals(1, stored.getRank());
        assertFalse(stored.getQueryDate().isAfterNow());
        assertEquals("Rank 1", shown(R.id.rank_label));
        assertEquals("Count: 1", shown(R.id.count_label));
    }
}
