/*
 * Vocabulary-test card screen driven by a VocabularyTestController built from the selected words
 * and the test mode's question language. The controller is made in onCreate and refreshed on each
 * resume, and when no words remain the whole layout is replaced with a result view of the already
 * queried words.
 */
package minodex.vl.fragment.learning.defaultview;

import android.os.Bundle;

import minodex.vl.controller.query.defaultview.VocabularyTestController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.VocabularyTestMode;
import minodex.vl.view.VocabularyTestResultUtil;

public class VocabularyTestDefaultViewLearningFragment extends DefaultViewLearningFragment {

    private VocabularyTestController vocabularyTestController;


    public static VocabularyTestDefaultViewLearningFragment newInstance(GeneralMode mode) {
        VocabularyTestDefaultViewLearningFragment fragment = new VocabularyTestDefaultViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the mode to VocabularyTestMode; any other mode class throws ClassCastException
        // here.
        vocabularyTestController = new VocabularyTestController(this, words, ((VocabularyTestMode) mode).getQuestionLanguage());
    }

    @Override
    public void onResume() {
        super.onResume();
        vocabularyTestController.updateQuery();
    }


    @Override
    public void fabClicked() {
        vocabularyTestController.checkInput();
    }

    @Override
    public int getCountOfWordsToQuery() {
        int count = vocabularyTestController.getCountOfWordsToQuery();
        // Clearing first means a repeated call at zero swaps the result view instead of stacking
        // another one; binding still refers to the removed views, so later updates change nothing
        // on screen.
        if (count == 0) {
            // clear previous views
            binding.getRoot().removeAllViews();

            // show test results
            binding.getRoot().addView(
                    VocabularyTestResultUtil.createResultView(
                            getActivity(),
                            vocabularyTestController.getAlreadyQueriedWords()
                    )
            );
        }
        return count;
    }

    @Override
    public Word getCurrentWord() {
        return vocabularyTestController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return vocabularyTestController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return vocabularyTestController.getCurrentAnswer();
    }
}
