/*
 * Drives the vocabulary editor of VLActivity through its UI in Robolectric: words are stored with
 * helper methods, the editor is opened from the drawer, and rows, dialogs, toasts and the action
 * mode are read back. Each test starts a fresh activity and keeps it in the activity field, which
 * the private helpers use. Changes are checked both on screen and in the stored words, via stored,
 * storedMeanings and the DAOs.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.WordTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.VocabularyRecyclerAdapter;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class EditorFragmentTest {

    /**
     * Set at the start of each test; list, openEditor and chooseFromSelection read it.
     */
    private VLActivity activity;

    private RecyclerView list() {
        return activity.findViewById(R.id.word_recycler_view);
    }

    private void openEditor() {
        drawer(activity, R.id.editor_item);
    }

    /**
     * Only works while a selection is active, since it calls the action-mode menu; idle lets the
     * menu's dialog appear before the latest one is returned.
     */
    private MaterialDialog chooseFromSelection(int itemId) {
        assertTrue(actionModeMenu(activity).performIdentifierAction(itemId, 0));
        idle();
        return latestDialog();
    }

    /**
     * Assumes the button's background is a ColorDrawable; its colour shows which rank button is
     * selected.
     */
    private static int background(MaterialDialog dialog, int buttonId) {
        return ((android.graphics.drawable.ColorDrawable) dialog.getCustomView().findViewById(buttonId).getBackground()).getColor();
    }

    /** D4: All lists every non-archived word, Filter only the current unit's; the search applies on its button. */
    @Test
    public void browseAndSearch() throws Exception {
        activity = startAndAcceptEula();
        dueWord(activity, 1, "de", "Haus", "en", "house");
        // Due 51 h 30 min from now, that is 2 days 3.5 h, which the row shows as "2 3h".
        word(activity.currentUnit(), 2, DateTime.now().plusHours(51).plusMinutes(30), new Translation("de", "Baum"), new Translation("en", "tree"));
        ServiceCacheSingleton.getInstance().createUnit(new Unit("B"));
        word("B", 1, DateTime.now().minusDays(2), new Translation("de", "Hausboot"), new Translation("en", "houseboat"));
        openEditor();
        // All shows the other unit's word too; the order matches the query dates, the earliest
        // first.
        assertEquals(Arrays.asList("de: Hausboot", "de: Haus", "de: Baum"), shownRows(list()));
        View baum = row(list(), "de: Baum");
        assertEquals("en: tree", text(baum, R.id.entry_language_2));
        assertEquals("2", text(baum, R.id.entry_rank));
        assertEquals("2 3h", text(baum, R.id.entry_days));
        assertEquals("Now", text(row(list(), "de: Haus"), R.id.entry_days));

        EditText search = activity.findViewById(R.id.search_input);
        // Typing alone does not filter: all three rows stay until the search button is pressed.
        search.setText("HAUS");
        idle();
        assertEquals(3, shownRows(list()).size());
        // The search ignores case and matches part of a word, so "HAUS" finds both Haus and
        // Hausboot.
        click(activity.findViewById(R.id.search_button));
        assertEquals(Arrays.asList("de: Hausboot", "de: Haus"), shownRows(list()));
        // Clearing the field restores the full list without a button press.
        search.setText("");
        idle();
        assertEquals(3, shownRows(list()).size());

        // Filter stores its state, shows the filter button and subtitle, and drops unit B's
        // Hausboot.
        click(activity.findViewById(R.id.filter_radio));
        assertTrue(SettingsUtil.getFilterEnabled(activity));
        assertEquals("Filtered vocabulary", activity.getSupportActionBar().getSubtitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_button).getVisibility());
        assertEquals(Arrays.asList("de: Haus", "de: Baum"), shownRows(list()));
        click(activity.findViewById(R.id.all_radio));
        assertFalse(SettingsUtil.getFilterEnabled(activity));
        assertEquals(3, shownRows(list()).size());
    }

    /** D5: "date of construction" with Ascending puts the newest word first and is stored. */
    @Test
    public void sortByCreationDate() throws Exception {
        activity = startAndAcceptEula();
        String unit = activity.currentUnit();
        // The two dates differ in order, so sorting by creation date gives an order unlike the
        // first one shown.
        word(unit, 1, DateTime.now().minusDays(10), DateTime.now().minusDays(5), new Translation("de", "alt"), new Translation("en", "old"));
        word(unit, 1, DateTime.now().minusDays(1), DateTime.now().minusDays(3), new Translation("de", "neu"), new Translation("en", "new"));
        word(unit, 1, DateTime.now().minusDays(5), DateTime.now().minusDays(1), new Translation("de", "mittel"), new Translation("en", "middle"));
        openEditor();
        // Before any sorting is chosen, the rows follow the second dates, the earliest first.
        assertEquals(Arrays.asList("de: alt", "de: neu", "de: mittel"), shownRows(list()));

        // The floating button opens the sorting dialog.
        click(activity.findViewById(R.id.fab));
        MaterialDialog dialog = latestDialog();
        tapRow(dialog.getWindow().getDecorView(), "Date of construction");
        click(dialog, DialogAction.POSITIVE);
        // Waits for the list to resort, since the new order may not show at once.
        waitUntil(() -> shownRows(list()).get(0).equals("de: neu"));
        assertEquals(Arrays.asList("de: neu", "de: mittel", "de: alt"), shownRows(list()));
        assertEquals("CREATION_DATE", SettingsUtil.getPreferences(activity).getString("SORTING_SORT_BY", null));
        assertTrue(SettingsUtil.getPreferences(activity).getBoolean("SORTING_ASCENDING", false));
    }

    /** D6: a long press starts the selection; taps toggle rows and switch the menu; none selected ends it. */
    @Test
    public void selectWordsWithContextualBar() throws Exception {
        activity = startAndAcceptEula();
        dueWord(activity, 1, "de", "Haus", "en", "house");
        dueWord(activity, 1, "de", "Baum", "en", "tree");
        openEditor();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // A plain tap while nothing is selected starts no selection.
        tapRow(list(), "de: Haus");
        assertNull(actionModeBar(activity));

        longPressRow(list(), "de: Haus");
        assertEquals("Selection", actionModeBar(activity).getTitle().toString());
        assertEquals("One word", actionModeBar(activity).getSubtitle().toString());
        assertNotNull(actionModeMenu(activity).findItem(R.id.edit_selected_word_item));
        // The navigation drawer is locked shut while the selection lasts.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(GravityCompat.START));

        tapRow(list(), "de: Baum");
        assertEquals("2 words", actionModeBar(activity).getSubtitle().toString());
        // Editing is offered only for a single word, while moving stays available for two.
        assertNull(actionModeMenu(activity).findItem(R.id.edit_selected_word_item));
        assertNotNull(actionModeMenu(activity).findItem(R.id.move_selected_words_item));

        tapRow(list(), "de: Baum");
        assertEquals("One word", actionModeBar(activity).getSubtitle().toString());
        assertNotNull(actionModeMenu(activity).findItem(R.id.edit_selected_word_item));

        tapRow(list(), "de: Haus");
        // Deselecting the last word ends the action mode and unlocks the drawer.
        assertNull(actionModeBar(activity));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    /** D7: editing text and rank stores both, with the query date counted from now; an empty field saves nothing. */
    @Test
    public void editWord() throws Exception {
        activity = startAndAcceptEula();
        Word word = dueWord(activity, 3, "de", "Haus", "en", "house");
        openEditor();
        longPressRow(list(), "de: Haus");
        MaterialDialog dialog = chooseFromSelection(R.id.edit_selected_word_item);
        assertEquals("Edit word", dialog.getTitleView().getText().toString());
        View question = dialog.getCustomView().findViewById(R.id.question_card_view);
        ((EditText) question.findViewById(R.id.meaning_input_1)).setText(" Haus  am See ");
        // The time_6 colour marks the selected rank button, here first the word's rank 3.
        int green = activity.getResources().getColor(R.color.time_6);
        assertEquals(green, background(dialog, R.id.rank_3_button));
        click(dialog.getCustomView().findViewById(R.id.rank_6_button));
        assertEquals(green, background(dialog, R.id.rank_6_button));
        assertNotEquals(green, background(dialog, R.id.rank_3_button));
        click(dialog, DialogAction.POSITIVE);

        assertEquals("The changes have been saved", toast());
        Word stored = stored(activity, word);
        assertEquals(6, stored.getRank());
        // Rank 6 puts the next query 360 days after the save.
        assertEquals(360, daysUntil(stored.getQueryDate()));
        assertEquals(Arrays.asList("de:Haus am See", "en:house"), storedMeanings(activity, word));
        assertEquals("6", text(row(list(), "de: Haus am See"), R.id.entry_rank));

        longPressRow(list(), "de: Haus am See");
        dialog = chooseFromSelection(R.id.edit_selected_word_item);
        View answer = dialog.getCustomView().findViewById(R.id.answer_card_view);
        ((EditText) answer.findViewById(R.id.meaning_input_1)).setText(" ");
        click(dialog.getCustomView().findViewById(R.id.rank_1_button));
        click(dialog, DialogAction.POSITIVE);
        assertEquals("The changes could not be saved", toast());
        assertFalse(dialog.isShowing());
        assertEquals(6, stored(activity, word).getRank());
        assertEquals(Arrays.asList("de:Haus am See", "en:house"), storedMeanings(activity, word));
    }

    /** D8: the information of a stored translation is replaced and the word's query date moves (rank 4: 30 days). */
    @Test
    public void editStoredInformation() throws Exception {
        activity = startAndAcceptEula();
        // Stored with one information entry on the German translation, so the edit dialog starts
        // with one row.
        Word word = word(activity.currentUnit(), 4, DateTime.now().minusDays(1),
                translation("de", "Haus", new Information("Plural", "Häuser")), new Translation("en", "house"));
        // A new start reads the word back from the database, as after any later launch.
        activity = start().get();
        openEditor();
        longPressRow(list(), "de: Haus");
        MaterialDialog wordDialog = chooseFromSelection(R.id.edit_selected_word_item);
        // The information button closes the word dialog and opens the separate information dialog.
        click(wordDialog.getCustomView().findViewById(R.id.question_card_view).findViewById(R.id.information_edit_button_1));
        assertFalse(wordDialog.isShowing());

        MaterialDialog dialog = dialogTitled("Edit information");
        RecyclerView rows = (RecyclerView) dialog.getCustomView();
        // The first row is filled with the stored label.
        assertEquals("Plural", ((EditText) rows.getChildAt(0).findViewById(R.id.label_input)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.text_input)).setText("Häuser (pl.)");
        click(rows.getChildAt(0).findViewById(R.id.action_button));
        click(rows.getChildAt(1).findViewById(R.id.action_button));
        // A quick second tap on a row's remove button, while the row is still going, removes nothing more.
        View remove = rows.getChildAt(1).findViewById(R.id.action_button);
        remove.performClick();
        remove.performClick();
        idle();
        // The row is fetched by adapter position because child indexes may no longer match after
        // rows were added and removed.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) second.findViewById(R.id.label_input)).setText("Genus");
        ((EditText) second.findViewById(R.id.text_input)).setText("n");
        click(dialog, DialogAction.POSITIVE);

        assertEquals("The changes have been saved", toast());
        // Exactly two entries remain: the stored one with new text and the newly added Genus.
        List<Information> information = activity.getHelper().getInformationDao().queryForAll();
        assertEquals(2, information.size());
        assertEquals("Plural: Häuser (pl.)", information.get(0).getLabel() + ": " + information.get(0).getText());
        assertEquals("Genus: n", information.get(1).getLabel() + ": " + information.get(1).getText());
        assertEquals(30, daysUntil(stored(activity, word).getQueryDate()));
    }

    /** D9: words move to another collection; moved into an archived one they leave the list, rank and dates unchanged. */
    @Test
    public void moveWords() throws Exception {
        activity = startAndAcceptEula();
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        cache.createUnit(new Unit("B"));
        Unit archive = new Unit("Archive");
        cache.createUnit(archive);
        // The unit is archived before any word is added, so only the move can put words into it.
        cache.archiveUnit(archive, activity);
        Word haus = dueWord(activity, 2, "de", "Haus", "en", "house");
        Word baum = dueWord(activity, 5, "de", "Baum", "en", "tree");
        Word auto = dueWord(activity, 1, "de", "Auto", "en", "car");
        // Kept to prove that moving leaves the query date unchanged.
        DateTime hausQueryDate = stored(activity, haus).getQueryDate();
        openEditor();

        longPressRow(list(), "de: Auto");
        MaterialDialog dialog = chooseFromSelection(R.id.move_selected_words_item);
        assertEquals("Move to", dialog.getTitleView().getText().toString());
        tapRow(dialog.getWindow().getDecorView(), "B");
        click(dialog, DialogAction.POSITIVE);
        assertEquals("B", stored(activity, auto).getUnit().getName());
        // Moved into the unarchived unit B, the word stays in the All list.
        assertEquals(3, shownRows(list()).size());

        longPressRow(list(), "de: Haus");
        tapRow(list(), "de: Baum");
        dialog = chooseFromSelection(R.id.move_selected_words_item);
        // Archived units carry an "(Archived)" suffix in the move dialog.
        tapRow(dialog.getWindow().getDecorView(), "Archive (Archived)");
        click(dialog, DialogAction.POSITIVE);
        assertEquals(activity.getResources().getQuantityString(R.plurals.the_words_were_moved, 2), toast());
        assertEquals(Arrays.asList("de: Auto"), shownRows(list()));
        // The move ends the selection, and the moved words leave the list.
        assertNull(actionModeBar(activity));
        Word storedHaus = stored(activity, haus);
        assertEquals("Archive", storedHaus.getUnit().getName());
        assertEquals(2, storedHaus.getRank());
        assertEquals(hausQueryDate, storedHaus.getQueryDate());
        assertEquals(5, stored(activity, baum).getRank());
        assertEquals("Archive", stored(activity, baum).getUnit().getName());
    }

    /** A row taken out of the list leaves the selection on the same word. */
    @Test
    public void removedRowKeepsTheSelectionOnItsWord() throws Exception {
        activity = startAndAcceptEula();
        dueWord(activity, 1, "de", "Haus", "en", "house");
        dueWord(activity, 1, "de", "Baum", "en", "tree");
        dueWord(activity, 1, "de", "Auto", "en", "car");
        openEditor();
        // The third row is selected by position, whatever word it shows.
        longPressRow(list(), shownRows(list()).get(2));
        VocabularyRecyclerAdapter adapter = (VocabularyRecyclerAdapter) list().getAdapter();
        Word selected = adapter.getItem(2);
        // Removing the first row shifts the selected word to index 1, yet the selection still
        // holds that word.
        adapter.removeItem(0);
        assertEquals(Arrays.asList(selected), adapter.getSelectedWords());
    }

    /** D10: the confirmed selection is deleted with its translations (several words, then one). */
    @Test
    public void deleteWords() throws Exception {
        activity = startAndAcceptEula();
        dueWord(activity, 1, "de", "Haus", "en", "house");
        dueWord(activity, 1, "de", "Baum", "en", "tree");
        Word auto = dueWord(activity, 1, "de", "Auto", "en", "car");
        openEditor();

        longPressRow(list(), "de: Haus");
        tapRow(list(), "de: Baum");
        MaterialDialog dialog = chooseFromSelection(R.id.delete_selected_words_item);
        // Dialog title and toast use plural resources chosen by the number of words selected.
        assertEquals(activity.getResources().getQuantityString(R.plurals.delete_words, 2), dialog.getTitleView().getText().toString());
        click(dialog, DialogAction.POSITIVE);
        assertEquals(activity.getResources().getQuantityString(R.plurals.the_words_were_deleted, 2), toast());
        assertEquals(Arrays.asList("de: Auto"), shownRows(list()));
        assertEquals(1, activity.getHelper().getWordDao().countOf());
        // Only Auto's two translations remain, so deleting a word also deletes its translations.
        assertEquals(2, activity.getHelper().getTranslationDao().countOf());

        longPressRow(list(), "de: Auto");
        click(chooseFromSelection(R.id.delete_selected_words_item), DialogAction.POSITIVE);
        assertEquals(activity.getResources().getQuantityString(R.plurals.the_words_were_deleted, 1), toast());
        assertNull(stored(activity, auto));
        assertEquals(0, activity.getHelper().getTranslationDao().countOf());
        // After the last word is deleted, the list is empty and no translations remain stored.
        assertEquals(0, shownRows(list()).size());
    }
}
