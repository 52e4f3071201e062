/*
 * Robolectric tests for the libraries section, where a library groups units. Libraries are seeded
 * through the cache, the section is opened via the drawer, and each card is found by its name
 * label. The options popup and the follow-up dialogs are driven through MainScreenSupport, and
 * outcomes are checked by toast text, card text and the cache. The drawer is reopened after
 * seeding so the list is rebuilt from the cache.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.MainScreenSupport.*;
import static org.junit.Assert.*;

import android.view.View;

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
import minodex.vl.adapter.recyclerview.LibraryRecyclerAdapter;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class LibrariesFragmentTest {

    /**
     * Creates the library with the given units through the cache; the varargs are copied into a
     * mutable ArrayList before being passed.
     */
    private static void library(String name, Unit... units) throws Exception {
        ServiceCacheSingleton.getInstance().createLibrary(new Library(name), new ArrayList<>(List.of(units)));
    }

    /**
     * Lays out the library list and returns the card whose name label equals name, or null.
     */
    private static View card(VLActivity activity, String name) {
        return row(activity.findViewById(R.id.library_recycler_view), R.id.library_name, name);
    }

    private static View label(VLActivity activity) {
        return activity.findViewById(R.id.no_libraries_available_label);
    }

    /** C1: with no library the label shows; a card lists its units sorted, one per line. */
    @Test
    public void listShowsLabelOrCardsWithSortedUnits() throws Exception {
        VLActivity activity = startAndAcceptEula();
        drawer(activity, R.id.libraries_item);
        assertEquals(View.VISIBLE, label(activity).getVisibility());

        // Units are given as b then a; the card must list them sorted and joined by newlines,
        // "a\nb".
        library("L", unitWithWords("b", 0), unitWithWords("a", 0));
        drawer(activity, R.id.libraries_item);
        assertEquals(View.GONE, label(activity).getVisibility());
        assertEquals("a\nb", text(card(activity, "L"), R.id.library_units));
    }

    /** C2: the FAB offers all units, archived too, then asks for the name; "/" is kept; a taken name is refused. */
    @Test
    public void fabCreatesLibrary() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Archives unit a so the test can show archived units are still offered.
        ServiceCacheSingleton.getInstance().archiveUnit(unitWithWords("a", 0), activity);
        drawer(activity, R.id.libraries_item);
        click(activity.findViewById(R.id.fab));
        MaterialDialog units = dialogTitled("Create library");
        // The choice lists a before Collection1.
        assertEquals("[a, Collection1]", units.getItems().toString());
        // Checks a; the positive button then opens the name dialog, which carries the same title.
        tapListRow(units, 0);
        click(units, DialogAction.POSITIVE);
        // The slash is kept verbatim in the library name.
        enter(dialogTitled("Create library"), "L/1");
        assertEquals("The library was created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("a", text(card(activity, "L/1"), R.id.library_units));

        click(activity.findViewById(R.id.fab));
        // The second attempt picks no unit and reuses the name; it is refused and the library
        // count stays at one.
        click(dialogTitled("Create library"), DialogAction.POSITIVE);
        enter(dialogTitled("Create library"), "L/1");
        assertEquals("The library was not created", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ServiceCacheSingleton.getInstance().allLibraries().size());
    }

    /** C3: Modify pre-checks the library's units; saving replaces the assignment without doubling it. */
    @Test
    public void modifyAssignsUnits() throws Exception {
        VLActivity activity = startAndAcceptEula();
        library("L", unitWithWords("a", 0), unitWithWords("b", 0));
        drawer(activity, R.id.libraries_item);
        assertEquals(List.of("Modify", "Rename", "Remove"), openOptions(activity, card(activity, "L"), R.id.library_options_button));
        chooseFromPopup(activity, "Modify");
        MaterialDialog dialog = dialogTitled("Edit library");
        // Both units of the library are pre-checked, at indices 0 and 1.
        assertArrayEquals(new Integer[]{0, 1}, dialog.getSelectedIndices());
        click(dialog, DialogAction.POSITIVE);
        assertEquals("The library was modified successfully", ShadowToast.getTextOfLatestToast());
        // Saving the unchanged selection still lists each unit once, not twice.
        assertEquals("a\nb", text(card(activity, "L"), R.id.library_units));

        openOptions(activity, card(activity, "L"), R.id.library_options_button);
        chooseFromPopup(activity, "Modify");
        dialog = dialogTitled("Edit library");
        // Unticking both rows and saving leaves the library with no units, so the card text
        // becomes empty.
        tapListRow(dialog, 0);
        tapListRow(dialog, 1);
        click(dialog, DialogAction.POSITIVE);
        assertEquals("", text(card(activity, "L"), R.id.library_units));
    }

    /** C4: renaming to its own name succeeds; to another library's name it is refused. */
    @Test
    public void renameLibrary() throws Exception {
        VLActivity activity = startAndAcceptEula();
        library("L");
        library("M");
        drawer(activity, R.id.libraries_item);
        openOptions(activity, card(activity, "L"), R.id.library_options_button);
        chooseFromPopup(activity, "Rename");
        MaterialDialog dialog = dialogTitled("Rename library");
        // The rename dialog is prefilled with the current name; confirming it unchanged counts as
        // success.
        assertEquals("L", input(dialog).getText().toString());
        click(dialog, DialogAction.POSITIVE);
        assertEquals("The library was renamed successfully", ShadowToast.getTextOfLatestToast());

        openOptions(activity, card(activity, "L"), R.id.library_options_button);
        chooseFromPopup(activity, "Rename");
        // M belongs to the other library, so the rename is refused and L keeps its name.
        enter(dialogTitled("Rename library"), "M");
        assertEquals("The library was not renamed", ShadowToast.getTextOfLatestToast());
        assertNotNull(card(activity, "L"));
        assertEquals("L", ServiceCacheSingleton.getInstance().allLibraries().get(0).getName());
    }

    /** C5: Remove asks first; the units and their words stay. */
    @Test
    public void removeLibraryKeepsUnits() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Unit b carries two words so their survival can be checked after the removal.
        library("L", unitWithWords("b", 2));
        drawer(activity, R.id.libraries_item);
        openOptions(activity, card(activity, "L"), R.id.library_options_button);
        chooseFromPopup(activity, "Remove");
        MaterialDialog dialog = dialogTitled("Delete library");
        assertEquals("Do you really want to delete the library L?", dialog.getContentView().getText().toString());
        click(dialog, DialogAction.POSITIVE);
        assertEquals("The library was deleted successfully", ShadowToast.getTextOfLatestToast());
        // With no library left, the empty label shows again.
        assertEquals(View.VISIBLE, label(activity).getVisibility());

        drawer(activity, R.id.collections_item);
        // The unit still holds its two words after the library is gone.
        assertEquals("Vocabulary: 2", text(unitRow(activity, "b"), R.id.cache_state));
    }

    /** A row's menu acts on its own library after a row above it was taken out of the list. */
    @Test
    public void rowMenuActsOnItsLibraryAfterARowAboveWasRemoved() throws Exception {
        VLActivity activity = startAndAcceptEula();
        library("K");
        library("L");
        drawer(activity, R.id.libraries_item);
        RecyclerView list = activity.findViewById(R.id.library_recycler_view);
        ((LibraryRecyclerAdapter) list.getAdapter()).removeItem(0);
        idle();
        openOptions(activity, card(activity, "L"), R.id.library_options_button);
        chooseFromPopup(activity, "Remove");
        assertEquals("Do you really want to delete the library L?", dialogTitled("Delete library").getContentView().getText().toString());
    }
}
