/*
 * Each test starts the app with the EULA accepted and puts collections straight into the cache
 * with fixed dates. It then walks the UI through the drawer, the row menu and the dialogs.
 * Whenever the app opens the system's document picker, the pending request is checked and answered
 * with a file URI from the temporary folder. Results are read only after the task fragment is gone
 * and a toast has appeared. The checks read the written JSON or ZIP back, or read the collections
 * and words back from the cache. The helpers are grouped into the user's steps and into data.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import minodex.vl.R;
import minodex.vl.adapter.recyclerview.UnitRecyclerAdapter;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/**
 * G1–G5: export, share and import a collection, create and load a backup. The system's document
 * picker is answered with a file of a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupAndExchangeTest {

    /**
     * These are local-time dates given to every word added here. The tests expect a rank-3 word to
     * get a query date ten days after AMENDED, whether the word is created here, read back from a
     * backup or read from a CSV row.
     */
    private static final DateTime CREATED = new DateTime(2020, 1, 1, 10, 0);
    private static final DateTime AMENDED = new DateTime(2020, 2, 1, 10, 0);

    /**
     * Each test gets a fresh folder, which is removed afterwards, so files written in one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VLActivity activity;
    private ServiceCacheSingleton cache;

    @Before
    public void startApp() throws Exception {
        activity = startAndAcceptEula();
        // Taken after the start, because the start resets the singleton's static instance; a
        // reference taken earlier would belong to the previous test.
        cache = ServiceCacheSingleton.getInstance();
    }

    /** G1: ⋮ → Export → OK writes the collection as JSON; rank and dates only with the box checked. */
    @Test
    public void exportCollectionFromRowMenu() throws Exception {
        addUnitWithWord("Verbs", 3, "go", "gehen");
        drawer(activity, R.id.collections_item);

        // The first export has the box unchecked, so the word must come out without rank, dates or
        // id, but with both translations.
        JsonObject plain = exportVerbs(false);
        assertEquals("Verbs", plain.get("name").getAsString());
        assertFalse(plain.has("id"));
        JsonObject plainWord = plain.getAsJsonArray("words").get(0).getAsJsonObject();
        assertEquals(2, plainWord.getAsJsonArray("translations").size());
        for (String key : Arrays.asList("id", "rank", "creationDate", "amendmentDate", "queryDate")) {
            assertFalse(key, plainWord.has(key));
        }

        // The same collection is exported again with the box checked, into a new file, and now
        // rank and all three dates must be present.
        JsonObject fullWord = exportVerbs(true).getAsJsonArray("words").get(0).getAsJsonObject();
        assertEquals(3, fullWord.get("rank").getAsInt());
        assertEquals(CREATED.getMillis(), fullWord.get("creationDate").getAsLong());
        assertEquals(AMENDED.getMillis(), fullWord.get("amendmentDate").getAsLong());
        assertEquals(AMENDED.plusDays(10).getMillis(), fullWord.get("queryDate").getAsLong());
    }

    /** G2: ⋮ → Share sends the collection's JSON (no rank, no dates) through a chooser. */
    @Test
    public void shareCollectionFromRowMenu() throws Exception {
        addUnitWithWord("Verbs", 3, "go", "gehen");
        drawer(activity, R.id.collections_item);

        rowMenu("Verbs", R.string.share);
        // Sharing prepares the file in a background task; no toast is awaited here, only the end
        // of the task.
        waitUntil(this::noTaskRunning);

        // The chooser carries the actual send intent inside its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without this flag the receiving app could not read the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content URI under this authority is read back below through the activity's content
        // resolver, just as a receiving app would read it.
        assertEquals("minodex.vl.fileprovider", uri.getAuthority());
        JsonObject shared;
        try (Reader reader = new InputStreamReader(activity.getContentResolver().openInputStream(uri), StandardCharsets.UTF_8)) {
            shared = JsonParser.parseReader(reader).getAsJsonObject();
        }
        assertEquals("Verbs", shared.get("name").getAsString());
        JsonObject word = shared.getAsJsonArray("words").get(0).getAsJsonObject();
        assertFalse(word.has("rank"));
        assertFalse(word.has("queryDate"));
    }

    /** G3: the import button reads an old CSV (name asked for), a JSON file, and rejects other content. */
    @Test
    public void importCollectionsFromCsvAndJson() throws Exception {
        drawer(activity, R.id.collections_item);

        // The first row has two fields without languages and gives "none:" keys. The house row has
        // no rank, the tree row has rank 4, and the dog row has rank 3 followed by the creation
        // and amendment dates. The cat row with rank 9 is expected to be left out of the result.
        File csv = write("words.csv", "hello;hallo\n"
                + "en;house;de;Haus\n"
                + "en;tree;de;Baum;4\n"
                + "en;dog;de;Hund;3;2020-01-01T10:00;2020-02-01T10:00\n"
                + "en;cat;de;Katze;9\n");
        importFile(csv);
        // The name dialog appears only after the reading task has finished, so both conditions are
        // awaited together.
        waitUntil(() -> noTaskRunning() && dialogTitled(activity.getString(R.string.new_collection_for_file)) != null);
        MaterialDialog nameDialog = dialogTitled(activity.getString(R.string.new_collection_for_file));
        EditText name = nameDialog.getCustomView().findViewById(R.id.input);
        // Prefilled with the proposal: a file URI has no display name, so the default name.
        assertEquals(activity.getString(R.string.collection), name.getText().toString());
        name.setText("Imported");
        click(nameDialog, DialogAction.POSITIVE);
        waitForTaskAndToast(R.string.the_collection_was_imported_successfully);

        Map<String, Word> words = wordsOf("Imported");
        // The keys are built by wordsOf and compared as sets, so the order of the words does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("none:hello|none:hallo", "en:house|de:Haus", "en:tree|de:Baum", "en:dog|de:Hund")), words.keySet());
        // A CSV row without a rank gets rank 1.
        assertEquals(1, words.get("en:house|de:Haus").getRank());
        assertEquals(4, words.get("en:tree|de:Baum").getRank());
        Word dog = words.get("en:dog|de:Hund");
        assertEquals(3, dog.getRank());
        assertEquals(CREATED.getMillis(), dog.getCreationDate().getMillis());
        // The row carries no query date; for rank 3 it is expected 10 days after the row's
        // amendment date, the same as for a word created directly.
        assertEquals(AMENDED.plusDays(10).getMillis(), dog.getQueryDate().getMillis());

        // A JSON file whose collection name is taken gets a suffix; rank and dates come along.
        addUnitWithWord("Verbs", 1, "be", "sein");
        // Unlike the CSV rows, this JSON gives its own query date (AMENDED plus 3 days), and the
        // import must keep it as it is.
        File json = write("verbs.json", "{\"name\":\"Verbs\",\"archived\":false,\"words\":[{\"translations\":["
                + "{\"language\":\"en\",\"meaning\":\"go\",\"information\":[{\"label\":\"note\",\"text\":\"irregular\"}]},"
                + "{\"language\":\"de\",\"meaning\":\"gehen\",\"information\":[]}],"
                + "\"creationDate\":" + CREATED.getMillis() + ",\"amendmentDate\":" + AMENDED.getMillis()
                + ",\"queryDate\":" + AMENDED.plusDays(3).getMillis() + ",\"rank\":2}]}");
        importFile(json);
        waitForTaskAndToast(R.string.the_collection_was_imported_successfully);
        String importedName = null;
        for (Unit unit : cache.allUnits()) {
            // The pattern accepts any suffix of 1 to 3 digits after an underscore, so the test
            // does not depend on the exact number chosen.
            if (unit.getName().matches("Verbs_\\d{1,3}")) importedName = unit.getName();
        }
        assertNotNull(importedName);
        // Checks the list's adapter as well, so the screen must show the new collection and not
        // only the database.
        assertTrue("the list shows it", listedUnits().contains(importedName));
        Word go = wordsOf(importedName).get("en:go|de:gehen");
        assertEquals(2, go.getRank());
        assertEquals(AMENDED.plusDays(3).getMillis(), go.getQueryDate().getMillis());
        // Relies on the first translation iterated being the English one, which is the one
        // carrying the note.
        assertEquals("irregular", go.getTranslations().iterator().next().getInformation().iterator().next().getText());

        // Content that is neither JSON nor CSV is refused.
        int units = cache.allUnits().size();
        importFile(write("notes.txt", "abc"));
        waitForTaskAndToast(R.string.the_collection_was_not_imported);
        // The refusal comes before any name is asked, so no name dialog may be showing.
        assertNull(dialogTitled(activity.getString(R.string.new_collection_for_file)));
        assertEquals(units, cache.allUnits().size());
    }

    /** G3: a JSON collection with a word of one translation is refused whole; the mended file then imports under its name. */
    @Test
    public void refusedJsonImportLeavesNoCollection() throws Exception {
        drawer(activity, R.id.collections_item);
        String go = "{\"language\":\"en\",\"meaning\":\"go\",\"information\":[]}";
        String gehen = "{\"language\":\"de\",\"meaning\":\"gehen\",\"information\":[]}";
        // The word has a single translation, which makes the whole collection fail to import.
        importFile(write("nouns.json", "{\"name\":\"Nouns\",\"archived\":false,\"words\":[{\"translations\":[" + go + "]}]}"));
        waitForTaskAndToast(R.string.the_collection_was_not_imported);

        // Files.write truncates the existing file, so this import reads only the mended content.
        // Its success under the plain name "Nouns" shows that the refused attempt left no
        // collection behind.
        importFile(write("nouns.json", "{\"name\":\"Nouns\",\"archived\":false,\"words\":[{\"translations\":[" + go + "," + gehen + "]}]}"));
        waitForTaskAndToast(R.string.the_collection_was_imported_successfully);
        assertTrue(wordsOf("Nouns").containsKey("en:go|de:gehen"));
    }

    /** G4: drawer "create backup" writes a ZIP with one JSON per collection, archived included, with rank and dates. */
    @Test
    public void createBackupFromDrawer() throws Exception {
        addUnitWithWord("Verbs", 3, "go", "gehen");
        addUnitWithWord("Old", 5, "see", "sehen");
        cache.archiveUnit(cache.getUnit("Old"), activity);

        Map<String, JsonObject> entries = readZip(createBackup());

        // Entries are named after their collections plus ".json"; the activity's current
        // collection is in the backup too, which gives three entries.
        assertEquals(new HashSet<>(Arrays.asList(activity.currentUnit() + ".json", "Verbs.json", "Old.json")), entries.keySet());
        // The archived flag must survive in the backup.
        assertTrue(entries.get("Old.json").get("archived").getAsBoolean());
        JsonObject word = entries.get("Verbs.json").getAsJsonArray("words").get(0).getAsJsonObject();
        assertEquals(3, word.get("rank").getAsInt());
        assertEquals(CREATED.getMillis(), word.get("creationDate").getAsLong());
        assertEquals(AMENDED.plusDays(10).getMillis(), word.get("queryDate").getAsLong());
    }

    /** G5: drawer "load backup" replaces all data by the backup's; a file that is no ZIP fails and leaves only the current collection. */
    @Test
    public void loadBackupFromDrawer() throws Exception {
        addUnitWithWord("Verbs", 3, "go", "gehen");
        addUnitWithWord("Old", 5, "see", "sehen");
        cache.archiveUnit(cache.getUnit("Old"), activity);
        // The backup is taken before the changes below, so loading it must undo them.
        File backup = createBackup();
        // Changed after the backup: a new collection and a library.
        addUnitWithWord("Extra", 1, "be", "sein");
        // The library links all collections that exist at this point, including "Extra".
        cache.createLibrary(new Library("Lib"), new ArrayList<>(cache.allUnits()));

        loadBackup(backup);
        waitForTaskAndToast(R.string.the_backup_was_loaded_successfully);

        List<String> names = unitNames();
        // Three collections remain: the current one, "Verbs" and "Old"; "Extra" and the library
        // are gone because the backup has neither.
        assertEquals(3, names.size());
        assertTrue(names.containsAll(Arrays.asList("Verbs", "Old")));
        assertFalse(names.contains("Extra"));
        assertTrue(cache.allLibraries().isEmpty());
        assertTrue(cache.getUnit("Old").isArchived());
        assertEquals(5, wordsOf("Old").get("en:see|de:sehen").getRank());
        Word go = wordsOf("Verbs").get("en:go|de:gehen");
        assertEquals(3, go.getRank());
        assertEquals(CREATED.getMillis(), go.getCreationDate().getMillis());
        assertEquals(AMENDED.plusDays(10).getMillis(), go.getQueryDate().getMillis());

        // No ZIP: the error is shown, the data are gone all the same, and the current collection exists again.
        loadBackup(write("broken.zip", "abc"));
        waitForTaskAndToast(R.string.the_backup_could_not_be_loaded);
        // Only the current collection exists afterwards, as the single entry of the list.
        assertEquals(Collections.singletonList(activity.currentUnit()), unitNames());
    }

    // --- the user's steps ---

    private JsonObject exportVerbs(boolean saveAdditionalInformation) throws Exception {
        rowMenu("Verbs", R.string.export);
        MaterialDialog dialog = dialogTitled(activity.getString(R.string.export_collection));
        ((CheckBox) dialog.getCustomView().findViewById(R.id.save_additional_information_button)).setChecked(saveAdditionalInformation);
        // Confirming the dialog opens the document picker, which is answered below.
        click(dialog, DialogAction.POSITIVE);
        // Each export writes to a newly created file, so two exports in one test never read each
        // other's output.
        File target = folder.newFile();
        // The request code must equal the one the activity passed when it opened the picker.
        ShadowActivity.IntentForResult request = answerPicker(Intent.ACTION_CREATE_DOCUMENT, 422, target);
        // The picker is offered the collection's name with ".json" as the file title.
        assertEquals("Verbs.json", request.intent.getStringExtra(Intent.EXTRA_TITLE));
        waitForTaskAndToast(R.string.the_collection_was_exported_successfully);
        return JsonParser.parseString(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void importFile(File file) {
        click(activity.findViewById(R.id.unit_import_button));
        // The activity's own request-code constant is used here, where the other steps use the
        // literal codes.
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, VLActivity.IMPORT_UNIT_REQUEST, file);
    }

    private File createBackup() throws Exception {
        drawer(activity, R.id.create_backup_item);
        // The file is not created in advance; only its path is handed back as the picker's choice.
        File zip = new File(folder.getRoot(), "backup.zip");
        ShadowActivity.IntentForResult request = answerPicker(Intent.ACTION_CREATE_DOCUMENT, 423, zip);
        assertEquals("application/zip", request.intent.getType());
        waitForTaskAndToast(R.string.the_backup_was_created_successfully);
        return zip;
    }

    private void loadBackup(File zip) {
        drawer(activity, R.id.load_backup_item);
        // Loading a backup asks for confirmation first; the picker opens only after the positive
        // button.
        click(dialogTitled(activity.getString(R.string.load_backup)), DialogAction.POSITIVE);
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, 424, zip);
    }

    /** Answers the document picker as the system does: with the URI of the chosen file. */
    private ShadowActivity.IntentForResult answerPicker(String action, int requestCode, File file) {
        // Takes the request the activity started last and checks that it is the expected picker
        // and code before answering it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        // Clearing the toasts before the result is delivered ensures the wait that follows sees
        // only this step's toast; an older one would otherwise end the wait at once.
        ShadowToast.reset();
        // Uri.fromFile gives a file URI, which the activity then reads or writes as it would any
        // document the user picked.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return request;
    }

    /** Opens the ⋮ menu of the collection's row and chooses the entry. */
    private void rowMenu(String unitName, int entryId) {
        View row = row(unitName);
        assertNotNull(unitName + " listed", row);
        click(row.findViewById(R.id.unit_options_button));
        // The row's ⋮ menu opens as a popup window, so its entries are looked up in the newest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are matched by their shown title, so a renamed string resource moves the
            // test along with it.
            if (((MenuItem) entries.getAdapter().getItem(i)).getTitle().toString().equals(activity.getString(entryId))) {
                entries.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reached only when no entry carries the title.
        fail(activity.getString(entryId) + " offered");
    }

    private View row(String unitName) {
        RecyclerView list = activity.findViewById(R.id.unit_recycler_view);
        // Only rows that are laid out are searched; a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.unit_name)).getText().toString().equals(unitName)) return child;
        }
        return null;
    }

    private List<String> listedUnits() {
        RecyclerView list = activity.findViewById(R.id.unit_recycler_view);
        // Reads the adapter rather than the views, so rows outside the visible area are counted
        // too.
        UnitRecyclerAdapter adapter = (UnitRecyclerAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    private boolean noTaskRunning() {
        // The task fragment exists while a background task runs and is removed when the task ends.
        return activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null;
    }

    private void waitForTaskAndToast(int messageId) throws InterruptedException {
        // The task must be finished and a toast shown, since the toast can come from the task's
        // end.
        waitUntil(() -> noTaskRunning() && ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(messageId), ShadowToast.getTextOfLatestToast());
    }

    // --- data ---

    private void addUnitWithWord(String unitName, int rank, String english, String german) throws Exception {
        cache.createUnit(new Unit(unitName));
        // The word is created with CREATED, AMENDED and the given rank.
        Word word = new Word(CREATED, AMENDED, rank);
        // The collection is fetched back from the cache, so the word points at the stored
        // collection.
        word.setUnit(cache.getUnit(unitName));
        word.getTranslations().add(new Translation("en", english));
        word.getTranslations().add(new Translation("de", german));
        cache.createWord(word);
    }

    private List<String> unitNames() {
        List<String> names = new ArrayList<>();
        for (Unit unit : cache.allUnits()) names.add(unit.getName());
        return names;
    }

    /** The words of a collection by "language:meaning|language:meaning". */
    private Map<String, Word> wordsOf(String unitName) throws Exception {
        Map<String, Word> words = new HashMap<>();
        for (Word word : cache.allWordsOfUnitLazy(unitName)) {
            List<String> translations = new ArrayList<>();
            for (Translation translation : word.getTranslations()) {
                translations.add(translation.getLanguage() + ":" + translation.getMeaning());
            }
            // Translations are joined in the order the word returns them; two words with the same
            // translations share one key, and the later one wins.
            words.put(String.join("|", translations), word);
        }
        return words;
    }

    private File write(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Files.write replaces the content of a file that already exists.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Map<String, JsonObject> readZip(File zip) throws Exception {
        Map<String, JsonObject> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // The reader is not closed, because that would close the ZIP stream and its
                // remaining entries. Each parse reads until the end of the current entry, and
                // getNextEntry then moves on.
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                entries.put(entry.getName(), JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return entries;
    }
}
