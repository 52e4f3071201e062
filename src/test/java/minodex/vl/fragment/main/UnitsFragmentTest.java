/*
 * Drives the collections screen under Robolectric: each test starts the activity with its default
 * current unit "Collection1", adds units with words through the singleton cache, opens the screen
 * from the drawer and acts on rows through their buttons or options popup. Row text, toasts, the
 * editor's word count and the stored units are then checked. Selecting, unarchiving and removing
 * are followed by waiting until the fragment tagged `TASK_FRAGMENT_TAG` is gone; only after that
 * are results asserted.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.MainScreenSupport.*;
import static org.junit.Assert.*;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class UnitsFragmentTest {

    /**
     * Navigates to the editor and counts the adapter's items, not just the laid-out rows; the
     * caller is left on the editor, so it must open another screen again before using rows there.
     */
    private static int wordsInEditor(VLActivity activity) {
        drawer(activity, R.id.editor_item);
        RecyclerView words = activity.findViewById(R.id.word_recycler_view);
        return words.getAdapter().getItemCount();
    }

    /** B1: sorted rows with state label, cache state and the buttons each state allows. */
    @Test
    public void listShowsStateCacheAndButtonsOfEachUnit() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Unit "b" has 2 words; unit "a" gets 1 word and is then archived.
        unitWithWords("b", 2);
        ServiceCacheSingleton.getInstance().archiveUnit(unitWithWords("a", 1), activity);
        drawer(activity, R.id.collections_item);

        RecyclerView list = activity.findViewById(R.id.unit_recycler_view);
        // Lays out the list so each position has a view holder; without it
        // `findViewHolderForAdapterPosition` can return null.
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.unit_name));
        }
        // Plain String comparison would put "Collection1" first, since 'C' precedes 'a', so the
        // list does not sort that way.
        assertEquals(List.of("a", "b", "Collection1"), names);

        View archived = unitRow(activity, "a");
        assertEquals("(Archived)", text(archived, R.id.unit_state));
        assertEquals("Not cached", text(archived, R.id.cache_state));
        assertEquals(View.GONE, archived.findViewById(R.id.unit_selection_button).getVisibility());
        // An archived row keeps its archive button, which unarchives it, as the unarchive test
        // shows.
        assertEquals(View.VISIBLE, archived.findViewById(R.id.unit_archive_button).getVisibility());

        View plain = unitRow(activity, "b");
        assertEquals("", text(plain, R.id.unit_state));
        // A loaded unit shows its word count, here 2.
        assertEquals("Vocabulary: 2", text(plain, R.id.cache_state));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.unit_selection_button).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.unit_archive_button).getVisibility());

        View current = unitRow(activity, "Collection1");
        assertEquals("Current collection", text(current, R.id.unit_state));
        // The current unit can be neither selected nor archived, so both buttons are gone.
        assertEquals(View.GONE, current.findViewById(R.id.unit_selection_button).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.unit_archive_button).getVisibility());
    }

    /** B2: the FAB asks for a name; "/" becomes "_"; a taken name is refused with a toast. */
    @Test
    public void fabCreatesCollection() throws Exception {
        VLActivity activity = startAndAcceptEula();
        drawer(activity, R.id.collections_item);
        click(activity.findViewById(R.id.fab));
        MaterialDialog dialog = dialogTitled("Create collection");
        // The create button stays disabled while the name is empty.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        // Both flags are combined with bitwise OR: plain text input with suggestions turned off.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, input(dialog).getInputType());
        // The slash is replaced by an underscore, so the unit appears as "A_B".
        enter(dialog, "A/B");
        assertEquals("The collection was created successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(unitRow(activity, "A_B"));
        assertFalse(ServiceCacheSingleton.getInstance().getUnit("A_B").isArchived());

        click(activity.findViewById(R.id.fab));
        // Entering the name just created is refused with the failure toast.
        enter(dialogTitled("Create collection"), "A_B");
        assertEquals("The collection was not created", ShadowToast.getTextOfLatestToast());
        // Two units: "Collection1" and "A_B"; the refused name added nothing.
        assertEquals(2, ServiceCacheSingleton.getInstance().allUnits().size());
    }

    /** B3: the select button makes the unit current, and the filtered editor shows only its words. */
    @Test
    public void selectButtonMakesUnitCurrent() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // The current unit gets 2 words and "b" gets 1, so a filter on the current unit tells them
        // apart.
        addWords(ServiceCacheSingleton.getInstance().getUnit("Collection1"), 2);
        unitWithWords("b", 1);
        drawer(activity, R.id.collections_item);
        click(unitRow(activity, "b").findViewById(R.id.unit_selection_button));
        // Selection runs through the task fragment, so assertions wait until it is gone.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);

        assertEquals("b", activity.currentUnit());
        assertEquals("Current collection", text(unitRow(activity, "b"), R.id.unit_state));
        drawer(activity, R.id.editor_item);
        // The filter limits the editor to the current unit, now "b", giving 1 word.
        click(activity.findViewById(R.id.filter_radio));
        RecyclerView words = activity.findViewById(R.id.word_recycler_view);
        assertEquals(1, words.getAdapter().getItemCount());
    }

    /** B4: archiving a unit takes its words out of the editor and marks the row. */
    @Test
    public void archiveButtonArchivesUnit() throws Exception {
        VLActivity activity = startAndAcceptEula();
        addWords(ServiceCacheSingleton.getInstance().getUnit("Collection1"), 2);
        unitWithWords("b", 1);
        // With no filter the editor counts words of all loaded units: 2 plus 1.
        assertEquals(3, wordsInEditor(activity));
        drawer(activity, R.id.collections_item);
        click(unitRow(activity, "b").findViewById(R.id.unit_archive_button));

        View row = unitRow(activity, "b");
        assertEquals("(Archived)", text(row, R.id.unit_state));
        assertEquals("Not cached", text(row, R.id.cache_state));
        // After archiving, only the 2 words of "Collection1" remain.
        assertEquals(2, wordsInEditor(activity));
    }

    /** B5: unarchiving loads the words back. */
    @Test
    public void archiveButtonOnArchivedRowUnarchivesUnit() throws Exception {
        VLActivity activity = startAndAcceptEula();
        ServiceCacheSingleton.getInstance().archiveUnit(unitWithWords("a", 1), activity);
        drawer(activity, R.id.collections_item);
        // On an archived row the archive button unarchives the unit.
        click(unitRow(activity, "a").findViewById(R.id.unit_archive_button));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);

        View row = unitRow(activity, "a");
        assertEquals("", text(row, R.id.unit_state));
        assertEquals("Vocabulary: 1", text(row, R.id.cache_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unit_selection_button).getVisibility());
        // The unarchived unit's one word is back in the editor.
        assertEquals(1, wordsInEditor(activity));
    }

    /** B6: rename, "/" replaced; the renamed current unit stays current, also in the filter; a taken name is refused. */
    @Test
    public void renameFromOptionsMenu() throws Exception {
        VLActivity activity = startAndAcceptEula();
        unitWithWords("b", 1);
        drawer(activity, R.id.query_item);
        // The query filter is switched on first, so the rename of the current unit below must
        // carry over into it.
        click(activity.findViewById(R.id.filter_radio));
        drawer(activity, R.id.collections_item);
        openOptions(activity, unitRow(activity, "b"), R.id.unit_options_button);
        chooseFromPopup(activity, "Rename");
        MaterialDialog dialog = dialogTitled("Rename collection");
        // The dialog is filled with the current name, so the rename button starts enabled.
        assertEquals("b", input(dialog).getText().toString());
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        enter(dialog, "x/y");
        assertEquals("The collection was renamed successfully", ShadowToast.getTextOfLatestToast());
        // The renamed unit keeps its word.
        assertEquals("Vocabulary: 1", text(unitRow(activity, "x_y"), R.id.cache_state));

        openOptions(activity, unitRow(activity, "Collection1"), R.id.unit_options_button);
        chooseFromPopup(activity, "Rename");
        enter(dialogTitled("Rename collection"), "c/d");
        assertEquals("Current collection", text(unitRow(activity, "c_d"), R.id.unit_state));
        // Renaming the current unit also changes which name counts as current.
        assertEquals("c_d", activity.currentUnit());
        drawer(activity, R.id.input_item);
        ((EditText) activity.findViewById(R.id.meaning_input_1)).setText("Haus");
        ((EditText) activity.findViewById(R.id.meaning_input_2)).setText("house");
        // The word is saved into the renamed current unit; a count of 1 under the still active
        // filter shows the filter follows the new name.
        click(activity.findViewById(R.id.save_word_button));
        drawer(activity, R.id.query_item);
        assertEquals("Count: 1", text(activity.getWindow().getDecorView(), R.id.count_query_label));
        drawer(activity, R.id.collections_item);

        openOptions(activity, unitRow(activity, "x_y"), R.id.unit_options_button);
        chooseFromPopup(activity, "Rename");
        // "c_d" is taken by the renamed current unit, so this rename is refused and "x_y" stays.
        enter(dialogTitled("Rename collection"), "c_d");
        assertEquals("The collection was not renamed", ShadowToast.getTextOfLatestToast());
        assertNotNull(unitRow(activity, "x_y"));
    }

    /** B7: remove asks first, reports the word count and takes the unit out of its library. */
    @Test
    public void removeFromOptionsMenu() throws Exception {
        VLActivity activity = startAndAcceptEula();
        Unit b = unitWithWords("b", 2);
        // Unit "b" is put into library "L" so removal can be checked there too.
        ServiceCacheSingleton.getInstance().createLibrary(new Library("L"), new ArrayList<>(List.of(b)));
        drawer(activity, R.id.collections_item);
        // The current unit's options offer no "Remove".
        assertFalse(openOptions(activity, unitRow(activity, "Collection1"), R.id.unit_options_button).contains("Remove"));

        assertEquals(List.of("Rename", "Export", "Share", "Remove"), openOptions(activity, unitRow(activity, "b"), R.id.unit_options_button));
        chooseFromPopup(activity, "Remove");
        MaterialDialog dialog = dialogTitled("Delete collection");
        assertEquals("Do you really want to delete the collection b? All vocabulary of the collection will be deleted.",
                dialog.getContentView().getText().toString());
        click(dialog, DialogAction.POSITIVE);
        // Removal runs through the task fragment; assertions wait until it is gone.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);

        // The toast reports the 2 words that were in "b".
        assertEquals("The collection was deleted successfully. It contained 2 words.", ShadowToast.getTextOfLatestToast());
        assertNull(unitRow(activity, "b"));
        drawer(activity, R.id.libraries_item);
        View card = row(activity.findViewById(R.id.library_recycler_view), R.id.library_name, "L");
        // After removal the library card lists no units.
        assertEquals("", text(card, R.id.library_units));
    }
}
