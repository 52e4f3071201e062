/*
 * Robolectric tests for the help area reached from the drawer: the FAQ list, the support mail
 * chooser, the about and imprint dialogs with the licences screen, and the hidden developer tools
 * that bulk-create or wipe data. Each test starts the activity with the EULA accepted, opens a
 * section by drawer item, then checks views, started intents, toasts or the contents of
 * ServiceCacheSingleton. Data a screen should show is seeded before the drawer opens that screen.
 * The developer actions are checked only after their finishing toast has appeared, so the cache is
 * read once the action has reported completion.
 */
package minodex.vl.fragment.main;

import static minodex.vl.TestSupport.*;
import static minodex.vl.fragment.main.MainScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import minodex.vl.R;
import minodex.vl.activity.LicensesActivity;
import minodex.vl.activity.TestActivity;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {

    /**
     * Starts past the EULA and switches straight to the FAQ section; suits tests that seed nothing
     * before the FAQ view is built.
     */
    private static VLActivity startOnFaq() throws Exception {
        VLActivity activity = startAndAcceptEula();
        drawer(activity, R.id.faq_item);
        return activity;
    }

    /**
     * The comparison is written text.equals(...) so that a null latest toast, when none has been
     * shown yet, keeps the wait going instead of throwing.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J1: ten questions, each expanding to its one answer. */
    @Test
    public void faqListsTenQuestionsWithOneAnswerEach() throws Exception {
        VLActivity activity = startOnFaq();
        ExpandableListView list = activity.findViewById(R.id.faq_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The adapter must hold exactly ten groups; each must expand successfully and hold one
        // child that is not selectable, so answers are plain read-only text.
        assertEquals(10, adapter.getGroupCount());
        for (int group = 0; group < 10; group++) {
            assertTrue(list.expandGroup(group));
            assertEquals(1, adapter.getChildrenCount(group));
            assertFalse(adapter.isChildSelectable(group, 0));
        }
        // Group positions and question numbers differ: group 0 shows question 1, group 6 holds
        // answer 9 and group 9 shows question 12, so some numbered questions are left out of the
        // list.
        assertEquals("FAQ question 1", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        View answer = adapter.getChildView(6, 0, true, null, list);
        assertEquals("FAQ answer 9", text(answer, R.id.child_text));
        assertEquals("FAQ question 12", ((TextView) adapter.getGroupView(9, false, null, list)).getText().toString());
    }

    /** J2: the FAB offers the mail apps, addressed to support with the version in the subject. */
    @Test
    public void fabWritesSupportMail() throws Exception {
        VLActivity activity = startOnFaq();
        click(activity.findViewById(R.id.fab));
        // Robolectric records the intent started by the FAB click without running it; the mail
        // intent arrives wrapped in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("E-Mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual SENDTO intent is the chooser's EXTRA_INTENT, so its action, address and
        // subject are read from there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("VL Version 1.4.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** J3 and J5: the about dialog shows the version; its licences button opens the licence texts from the assets. */
    @Test
    public void aboutDialogOpensLicenses() throws Exception {
        // Opens the about dialog directly from the drawer rather than going through the FAQ.
        VLActivity activity = startAndAcceptEula();
        drawer(activity, R.id.about_item);
        MaterialDialog about = dialogTitled("About");
        assertEquals("Version 1.4.0", text(about.getCustomView(), R.id.version_name_view));
        assertEquals("Developer: Alex Muster", text(about.getCustomView(), R.id.developer_view));
        assertEquals("Software licenses", about.getActionButton(DialogAction.NEUTRAL).getText().toString());
        // The neutral button is the one labelled for software licenses and is expected to launch
        // LicensesActivity.
        click(about, DialogAction.NEUTRAL);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is not run, so the licences activity is built by hand from that same
        // intent to inspect its views.
        LicensesActivity licenses = Robolectric.buildActivity(LicensesActivity.class, intent).setup().get();
        // The two arrays are parallel: views[i] must show the full text of assets[i], so
        // reordering one without the other breaks the pairing.
        int[] views = {R.id.orm_lite_text_view, R.id.apache_text_view, R.id.mit_text_view, R.id.mpl_11_text_view};
        String[] assets = {"ormlite_license.txt", "copy_of_apache_license.txt", "copy_of_mit_license.txt", "copy_of_mpl_1.1_license.txt"};
        for (int i = 0; i < views.length; i++) {
            try (InputStream in = licenses.getAssets().open(assets[i])) {
                String expected = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Rules out a pass where an empty asset matches an empty view.
                assertFalse(expected.isEmpty());
                assertEquals(expected, ((TextView) licenses.findViewById(views[i])).getText().toString());
            }
        }
    }

    /** J4: the imprint dialog shows name, address and contact. */
    @Test
    public void imprintDialog() throws Exception {
        // The imprint dialog is reached directly from the drawer; its name and contact fields are
        // read from the dialog's custom view.
        VLActivity activity = startAndAcceptEula();
        drawer(activity, R.id.imprint_item);
        MaterialDialog imprint = dialogTitled("Imprint");
        assertEquals("Alex Muster", text(imprint.getCustomView(), R.id.imprint_name));
        assertEquals("support@mail.example", text(imprint.getCustomView(), R.id.imprint_contact));
    }

    /** K1: the developer block is hidden; its label shows the next query time. */
    @Test
    public void developerBlockIsHiddenAndShowsNextQuery() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Seeds one word in the unit the activity currently shows, with due passed as its third
        // date argument and the other two dates three days earlier.
        Unit unit = ServiceCacheSingleton.getInstance().getUnit(activity.currentUnit());
        DateTime due = new DateTime(2020, 1, 5, 10, 20);
        ServiceCacheSingleton.getInstance().createWord(new Word(new ArrayList<>(List.of(new Translation("English", "a"),
                new Translation("German", "b"))), unit, due.minusDays(3), due.minusDays(3), due, 2));
        // The FAQ opens only after seeding, so the view built now sees the word whose due time the
        // label reports.
        drawer(activity, R.id.faq_item);
        // The developer block stays GONE, yet its label below is still filled in.
        assertEquals(View.GONE, activity.findViewById(R.id.developer).getVisibility());
        assertEquals("Nächste Abfrage: 05.01.2020 10:20 Uhr", text(activity.findViewById(R.id.faq_view), R.id.developer_next_query_preference));
    }

    /** K2: 200 random words go into the alphabetically first unit, in two different languages each. */
    @Test
    public void developerCreatesWordsInFirstUnit() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Creates an empty unit named a; the assertions expect all 200 words there and none in
        // Collection1.
        unitWithWords("a", 0);
        drawer(activity, R.id.faq_item);
        // The click must be handled by the view, which performClick reports by returning true.
        assertTrue(activity.findViewById(R.id.developer_create_words).performClick());
        waitForToast("Fertig");
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        List<Word> words = cache.allWordsOfUnitLazy("a");
        assertEquals(200, words.size());
        for (Word word : words) {
            List<Translation> translations = new ArrayList<>(word.getTranslations());
            // Each word must carry at least two translations whose first two languages differ.
            assertNotEquals(translations.get(0).getLanguage(), translations.get(1).getLanguage());
        }
        assertEquals(0, cache.allWordsOfUnitLazy("Collection1").size());
    }

    /** K3: ten new units with 200 words each. */
    @Test
    public void developerCreatesTenUnits() throws Exception {
        // Nothing needs seeding, so the shorter FAQ start is enough.
        VLActivity activity = startOnFaq();
        assertTrue(activity.findViewById(R.id.developer_create_units).performClick());
        waitForToast("Fertig");
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        Set<String> names = new HashSet<>();
        for (Unit unit : cache.allUnits()) {
            // Collection1 exists from the start and is skipped; every other unit must be a new one
            // named with the Unit prefix and holding 200 words.
            if (unit.getName().equals("Collection1")) continue;
            assertTrue(unit.getName().startsWith("Unit"));
            assertEquals(200, cache.allWordsOfUnitLazy(unit.getName()).size());
            names.add(unit.getName());
        }
        // The set counts distinct names, so exactly ten new units are required.
        assertEquals(10, names.size());
    }

    /** K4: reset deletes all data and leaves only the current unit. */
    @Test
    public void developerResetLeavesOnlyCurrentUnit() throws Exception {
        VLActivity activity = startAndAcceptEula();
        // Puts two words in unit b and one in Collection1, so the reset has data in more than one
        // unit to clear.
        unitWithWords("b", 2);
        addWords(ServiceCacheSingleton.getInstance().getUnit("Collection1"), 1);
        drawer(activity, R.id.faq_item);
        assertTrue(activity.findViewById(R.id.developer_reset).performClick());
        waitForToast("Fertig");
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        assertEquals(1, cache.allUnits().size());
        assertEquals("Collection1", cache.allUnits().get(0).getName());
        assertTrue(cache.getNotArchivedWords().isEmpty());
        drawer(activity, R.id.collections_item);
        // The collections screen is rebuilt from the cache after the reset, so its count shows the
        // remaining unit as empty.
        assertEquals("Vocabulary: 0", text(unitRow(activity, "Collection1"), R.id.cache_state));
    }

    /** K6: the test activity opens its layout. */
    @Test
    public void testActivityOpens() throws Exception {
        startAndAcceptEula();
        // Built after startAndAcceptEula so the app is already set up; only checks that the
        // layout's text view is present.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(test.findViewById(R.id.textView));
    }
}
