/*
 * Robolectric tests that drive the learning screen as a user would. Each test starts the main
 * activity, fills the app's cache singleton with German–English words through unit(), and opens
 * the learning screen from the drawer. It walks the four intro pages with intro(), forward() and
 * ok(), then answers words in one of two ways: in the default view by typing and confirming
 * dialogs, or in the reading view by swiping. Counts, timers, toasts and the result grid are
 * checked along the way. The calls must run in order: open, then intro, then answers, since every
 * helper reads views of the screen's current content.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static minodex.vl.activity.LearningTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import minodex.vl.R;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.learning.LearningIntroFragment;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.AttributeUtil;

@RunWith(RobolectricTestRunner.class)
public class LearningActivityTest {

    /**
     * Meanings alternate German, English, so every German word sits at an even index and its
     * English partner follows it; answerTo depends on this order. Four words give "Count: 4".
     */
    private static final String[] ANIMALS = {"Hund", "dog", "Katze", "cat", "Maus", "mouse", "Vogel", "bird"};
    /**
     * Ten pairs, exactly enough for the vocabulary test of 10 in e8.
     */
    private static final String[] TEN = {"eins", "one", "zwei", "two", "drei", "three", "vier", "four", "fünf", "five",
            "sechs", "six", "sieben", "seven", "acht", "eight", "neun", "nine", "zehn", "ten"};

    /** The drawer entry opens the learning screen on the intro. */
    private static LearningActivity open(VLActivity vl) throws Exception {
        return openController(vl).get();
    }

    /**
     * Returns the controller rather than the activity so the restore test can pause it and save
     * its state.
     */
    private static ActivityController<LearningActivity> openController(VLActivity vl) throws Exception {
        drawer(vl, R.id.learn_item);
        // The drawer click only asks for the start; Robolectric records the intent, and the
        // activity is built from it by hand.
        Intent intent = shadowOf(vl).getNextStartedActivity();
        assertEquals(LearningActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle through resume; idle() then lets posted work settle before
        // the intro check.
        ActivityController<LearningActivity> controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        idle();
        // Every caller may rely on starting from the intro fragment.
        assertTrue(controller.get().getCurrentContent() instanceof LearningIntroFragment);
        return controller;
    }

    /** Goes through the intro: the collection, the filter page (optional), the view and the mode; then OK. */
    private static void intro(LearningActivity a, String unit, Consumer<LearningActivity> filterPage, int viewRadio, int modeRadio) throws Exception {
        // The steps follow the pager's pages 0 to 3: collection, filter, view, mode. A radio can
        // only be tapped after forward() has scrolled to its page.
        select(a.findViewById(R.id.unit_library_spinner), unit);
        forward(a);
        if (filterPage != null) filterPage.accept(a);
        forward(a);
        tap(a.findViewById(viewRadio));
        forward(a);
        tap(a.findViewById(modeRadio));
        ok(a);
    }

    private static void forward(LearningActivity a) {
        click(a.findViewById(R.id.forward_button));
        // 600 ms of drawn frames let the smooth pager scroll finish before the next page's views
        // are used.
        frames(a, 600);
    }

    private static void ok(LearningActivity a) throws Exception {
        click(a.findViewById(R.id.ok_button));
        // OK runs the preparation in a task fragment under TASK_FRAGMENT_TAG. Waiting for it to go
        // ensures the session, or the intro with a toast, is in place.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);
        idle();
    }

    private static String text(LearningActivity a, int id) {
        View v = a.findViewById(id);
        // The countdown is a TickerView, which is not a TextView, so its text is read through its
        // own getter.
        return v instanceof TickerView ? ((TickerView) v).getText() : ((TextView) v).getText().toString();
    }

    /** The other translation of the word whose meaning is asked. */
    private static String answerTo(String question, String[] words) {
        // indexOf finds the first match; a question missing from words gives -1, and the lookup
        // below then fails with an index exception.
        int i = Arrays.asList(words).indexOf(question);
        // An even index is German, so its partner is i + 1; an odd index is English, so its
        // partner is i - 1. For example, "cat" is at index 3 and maps to words[2] = "Katze".
        return words[i % 2 == 0 ? i + 1 : i - 1];
    }

    /** Types the answer in the default view and presses the check button. */
    private static MaterialDialog type(LearningActivity a, String answer) {
        ((EditText) a.findViewById(R.id.answer_meaning_input)).setText(answer);
        click(a.findViewById(R.id.check_input_button));
        // Returns the feedback dialog that the check button opened.
        return latestDialog();
    }

    /** Types the right answer and confirms the green dialog. */
    private static void typeRight(LearningActivity a, String[] words) {
        String question = text(a, R.id.question_meaning_label);
        MaterialDialog feedback = type(a, answerTo(question, words));
        // A right answer's dialog carries the question as its title.
        assertEquals(question, feedback.getTitleView().getText().toString());
        click(feedback, DialogAction.POSITIVE);
        // Confirming the dialog clears the input, ready for the next word.
        assertEquals("", text(a, R.id.answer_meaning_input));
    }

    private static View root(LearningActivity a) {
        // Gestures go to the current content fragment's view, which is the session after OK.
        return a.getCurrentContent().getView();
    }

    /** Reveals the answer with a swipe down and checks that it is the other translation. */
    private static void reveal(LearningActivity a, String[] words) {
        // A 400 px downward swipe from the top centre reveals the answer, which must be the
        // partner of the question.
        swipe(root(a), 0, 400);
        assertEquals(answerTo(text(a, R.id.question_meaning_label), words), text(a, R.id.answer_meaning_label));
    }

    /**
     * Checks the intro's page colours during a drag, the visibility of the Back, Forward and OK
     * buttons, and Back navigation.
     */
    @Test
    public void e4_introPagesButtonsColoursAndBack() throws Exception {
        VLActivity vl = startAndAcceptEula();
        unit("Animals", ANIMALS);
        LearningActivity a = open(vl);
        ViewPager pager = a.findViewById(R.id.view_pager);
        View back = a.findViewById(R.id.back_button), forward = a.findViewById(R.id.forward_button), ok = a.findViewById(R.id.ok_button);

        // Page 1: without libraries only the collection spinner is shown; Back is hidden.
        assertEquals(View.GONE, ((View) a.findViewById(R.id.unit_radio).getParent()).getVisibility());
        // Visibility of Back, Forward and OK, in that order.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(back.getVisibility(), forward.getVisibility(), ok.getVisibility()));
        int color1 = AttributeUtil.getColor(a, R.attr.learning_intro_page_color_1);
        int color2 = AttributeUtil.getColor(a, R.attr.learning_intro_page_color_2);
        // Pager pages are found by their tag, which is their index.
        View page1 = pager.findViewWithTag(0), page2 = pager.findViewWithTag(1);
        assertEquals(color1, background(page1));

        // A finger drag half way to page 2 blends both pages to one mixed colour and hides the buttons.
        long t = drag(pager, -pager.getWidth() / 2f);
        int mixed = background(page1);
        assertNotEquals(color1, mixed);
        assertNotEquals(color2, mixed);
        assertEquals(mixed, background(page2));
        assertEquals(View.GONE, forward.getVisibility());
        // Dragged on and let go, the pager settles on page 2, now in its own colour, and Back shows.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pager.getWidth() * 0.1f, pager.getHeight() / 2f, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, pager.getHeight() / 2f, 0));
        frames(a, 600);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(color2, background(page1));
        assertEquals(color2, background(page2));
        assertEquals(View.VISIBLE, back.getVisibility());

        // Page 4: OK replaces Forward; a vocabulary test shows the question-language spinner.
        click(forward);
        frames(a, 600);
        click(forward);
        frames(a, 600);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), Arrays.asList(back.getVisibility(), forward.getVisibility(), ok.getVisibility()));
        View spinner = a.findViewById(R.id.query_language_selection_spinner);
        assertEquals(View.GONE, spinner.getVisibility());
        // Only the vocabulary-test mode shows the question-language spinner; choosing a time mode
        // hides it again.
        tap(a.findViewById(R.id.vocabulary_test_20));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        tap(a.findViewById(R.id.learn_for_five_minutes_radio));
        assertEquals(View.GONE, spinner.getVisibility());

        // Back goes page by page to the first page, then leaves the screen.
        for (int page = 2; page >= 0; page--) {
            a.onBackPressed();
            frames(a, 600);
            assertEquals(page, pager.getCurrentItem());
            assertFalse(a.isFinishing());
        }
        assertEquals(View.GONE, back.getVisibility());
        // Back on the first page finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Checks rank filtering and the toasts for no words and for too few words.
     */
    @Test
    public void e5_preparingTheWordsFiltersByRankAndReportsTooFew() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // Three words at the default rank; Vogel is then set to rank 2 through the cache.
        unit("Animals", "Hund", "dog", "Katze", "cat", "Maus", "mouse");
        Word rank2 = word("Animals", "German", "Vogel", "English", "bird");
        rank2.setRank(2);
        ServiceCacheSingleton.getInstance().updateWord(rank2);
        LearningActivity a = open(vl);
        int[] ranks = {R.id.rank_1_check, R.id.rank_2_check, R.id.rank_3_check, R.id.rank_4_check, R.id.rank_5_check, R.id.rank_6_check};

        // The filter with no rank box checked: no vocabulary, and the intro stays.
        intro(a, "Animals", p -> {
            tap(p.findViewById(R.id.filter_radio));
            // Each tap toggles a box, so from the all-checked start this leaves none checked.
            for (int id : ranks) tap(p.findViewById(id));
        }, R.id.default_view_radio, R.id.without_pause_radio);
        assertEquals(a.getString(R.string.no_vocabulary), ShadowToast.getTextOfLatestToast());
        // Because the intro stays, its last page and its filter boxes remain reachable for the
        // next OK.
        assertTrue(a.getCurrentContent() instanceof LearningIntroFragment);

        // Only rank 2 leaves one word, too few for a test of 10.
        tap(a.findViewById(R.id.rank_2_check));
        tap(a.findViewById(R.id.vocabulary_test_10));
        ok(a);
        assertEquals(a.getString(R.string.not_enough_vocabulary), ShadowToast.getTextOfLatestToast());

        // Without pause the session starts with that one word.
        tap(a.findViewById(R.id.without_pause_radio));
        ok(a);
        assertEquals("Count: 1", text(a, R.id.count_query_label));
        // The question direction may be either, so both meanings are accepted.
        assertTrue(Arrays.asList("Vogel", "bird").contains(text(a, R.id.question_meaning_label)));
    }

    /**
     * Endurance mode: counts never drop in either view, and the question language follows the
     * one-direction filter.
     */
    @Test
    public void e6_enduranceNeverEndsInBothViews() throws Exception {
        VLActivity vl = startAndAcceptEula();
        unit("Animals", ANIMALS);

        // Default view, the filter forcing German → English.
        LearningActivity a = open(vl);
        intro(a, "Animals", p -> {
            tap(p.findViewById(R.id.filter_radio));
            tap(p.findViewById(R.id.consider_language_selection_check));
            select(p.findViewById(R.id.language_selection_spinner_1), "German");
            select(p.findViewById(R.id.language_selection_spinner_2), "English");
            tap(p.findViewById(R.id.only_query_one_direction_check));
        }, R.id.default_view_radio, R.id.without_pause_radio);
        // The intro's pages went with the intro.
        assertEquals(Collections.singletonList(a.getCurrentContent()), a.getSupportFragmentManager().getFragments());
        // Five rounds with four words: right answers never lower the count, and German stays the
        // question language.
        for (int i = 0; i < 5; i++) {
            assertEquals("Count: 4", text(a, R.id.count_query_label));
            assertEquals("German", text(a, R.id.question_language_label));
            typeRight(a, ANIMALS);
        }
        String question = text(a, R.id.question_meaning_label);
        // A wrong answer opens a check dialog that shows the expected meaning and the typed text.
        MaterialDialog check = type(a, "wrong");
        assertEquals(a.getString(R.string.please_check_whether_your_answer_was_correct), check.getTitleView().getText().toString());
        assertEquals(answerTo(question, ANIMALS) + "\nYour answer: wrong", check.getContentView().getText().toString());
        // NEGATIVE marks the answer wrong; the count still stays at 4.
        click(check, DialogAction.NEGATIVE);
        assertEquals("Count: 4", text(a, R.id.count_query_label));
        assertEquals("German", text(a, R.id.question_language_label));

        // Reading view: a swipe down reveals the answer; right and left both move on.
        LearningActivity r = open(vl);
        intro(r, "Animals", null, R.id.reading_view_radio, R.id.without_pause_radio);
        for (int i = 0; i < 4; i++) {
            reveal(r, ANIMALS);
            // Even rounds swipe right (+400), odd rounds swipe left (-400); both clear the answer
            // and move on.
            swipe(root(r), i % 2 == 0 ? 400 : -400, 0);
            assertEquals("", text(r, R.id.answer_meaning_label));
            assertEquals("Count: 4", text(r, R.id.count_query_label));
        }
    }

    /** A learning screen restored from its saved state, as after the process was ended, opens without failing. */
    @Test
    public void e6_restoredLearningScreenOpens() throws Exception {
        VLActivity vl = startAndAcceptEula();
        unit("Animals", ANIMALS);
        ActivityController<LearningActivity> controller = openController(vl);
        intro(controller.get(), "Animals", null, R.id.default_view_radio, R.id.without_pause_radio);
        Bundle state = new Bundle();
        // The state is saved after pause, as on the way to the process ending.
        controller.pause().saveInstanceState(state);
        // A new activity is built from the same intent with the saved bundle, like a restart.
        LearningActivity restored = Robolectric.buildActivity(LearningActivity.class, controller.getIntent()).setup(state).get();
        idle();
        assertEquals("Count: 0", text(restored, R.id.count_query_label));
    }

    @Test
    public void e7_timeCountsDownToDoneInBothViews() throws Exception {
        VLActivity vl = startAndAcceptEula();
        unit("Animals", ANIMALS);

        LearningActivity a = open(vl);
        intro(a, "Animals", null, R.id.default_view_radio, R.id.learn_for_three_minutes_radio);
        // The three-minute mode starts the ticker at 03:00; one second later it shows 02:59.
        assertEquals("03:00", text(a, R.id.ticker_view));
        seconds(1);
        assertEquals("02:59", text(a, R.id.ticker_view));
        typeRight(a, ANIMALS);
        // In a time mode, a right answer leaves the count at 4.
        assertEquals("Count: 4", text(a, R.id.count_query_label));
        // 1 + 179 seconds makes the full 180, so the ticker shows Done and the cards and count are
        // hidden.
        seconds(179);
        assertEquals("Done", text(a, R.id.ticker_view));
        assertEquals(View.GONE, a.findViewById(R.id.question_card_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.answer_card_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.count_query_label).getVisibility());

        LearningActivity r = open(vl);
        intro(r, "Animals", null, R.id.reading_view_radio, R.id.learn_for_ten_minutes_radio);
        assertEquals("10:00", text(r, R.id.ticker_view));
        reveal(r, ANIMALS);
        swipe(root(r), 400, 0);
        assertEquals("", text(r, R.id.answer_meaning_label));
        // 600 seconds are the full ten minutes.
        seconds(600);
        assertEquals("Done", text(r, R.id.ticker_view));
        assertEquals(View.GONE, r.findViewById(R.id.question_card_view).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.count_query_label).getVisibility());
    }

    /**
     * Vocabulary test of 10: the mistake count and the result grid in both views.
     */
    @Test
    public void e8_vocabularyTestShowsTheMistakesInBothViews() throws Exception {
        VLActivity vl = startAndAcceptEula();
        unit("Numbers", TEN);

        // Default view: 7 right, 2 wrong typed answers, 1 empty answer not known.
        LearningActivity a = open(vl);
        intro(a, "Numbers", null, R.id.default_view_radio, R.id.vocabulary_test_10);
        for (int i = 0; i < 10; i++) {
            // The count falls from 10 by one per answer.
            assertEquals("Count: " + (10 - i), text(a, R.id.count_query_label));
            // The question language spinner starts on the first language, English.
            assertEquals("English", text(a, R.id.question_language_label));
            if (i < 7) {
                typeRight(a, TEN);
            } else {
                // Rounds 7 and 8 type "falsch7" and "falsch8"; round 9 sends an empty answer,
                // which asks whether the answer was known.
                MaterialDialog check = type(a, i < 9 ? "falsch" + i : "");
                if (i == 9) assertEquals(a.getString(R.string.did_you_know_the_answer_question_mark), check.getTitleView().getText().toString());
                click(check, DialogAction.NEGATIVE);
            }
        }
        assertNotNull(findText(root(a), "Mistakes: 3"));
        // Three red cards (two wrong, one empty), but only the two typed answers are shown struck
        // through.
        assertEquals(Arrays.asList(3, Arrays.asList("falsch7", "falsch8")), results(a));

        // Reading view: 8 swipes right, 2 left; a swipe up hides the answer and blocks the grade.
        LearningActivity r = open(vl);
        intro(r, "Numbers", null, R.id.reading_view_radio, R.id.vocabulary_test_10);
        reveal(r, TEN);
        // The up swipe hides the revealed answer, so the following right swipe grades nothing and
        // the count stays 10.
        swipe(root(r), 0, -400);
        swipe(root(r), 400, 0);
        assertEquals("Count: 10", text(r, R.id.count_query_label));
        for (int i = 0; i < 10; i++) {
            assertEquals("Count: " + (10 - i), text(r, R.id.count_query_label));
            reveal(r, TEN);
            // Eight right swipes then two left, so two mistakes and no struck answers, since
            // nothing was typed.
            swipe(root(r), i < 8 ? 400 : -400, 0);
        }
        assertNotNull(findText(root(r), "Mistakes: 2"));
        assertEquals(Arrays.asList(2, Arrays.asList()), results(r));
    }

    /** Scrolls through the result grid: the number of red cards and the struck-through answers. */
    private static List<Object> results(LearningActivity a) {
        // Returns [red card count, struck answers sorted], comparable with Arrays.asList(n, list).
        RecyclerView list = find(root(a), RecyclerView.class);
        int red = 0;
        List<String> struck = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and given 32 ms of frames so its view holder is bound
            // before it is read.
            list.scrollToPosition(p);
            frames(a, 32);
            CardView card = (CardView) list.findViewHolderForAdapterPosition(p).itemView;
            // A card counts as red when its background equals R.color.red.
            if (card.getCardBackgroundColor().getDefaultColor() == a.getResources().getColor(R.color.red)) red++;
            TextView given = card.findViewById(R.id.result_given_answer_text);
            if (given.getVisibility() == View.VISIBLE && (given.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0) {
                struck.add(given.getText().toString());
            }
        }
        // Sorting makes the result independent of the grid's order.
        Collections.sort(struck);
        return Arrays.asList(red, struck);
    }

    /**
     * Each-one-time-correct mode ends with a mistakes toast once every translation of every word
     * has been answered right.
     */
    @Test
    public void e9_oneTimeCorrectEndsWithTheMistakesToastInBothViews() throws Exception {
        VLActivity vl = startAndAcceptEula();
        String[] pair = {"Hund", "dog", "Katze", "cat"};
        unit("Pair", pair);

        // Default view: a wrong answer counts, then each translation of both words once right.
        LearningActivity a = open(vl);
        intro(a, "Pair", null, R.id.default_view_radio, R.id.each_vocabulary_one_time_correct);
        // Two words give "Count: 2".
        assertEquals("Count: 2", text(a, R.id.count_query_label));
        click(type(a, "falsch"), DialogAction.NEGATIVE);
        // The toast record is cleared so that the null checks below only see toasts from the
        // answers that follow.
        ShadowToast.reset();
        // Four right answers, one for each direction of both words; no toast appears before the
        // last one.
        for (int i = 0; i < 4; i++) {
            assertNull(ShadowToast.getLatestToast());
            typeRight(a, pair);
        }
        assertEquals("Mistakes: 1", ShadowToast.getTextOfLatestToast());
        assertEquals("Count: 0", text(a, R.id.count_query_label));

        // Reading view: four right swipes.
        LearningActivity r = open(vl);
        intro(r, "Pair", null, R.id.reading_view_radio, R.id.each_vocabulary_one_time_correct);
        ShadowToast.reset();
        for (int i = 0; i < 4; i++) {
            assertNull(ShadowToast.getLatestToast());
            reveal(r, pair);
            swipe(root(r), 400, 0);
        }
        // No wrong swipes, so zero mistakes, and the question card is gone.
        assertEquals("Mistakes: 0", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, r.findViewById(R.id.question_card_view).getVisibility());
    }

    private static int background(View view) {
        // Works only while the page background is a ColorDrawable; any other drawable fails with a
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A finger put down near the right edge and dragged by dx in 10 moves, held; returns the time of the last move. */
    private static long drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starts at 95% of the width, vertically centred.
        float x = view.getWidth() * 0.95f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 50 ms apart, the i-th at dx·i/10. For dx = -w/2, the finger ends at 0.45w.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        idle();
        // No UP event is sent, so the finger stays down; t + 500 is the time of the last move,
        // from which callers continue the gesture.
        return t + 500;
    }
}
