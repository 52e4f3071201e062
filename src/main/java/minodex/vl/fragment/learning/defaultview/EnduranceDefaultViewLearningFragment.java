/*
 * Endurance-mode card screen that hands every query step to an EnduranceController built from the
 * selected words and the mode's learning direction. The controller is created once in onCreate and
 * asked to refresh its query on each resume.
 */
package minodex.vl.fragment.learning.defaultview;

import android.os.Bundle;

import minodex.vl.controller.query.defaultview.EnduranceController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;

public class EnduranceDefaultViewLearningFragment extends DefaultViewLearningFragment {

    private EnduranceController enduranceController;


    /**
     * Stores the mode argument that the base onCreate requires; without it creation throws.
     */
    public static EnduranceDefaultViewLearningFragment newInstance(GeneralMode mode) {
        EnduranceDefaultViewLearningFragment fragment = new EnduranceDefaultViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which loads words and mode; words may still be null if the
        // host returned none.
        enduranceController = new EnduranceController(this, words, mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();
        enduranceController.updateQuery();
    }


    @Override
    public void fabClicked() {
        enduranceController.checkInput();
    }

    @Override
    public int getCountOfWordsToQuery() {
        return enduranceController.getCountOfWordsToQuery();
    }

    @Override
    public Word getCurrentWord() {
        return enduranceController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return enduranceController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return enduranceController.getCurrentAnswer();
    }
}
