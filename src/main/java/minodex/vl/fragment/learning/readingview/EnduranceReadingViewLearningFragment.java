/*
 * Endurance variant of the reading-view learning screen. It builds an
 * EnduranceReadingViewController from the inherited word list and the mode's learning direction,
 * and it forwards every query getter and grading call to that controller. The base fragment's
 * swipes and updateQuestion call these forwarders, so the controller alone decides which word
 * comes next and when the run ends.
 */
package minodex.vl.fragment.learning.readingview;

import android.os.Bundle;

import minodex.vl.controller.query.readingview.EnduranceReadingViewController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;

public class EnduranceReadingViewLearningFragment extends ReadingViewLearningFragment {

    private EnduranceReadingViewController enduranceReadingViewController;

    public static EnduranceReadingViewLearningFragment newInstance(GeneralMode mode) {
        EnduranceReadingViewLearningFragment fragment = new EnduranceReadingViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built after super.onCreate because it reads the inherited words and
        // mode fields. It must exist before onResume and before any getter is called.
        enduranceReadingViewController = new EnduranceReadingViewController(this, words, mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the controller is asked to refresh the query, which brings the shown
        // question back in line with its state.
        enduranceReadingViewController.updateQuery();
    }

    @Override
    public int getCountOfWordsToQuery() {
        return enduranceReadingViewController.getCountOfWordsToQuery();
    }

    @Override
    public Word getCurrentWord() {
        return enduranceReadingViewController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return enduranceReadingViewController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return enduranceReadingViewController.getCurrentAnswer();
    }

    @Override
    public void correct() {
        enduranceReadingViewController.correct();
    }

    @Override
    public void incorrect() {
        enduranceReadingViewController.incorrect();
    }
}
