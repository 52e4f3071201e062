/*
 * Robolectric tests of the main activity cover three areas: the EULA shown on start with its
 * acceptance stored per version code, the data load at start, and the navigation drawer. Each test
 * builds the activity with start(), answers the EULA where needed, and then picks drawer entries.
 * It reads the content fragment, the FAB, dialogs and the intents recorded by the shadow activity.
 * Restarts build a new activity over the preferences stored earlier in the same test, which is how
 * acceptance and archiving are seen to last.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static org.junit.Assert.*;

import static minodex.vl.fragment.main.MainScreenSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import minodex.vl.BuildConfig;
import minodex.vl.R;
import minodex.vl.fragment.main.EditorFragment;
import minodex.vl.fragment.main.FaqFragment;
import minodex.vl.fragment.main.InputFragment;
import minodex.vl.fragment.main.LibrariesFragment;
import minodex.vl.fragment.main.QueryFragment;
import minodex.vl.fragment.main.UnitsFragment;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class VLActivityTest {

    @Test
    public void firstStartShowsEulaAndOkStoresAcceptance() throws Exception {
        ActivityController<VLActivity> controller = start();
        VLActivity activity = controller.get();
        // On a first start the EULA dialog is showing. OK closes it and stores true under "eula_"
        // followed by the version code.
        assertNotNull(eulaDialog());
        click(eulaDialog(), DialogAction.POSITIVE);
        assertNull(eulaDialog());
        SharedPreferences preferences = SettingsUtil.getPreferences(activity);
        assertTrue(preferences.getBoolean("eula_" + BuildConfig.VERSION_CODE, false));
        // The data are loaded, the current unit exists and the input section is shown.
        assertEquals(activity.currentUnit(), ServiceCacheSingleton.getInstance().getUnit(activity.currentUnit()).getName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(minodex.vl.R.id.content) instanceof InputFragment);
    }

    /** A1: the load at start skips the words of archived units. */
    @Test
    public void loadAtStartSkipsArchivedUnits() throws Exception {
        ActivityController<VLActivity> controller = start();
        click(eulaDialog(), DialogAction.POSITIVE);
        VLActivity activity = controller.get();
        // Two words go into the start collection and three into a new unit b, which is then
        // archived from its row in the collections list.
        addWords(ServiceCacheSingleton.getInstance().getUnit("Collection1"), 2);
        unitWithWords("b", 3);
        drawer(activity, R.id.collections_item);
        click(unitRow(activity, "b").findViewById(R.id.unit_archive_button));
        // The first activity is torn down before a new one is started, as on a real restart.
        controller.pause().stop().destroy();

        VLActivity restarted = start().get();
        // Acceptance was stored, so no EULA appears on the restart.
        assertNull(eulaDialog());
        // Words are due, so the query is shown first.
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QueryFragment);
        // A count of 2 shows that only Collection1's words were loaded and b's three were skipped.
        assertEquals("Count: 2", ((TextView) restarted.findViewById(R.id.count_query_label)).getText().toString());
        drawer(restarted, R.id.editor_item);
        assertEquals(2, ((RecyclerView) restarted.findViewById(R.id.word_recycler_view)).getAdapter().getItemCount());
        drawer(restarted, R.id.collections_item);
        // The archived unit is listed but marked as not cached, while Collection1 reports its two
        // words.
        assertEquals("Not cached", text(unitRow(restarted, "b"), R.id.cache_state));
        assertEquals("Vocabulary: 2", text(unitRow(restarted, "Collection1"), R.id.cache_state));
    }

    /** A2: the six drawer sections and the FAB of each. */
    @Test
    public void drawerSectionsAndTheirFab() throws Exception {
        VLActivity activity = startAndAcceptEula();
        View fab = activity.findViewById(R.id.fab);
        // Each row holds a drawer item id, the fragment class it must place in R.id.content, and
        // the FAB visibility expected there.
        Object[][] sections = {
                {R.id.input_item, InputFragment.class, View.GONE},
                {R.id.query_item, QueryFragment.class, View.GONE},
                {R.id.editor_item, EditorFragment.class, View.VISIBLE},
                {R.id.collections_item, UnitsFragment.class, View.VISIBLE},
                {R.id.libraries_item, LibrariesFragment.class, View.VISIBLE},
                {R.id.faq_item, FaqFragment.class, View.VISIBLE}};
        for (Object[] section : sections) {
            drawer(activity, (Integer) section[0]);
            assertEquals(section[1], activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
            // The class name serves as the failure message, so a failing row can be identified.
            assertEquals(section[1].toString(), section[2], fab.getVisibility());
            // Every section shows the all-vocabulary subtitle.
            assertEquals(activity.getString(R.string.all_vocabulary), activity.getSupportActionBar().getSubtitle());
        }

        drawer(activity, R.id.editor_item);
        click(fab);
        // In the editor, the FAB opens a sort dialog whose positive button reads Ascending. After
        // confirming, the test waits until no fragment is held under VLActivity.TASK_FRAGMENT_TAG
        // before moving on.
        assertEquals("Ascending", latestDialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        click(latestDialog(), DialogAction.POSITIVE);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);
        drawer(activity, R.id.collections_item);
        click(fab);
        // Collections and libraries open creation dialogs, which are dismissed with the negative
        // button. The FAQ FAB starts a chooser intent.
        click(dialogTitled("Create collection"), DialogAction.NEGATIVE);
        drawer(activity, R.id.libraries_item);
        click(fab);
        assertNotNull(dialogTitled("Create library"));
        click(dialogTitled("Create library"), DialogAction.NEGATIVE);
        drawer(activity, R.id.faq_item);
        click(fab);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A2: the drawer entries that open screens, dialogs and document requests. */
    @Test
    public void drawerEntriesOpenScreensAndDialogs() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Learn and settings start their activities, which the shadow records but does not run.
        drawer(activity, R.id.learn_item);
        assertEquals(LearningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer(activity, R.id.settings_item);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer(activity, R.id.time_match_item);
        // The time match dialog lists the single start collection.
        assertEquals("[Collection1]", dialogTitled("Time match").getItems().toString());

        drawer(activity, R.id.create_backup_item);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("application/zip", create.getType());
        // The suggested file name is VL_ followed by eight digits and .zip.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).matches("VL_\\d{8}\\.zip"));

        drawer(activity, R.id.load_backup_item);
        // Loading a backup asks first, and no intent is started until the dialog's OK.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(dialogTitled("Load backup"), DialogAction.POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("application/zip", open.getType());

        // About and imprint only open dialogs.
        drawer(activity, R.id.about_item);
        assertNotNull(dialogTitled("About"));
        drawer(activity, R.id.imprint_item);
        assertNotNull(dialogTitled("Imprint"));
    }

    /** A3/J6: Cancel closes the app and the EULA comes back; after OK it does not, until the version code changes. */
    @Test
    public void eulaCancelFinishesAndOkIsRemembered() throws Exception {
        ActivityController<VLActivity> first = start();
        // The EULA title carries the app name and version name.
        assertEquals("VL v1.4.0", eulaDialog().getTitleView().getText().toString());
        // Cancel closes the dialog and finishes the activity without writing the acceptance key.
        click(eulaDialog(), DialogAction.NEGATIVE);
        assertNull(eulaDialog());
        assertTrue(first.get().isFinishing());
        assertFalse(SettingsUtil.getPreferences(first.get()).contains("eula_" + BuildConfig.VERSION_CODE));

        VLActivity second = start().get();
        assertNotNull(eulaDialog());
        click(eulaDialog(), DialogAction.POSITIVE);
        assertFalse(second.isFinishing());
        // A third start after OK shows no EULA.
        start();
        assertNull(eulaDialog());

        // Raising the version code in the shadow package info makes the next start show the EULA
        // again, so acceptance is tied to the installed version code.
        shadowOf(second.getPackageManager()).getInternalMutablePackageInfo(second.getPackageName()).versionCode++;
        start();
        assertNotNull(eulaDialog());
    }
}
