/*
 * Robolectric tests for the word-entry screen: typed or picked languages, saving a pair, the
 * language favourites dialog and information rows attached to a new word. Each test sets the
 * activity field, drives the views, saves with the save button, then checks the cache's
 * non-archived words and, through WordTestSupport helpers, what was stored. While no vocabulary
 * exists the languages are typed into text fields; once words exist they come from spinners.
 * Seeding is done before the drawer opens the input screen so it picks up the existing languages.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.WordTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class InputFragmentTest {

    /**
     * Assigned at the start of every test; edit and spinner read views from it, so they may only
     * be called afterwards.
     */
    private VLActivity activity;

    private EditText edit(int id) {
        return activity.findViewById(id);
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    /**
     * Fails unless exactly one non-archived word exists, then returns that word.
     */
    private Word onlyWord() {
        List<Word> words = ServiceCacheSingleton.getInstance().getNotArchivedWords();
        assertEquals(1, words.size());
        return words.get(0);
    }

    /** D1: on an empty database the languages are typed; the pair is stored collapsed, rank 1, due, in the current unit. */
    @Test
    public void enterWordPairWithTypedLanguages() throws Exception {
        activity = startAndAcceptEula();
        drawer(activity, R.id.input_item);
        assertEquals(View.VISIBLE, edit(R.id.language_input_1).getVisibility());
        // On an empty database the text fields are shown and the spinners hidden.
        assertEquals(View.GONE, spinner(R.id.language_selection_spinner_1).getVisibility());

        // With the whitespace setting at its default, " de " is stored as "de" and "  Haus   am
        // See " as "Haus am See": ends trimmed and inner runs of spaces collapsed to one.
        edit(R.id.language_input_1).setText(" de ");
        edit(R.id.meaning_input_1).setText("  Haus   am  See ");
        edit(R.id.language_input_2).setText("en");
        // The hint of meaning 2 already follows the language typed in field 2.
        assertEquals("Meaning in en", edit(R.id.meaning_input_2).getHint().toString());
        edit(R.id.meaning_input_2).setText("house");
        click(activity.findViewById(R.id.save_word_button));

        Word word = stored(activity, onlyWord());
        assertEquals(Arrays.asList("de:Haus am See", "en:house"), storedMeanings(activity, word));
        assertEquals(1, word.getRank());
        // A query date not after now means the new word is due at once.
        assertFalse(word.getQueryDate().isAfterNow());
        assertEquals(activity.currentUnit(), word.getUnit().getName());
        // The fields are cleared, the focus is back on meaning 1, the count is updated and the
        // languages now come from the spinners.
        assertEquals("", edit(R.id.meaning_input_1).getText().toString());
        assertEquals("", edit(R.id.meaning_input_2).getText().toString());
        assertTrue(edit(R.id.meaning_input_1).isFocused());
        assertEquals("All vocabulary without archive: 1", text(activity.getWindow().getDecorView(), R.id.total_number_label));
        assertEquals(View.VISIBLE, spinner(R.id.language_selection_spinner_1).getVisibility());
        assertEquals("de", spinner(R.id.language_selection_spinner_1).getSelectedItem());
        assertEquals("en", spinner(R.id.language_selection_spinner_2).getSelectedItem());
    }

    /** D1: picked languages; with the whitespace setting off the meaning is kept as typed; an empty meaning only moves the focus. */
    @Test
    public void pickedLanguagesKeepSpacesWhenSettingIsOffAndEmptyMeaningOnlyMovesFocus() throws Exception {
        activity = startAndAcceptEula();
        // A seeded word gives the languages de and en, which switches the screen to spinners.
        dueWord(activity, 1, "de", "Haus", "en", "house");
        // commit writes the setting synchronously, before the input screen is opened and reads it.
        SettingsUtil.getPreferences(activity).edit().putBoolean("REMOVE_WHITESPACES_WHEN_ENTERING_NEW_WORDS", false).commit();
        drawer(activity, R.id.input_item);
        assertEquals(View.GONE, edit(R.id.language_input_1).getVisibility());

        // Index 1 of spinner 1 shows en and index 0 of spinner 2 shows de, as the later asserts
        // confirm, so the spinner lists order de before en.
        spinner(R.id.language_selection_spinner_1).setSelection(1);
        spinner(R.id.language_selection_spinner_2).setSelection(0);
        // Lets the selection listeners run so the meaning hints follow the new languages.
        idle();
        assertEquals("Meaning in en", edit(R.id.meaning_input_1).getHint().toString());
        // With the setting off, " a  b " is kept exactly, stored as "en: a  b ".
        edit(R.id.meaning_input_1).setText(" a  b ");
        click(activity.findViewById(R.id.save_word_button));
        // Meaning 2 is empty: it gets the focus, nothing is stored and no message is shown.
        assertTrue(edit(R.id.meaning_input_2).isFocused());
        assertEquals(1, ServiceCacheSingleton.getInstance().getNotArchivedWords().size());
        assertEquals(0, ShadowToast.shownToastCount());

        edit(R.id.meaning_input_2).setText("c");
        click(activity.findViewById(R.id.save_word_button));
        List<Word> words = ServiceCacheSingleton.getInstance().getNotArchivedWords();
        assertEquals(2, words.size());
        // The order of returned words is not relied on: the new word is the one whose first
        // translation is not the seeded Haus.
        Word newWord = words.get(0).getTranslations().iterator().next().getMeaning().equals("Haus") ? words.get(1) : words.get(0);
        assertEquals(Arrays.asList("en: a  b ", "de:c"), storedMeanings(activity, newWord));
        // Saving also stores the picked languages as input languages A and B.
        assertEquals("en", SettingsUtil.getInputLanguageA(activity));
        assertEquals("de", SettingsUtil.getInputLanguageB(activity));
    }

    /** D2: no vocabulary gives a toast; otherwise each direction is a favourite and picking one sets both spinners. */
    @Test
    public void languageFavourites() throws Exception {
        activity = startAndAcceptEula();
        drawer(activity, R.id.input_item);
        click(activity.findViewById(R.id.language_favorites_button));
        // Tapping favourites before any vocabulary exists only shows this toast.
        assertEquals("No vocabulary", toast());

        dueWord(activity, 1, "de", "Haus", "en", "house");
        dueWord(activity, 1, "en", "tree", "de", "Baum");
        // Reopened after seeding so the screen reloads its languages.
        drawer(activity, R.id.input_item);
        click(activity.findViewById(R.id.language_favorites_button));
        MaterialDialog dialog = dialogTitled("Favorites");
        // One entry per language direction among the stored words, with a fixed separator; the two
        // seeded words give de-en and en-de.
        assertEquals(Arrays.asList("de  -  en", "en  -  de"), dialog.getItems().stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
        // Picking an entry closes the dialog and sets both spinners and the hint.
        tapRow(dialog.getWindow().getDecorView(), "en  -  de");
        assertFalse(dialog.isShowing());
        assertEquals("en", spinner(R.id.language_selection_spinner_1).getSelectedItem());
        assertEquals("de", spinner(R.id.language_selection_spinner_2).getSelectedItem());
        assertEquals("Meaning in en", edit(R.id.meaning_input_1).getHint().toString());
    }

    /** D3: information rows typed for a new word are stored with it; empty rows are dropped. */
    @Test
    public void informationOnNewWord() throws Exception {
        activity = startAndAcceptEula();
        drawer(activity, R.id.input_item);
        // Opens the information editor for translation 1 before the word exists.
        click(activity.findViewById(R.id.information_edit_button_1));
        MaterialDialog dialog = dialogTitled("Edit information");
        View rows = dialog.getCustomView();
        ((EditText) rows.findViewById(R.id.label_input)).setText("Plural");
        ((EditText) rows.findViewById(R.id.text_input)).setText("Häuser");
        // The action button adds the typed row; the list then holds two items, yet only one is
        // stored below because empty rows are dropped.
        click(rows.findViewById(R.id.action_button));
        assertEquals(2, ((RecyclerView) rows).getAdapter().getItemCount());
        click(dialog, DialogAction.POSITIVE);

        edit(R.id.language_input_1).setText("de");
        edit(R.id.meaning_input_1).setText("Haus");
        edit(R.id.language_input_2).setText("en");
        edit(R.id.meaning_input_2).setText("house");
        click(activity.findViewById(R.id.save_word_button));

        Word word = onlyWord();
        // Information is read straight from its DAO, bypassing the cache.
        List<Information> information = activity.getHelper().getInformationDao().queryForAll();
        assertEquals(1, information.size());
        assertEquals("Plural", information.get(0).getLabel());
        assertEquals("Häuser", information.get(0).getText());
        Translation german = activity.getHelper().getTranslationDao().queryForEq(Translation.MEANING_NAME, "Haus").get(0);
        // The stored row is linked to the German translation, which in turn belongs to the saved
        // word.
        assertEquals(german.getId(), information.get(0).getTranslation().getId());
        assertEquals(word.getId(), german.getWord().getId());

        // After the save the information is reset: the next word gets none.
        click(activity.findViewById(R.id.information_edit_button_1));
        // An empty label field after saving shows the pending information was reset.
        assertEquals("", ((EditText) dialogTitled("Edit information").getCustomView().findViewById(R.id.label_input)).getText().toString());
    }
}
