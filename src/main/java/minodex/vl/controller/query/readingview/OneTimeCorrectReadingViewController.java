/*
 * Runs a reading-view query where a word leaves the list once all its translations have been
 * answered correctly. A wrong answer keeps the word and raises a mistake counter, which
 * getMistakes exposes.
 */
package minodex.vl.controller.query.readingview;

import java.util.List;

import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.query.QueryEachTranslationBase;
import minodex.vl.database.model.Word;

public class OneTimeCorrectReadingViewController extends QueryEachTranslationBase {

    /**
     * Counts incorrect calls made while a word was shown; nothing in this class resets it.
     */
    private int mistakes;
    private LearningReadingViewUI ui;
    private List<Word> words;

    public int getMistakes() {
        return mistakes;
    }

    public OneTimeCorrectReadingViewController(LearningReadingViewUI ui, List<Word> words, LearningDirection learningDirection) {
        super(learningDirection);
        this.ui = ui;
        this.words = words;
    }

    @Override
    public void currentWordCompletelyCorrectQueried() {
        if (currentWord != null) {
            // The list given to the constructor is held by reference, so removing here shrinks the
            // caller's list too.
            words.remove(currentWord);
            updateQuery();
        }
    }

    @Override
    public void currentWordNextTranslationCorrect() {
        // Only some translations are done, so the word stays in the list and the query just
        // advances.
        if (currentWord != null) updateQuery();
    }

    @Override
    public List<Word> getWordsToQuery() {
        return words;
    }

    @Override
    public void queryUpdated() {
        ui.updateQuestion();
    }

    @Override
    public void checkInput() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            mistakes++;
            updateQuery();
        }
    }
}
