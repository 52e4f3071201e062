/*
 * Runs a reading-view vocabulary test in which each answer is recorded as a Result holding the
 * question, the answer and the verdict. After recording, the word is dropped from the list.
 */
package minodex.vl.controller.query.readingview;

import java.util.List;

import minodex.vl.controller.query.VocabularyTestBase;
import minodex.vl.database.model.Word;

public class VocabularyTestReadingViewController extends VocabularyTestBase {

    private LearningReadingViewUI ui;

    public VocabularyTestReadingViewController(LearningReadingViewUI ui, List<Word> words, String questionLanguage) {
        super(questionLanguage, words);
        this.ui = ui;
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
    public void correct() {
        if (currentWord != null) {
            alreadyQueriedWords.add(new Result(currentQuestion, currentAnswer, true, null));
            words.remove(currentWord);
            updateQuery();
        }
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            // A wrong answer is recorded with false, and the word is still removed, so a miss is
            // not asked again from this list.
            alreadyQueriedWords.add(new Result(currentQuestion, currentAnswer, false, null));
            words.remove(currentWord);
            updateQuery();
        }
    }
}
