/*
 * Vocabulary-test variant of the reading-view learning screen. It builds a
 * VocabularyTestReadingViewController from the inherited words and the test mode's question
 * language, and it forwards each query getter and grading call to that controller. When no words
 * are left to query, the whole screen is replaced by a result view made from the words already
 * queried. onResume refreshes the query each time the fragment comes back.
 */
package minodex.vl.fragment.learning.readingview;

import android.os.Bundle;

import minodex.vl.controller.query.readingview.VocabularyTestReadingViewController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.VocabularyTestMode;
import minodex.vl.view.VocabularyTestResultUtil;

public class VocabularyTestReadingViewLearningFragment extends ReadingViewLearningFragment {

    private VocabularyTestReadingViewController vocabularyTestReadingViewController;

    public static VocabularyTestReadingViewLearningFragment newInstance(GeneralMode mode) {
        VocabularyTestReadingViewLearningFragment fragment = new VocabularyTestReadingViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires the mode to be a VocabularyTestMode. Unlike the other variants, the
        // controller gets a question language instead of a learning direction.
        VocabularyTestMode vocabularyTestMode = (VocabularyTestMode) mode;
        vocabularyTestReadingViewController = new VocabularyTestReadingViewController(this, words, vocabularyTestMode.getQuestionLanguage());
    }

    @Override
    public void onResume() {
        super.onResume();
        vocabularyTestReadingViewController.updateQuery();
    }

    @Override
    public int getCountOfWordsToQuery() {
        final int countOfWordsToQuery = vocabularyTestReadingViewController.getCountOfWordsToQuery();
        // This runs from the base updateQuestion on each refresh. Once the count hits zero, the
        // root's children are replaced by the result view.
        if (countOfWordsToQuery == 0) {
            // Removing every child first keeps the result view as the root's only child, in place
            // of the question and answer cards and the count label.
            binding.getRoot().removeAllViews();
            binding.getRoot().addView(VocabularyTestResultUtil.createResultView(getActivity(), vocabularyTestReadingViewController.getAlreadyQueriedWords()));
        }
        return countOfWordsToQuery;
    }

    @Override
    public Word getCurrentWord() {
        return vocabularyTestReadingViewController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return vocabularyTestReadingViewController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return vocabularyTestReadingViewController.getCurrentAnswer();
    }

    @Override
    public void correct() {
        vocabularyTestReadingViewController.correct();
    }

    @Override
    public void incorrect() {
        vocabularyTestReadingViewController.incorrect();
    }
}
