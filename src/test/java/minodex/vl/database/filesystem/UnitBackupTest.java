/*
 * Checks the JSON round trip of a unit through UnitBackup: words with information are stored
 * through ServiceCacheSingleton, the unit is exported once without and once with all fields, and
 * both files are imported again. Both copies must keep the name, the unarchived state and all
 * translations with their information. Only the full export keeps rank and dates; the plain one
 * yields words as a new Word would be.
 */
package minodex.vl.database.filesystem;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minodex.vl.TestSupport;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/** The JSON round trip that export, sharing, import and the backup (G1–G5) rest on. */
@RunWith(RobolectricTestRunner.class)
public class UnitBackupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fixed past dates, far from now, so a kept date can be told apart from one set at import.
     */
    private static final DateTime CREATED = new DateTime(2020, 1, 1, 10, 0);
    private static final DateTime AMENDED = new DateTime(2020, 2, 1, 10, 0);

    @Test
    public void exportedUnitComesBackWithRankAndDatesOnlyWithAllFields() throws Exception {
        // Starting the app sets up the database behind ServiceCacheSingleton.
        TestSupport.startAndAcceptEula();
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        cache.createUnit(new Unit("Verbs"));
        Unit unit = cache.getUnit("Verbs");
        addWord(unit, 3, "go", "gehen", new Information("note", "irregular"));
        addWord(unit, 5, "see", "sehen", new Information("past", "saw"));

        File plain = folder.newFile("plain.json");
        File full = folder.newFile("full.json");
        // The last argument chooses the export: false leaves out rank and dates, true includes
        // them, as the assertions show.
        UnitBackup.exportUnit(plain, cache.getUnit("Verbs"), false);
        UnitBackup.exportUnit(full, cache.getUnit("Verbs"), true);

        // Taken before import so the plain words' dates can be shown to be set during import.
        DateTime beforeImport = DateTime.now();
        Unit plainUnit = UnitBackup.importUnit(plain);
        Unit fullUnit = UnitBackup.importUnit(full);

        for (Unit read : Arrays.asList(plainUnit, fullUnit)) {
            assertEquals("Verbs", read.getName());
            assertFalse(read.isArchived());
            // contents sorts words and translations, so the comparison does not depend on the
            // order the file was read back in.
            assertEquals(Arrays.asList("en:go|de:gehen[note=irregular]", "en:see|de:sehen[past=saw]"), contents(read));
        }
        // With all fields the rank and the three dates are those stored.
        for (Word word : fullUnit.getWords()) {
            // The rank is recovered from the word itself because the imported words come back in
            // no guaranteed order.
            int rank = contents(word).startsWith("en:go") ? 3 : 5;
            assertEquals(rank, word.getRank());
            assertEquals(CREATED.getMillis(), word.getCreationDate().getMillis());
            assertEquals(AMENDED.getMillis(), word.getAmendmentDate().getMillis());
            // The expected query date is the amendment date plus 10 days at rank 3 and plus 90
            // days at rank 5.
            assertEquals(AMENDED.plusDays(rank == 3 ? 10 : 90).getMillis(), word.getQueryDate().getMillis());
        }
        // Without them the words are those of a new Word: rank 1, all dates now, so due at once.
        for (Word word : plainUnit.getWords()) {
            assertEquals(1, word.getRank());
            assertFalse(word.getCreationDate().isBefore(beforeImport));
            assertFalse(word.getAmendmentDate().isBefore(beforeImport));
            assertFalse(word.getQueryDate().isBefore(beforeImport));
            // A query date between the import and now means every plain word is due at once.
            assertFalse(word.getQueryDate().isAfterNow());
        }
    }

    private static void addWord(Unit unit, int rank, String english, String german, Information information) throws Exception {
        // The constructor takes creation date, amendment date and rank, here shared by both words.
        Word word = new Word(CREATED, AMENDED, rank);
        word.setUnit(unit);
        word.getTranslations().add(new Translation("en", english));
        // Information hangs only on the German translation, in a mutable list.
        word.getTranslations().add(new Translation("de", german, new ArrayList<>(Collections.singletonList(information))));
        ServiceCacheSingleton.getInstance().createWord(word);
    }

    private static List<String> contents(Unit unit) {
        List<String> words = new ArrayList<>();
        for (Word word : unit.getWords()) words.add(contents(word));
        // Sorting makes the list independent of the order the unit returns its words in.
        Collections.sort(words);
        return words;
    }

    private static String contents(Word word) {
        List<String> translations = new ArrayList<>();
        for (Translation translation : word.getTranslations()) {
            StringBuilder text = new StringBuilder(translation.getLanguage() + ":" + translation.getMeaning());
            for (Information information : translation.getInformation()) {
                text.append("[").append(information.getLabel()).append("=").append(information.getText()).append("]");
            }
            translations.add(text.toString());
        }
        // Reverse order puts "en:" before "de:", so "en:go|de:gehen" is expected.
        Collections.sort(translations, Collections.reverseOrder());
        return String.join("|", translations);
    }
}
