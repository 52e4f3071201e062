/*
 * Checks that a forced learning direction decides which translations a query uses, for two
 * controllers built on QueryBase. Each test builds one word with French, German and English
 * translations and calls updateQuery repeatedly. Every round must ask the German meaning and
 * expect the English one.
 */
package minodex.vl.controller.query;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import minodex.vl.controller.query.readingview.OneTimeCorrectReadingViewController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;

/** A forced learning direction on a word with three translations: the answer is in the answer language. */
public class LearningDirectionTest {

    /**
     * Per the assertions, the direction puts German as the question and English as the answer.
     */
    private static final LearningDirection GERMAN_TO_ENGLISH = new LearningDirection(true, "German", "English");

    /**
     * The French translation gives a third language the controllers must pass over, and the lists
     * are wrapped in ArrayList so a controller may change them.
     */
    private static List<Word> threeTranslations() {
        return new ArrayList<>(Arrays.asList(new Word(new ArrayList<>(Arrays.asList(
                new Translation("French", "chien"), new Translation("German", "Hund"), new Translation("English", "dog"))), null)));
    }

    private static void assertGermanToEnglish(QueryBase query) {
        // Twenty rounds are run because a single round could pick the right pair by chance if the
        // choice varies between rounds.
        for (int i = 0; i < 20; i++) {
            query.updateQuery();
            assertEquals("Hund", query.getCurrentQuestion().getMeaning());
            assertEquals("dog", query.getCurrentAnswer().getMeaning());
        }
    }

    @Test
    public void enduranceAndTimeMatch() {
        assertGermanToEnglish(new QuizController(threeTranslations(), GERMAN_TO_ENGLISH));
    }

    @Test
    public void eachTranslationModes() {
        // The reading view controller takes a callback first; an empty one is passed because the
        // test only reads the question and answer.
        assertGermanToEnglish(new OneTimeCorrectReadingViewController(() -> { }, threeTranslations(), GERMAN_TO_ENGLISH));
    }
}
