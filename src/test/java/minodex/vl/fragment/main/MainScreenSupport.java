/*
 * Static helpers shared by the main-screen tests: seeding units and words through the cache,
 * forcing a RecyclerView to bind rows so one can be found by its text, and driving popup menus and
 * single-input MaterialDialogs. Row lookup lays the list out before scanning it, and popup lookup
 * scans the Robolectric window manager's views from newest to oldest.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.click;
import static minodex.vl.TestSupport.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import minodex.vl.R;
import minodex.vl.TestSupport;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/** Rows, popup menus and input dialogs of the main screen's sections. */
public class MainScreenSupport {

    /** Creates a unit with the given number of words through the app's cache. */
    public static Unit unitWithWords(String name, int words) throws Exception {
        Unit unit = new Unit(name);
        ServiceCacheSingleton.getInstance().createUnit(unit);
        return addWords(unit, words);
    }

    /**
     * Adds the given number of words, each with an English and a German translation built from the
     * unit name and index; for unit b and 2 that gives b0/deb0 and b1/deb1. Zero adds none, and
     * the same unit is returned for chaining.
     */
    public static Unit addWords(Unit unit, int words) throws Exception {
        for (int i = 0; i < words; i++) {
            ServiceCacheSingleton.getInstance().createWord(new Word(new ArrayList<>(List.of(
                    new Translation("English", unit.getName() + i), new Translation("German", "de" + unit.getName() + i))), unit));
        }
        return unit;
    }

    /** Lays the view out on a phone-sized screen, so that lists bind their rows. */
    public static void layout(View view) {
        // An exact 1080 by 6000 size makes the list tall enough for the rows of these small lists
        // to be bound; a row beyond the laid-out height could have no view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** The row of a RecyclerView whose TextView textId shows the text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Assumes every position has a bound holder after layout; a row that is not bound
            // would throw here.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Compares the whole text exactly; the first matching row is returned.
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    public static View unitRow(VLActivity activity, String name) {
        return row(activity.findViewById(R.id.unit_recycler_view), R.id.unit_name, name);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the row's options menu (⋮) and returns the titles of its entries. */
    public static List<String> openOptions(VLActivity activity, View row, int buttonId) {
        // The click opens the popup, which is then taken as the newest window holding a list.
        click(row.findViewById(buttonId));
        ListAdapter adapter = newestPopupList(activity).getAdapter();
        List<String> titles = new ArrayList<>();
        // Each entry's title is taken from String.valueOf of its adapter item.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(String.valueOf(adapter.getItem(i)));
        return titles;
    }

    /** Chooses the entry with the title in the newest shown popup menu. */
    public static void chooseFromPopup(VLActivity activity, String title) {
        AbsListView list = newestPopupList(activity);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(title)) {
                // Clicks by position with no row view, then idles so the entry's handler and any
                // dialog it opens settle.
                list.performItemClick(null, i, adapter.getItemId(i));
                TestSupport.idle();
                return;
            }
        }
        // Fails the test if no entry has that title.
        fail("no popup entry " + title);
    }

    private static AbsListView newestPopupList(VLActivity activity) {
        // The shadow window manager exposes the views added as windows, popups included.
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(WindowManager.class));
        List<View> windows = new ArrayList<>(windowManager.getViews());
        // Reversed so the most recently added window is checked first and an older popup still
        // attached is not picked.
        Collections.reverse(windows);
        for (View window : windows) {
            AbsListView list = find(window, AbsListView.class);
            if (list != null) return list;
        }
        throw new AssertionError("no popup menu");
    }

    /** Types the text into the input dialog and presses its positive button. */
    public static void enter(MaterialDialog dialog, String text) {
        assertNotNull("input dialog", dialog);
        // The input dialog's custom view must hold an EditText with id input.
        EditText input = dialog.getCustomView().findViewById(R.id.input);
        input.setText(text);
        click(dialog, DialogAction.POSITIVE);
    }

    public static EditText input(MaterialDialog dialog) {
        return dialog.getCustomView().findViewById(R.id.input);
    }
}
