/*
 * Drives a reading-view query over a fixed word list: a correct or an incorrect answer only
 * advances to the next word, nothing is removed or counted, and each query update redraws the
 * question through the UI.
 */
package minodex.vl.controller.query.readingview;

import java.util.List;

import minodex.vl.controller.query.EnduranceBase;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.database.model.Word;

public class EnduranceReadingViewController extends EnduranceBase {

    private LearningReadingViewUI ui;
    private List<Word> words;

    public EnduranceReadingViewController(LearningReadingViewUI ui, List<Word> words, LearningDirection learningDirection) {
        super(learningDirection);
        this.ui = ui;
        this.words = words;
    }

    /**
     * The reading view has no typed answer, so this always throws; results arrive through correct
     * and incorrect.
     */
    @Override
    public void checkInput() {
        throw new UnsupportedOperationException();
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
    public void correct() {
        // Does nothing while no word is shown; the list is never changed here.
        if (currentWord != null) updateQuery();
    }

    @Override
    public void incorrect() {
        if (currentWord != null) updateQuery();
    }
}
