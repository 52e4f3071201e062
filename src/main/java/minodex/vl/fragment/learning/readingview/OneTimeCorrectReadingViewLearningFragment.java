/*
 * Reading-view learning screen in which the OneTimeCorrectReadingViewController picks the words
 * and counts mistakes. The controller is built in onCreate from the inherited words and the mode's
 * learning direction, and each query getter and grading call is forwarded to it. When the
 * controller reports zero words left, the screen also shows a short toast with the mistake count.
 */
package minodex.vl.fragment.learning.readingview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import minodex.vl.R;
import minodex.vl.controller.query.readingview.OneTimeCorrectReadingViewController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;

public class OneTimeCorrectReadingViewLearningFragment extends ReadingViewLearningFragment {

    private OneTimeCorrectReadingViewController oneTimeCorrectReadingViewController;

    public static OneTimeCorrectReadingViewLearningFragment newInstance(GeneralMode mode) {
        OneTimeCorrectReadingViewLearningFragment fragment = new OneTimeCorrectReadingViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created here so it exists before onResume calls updateQuery. It takes
        // this fragment as its UI, the inherited words and the mode's learning direction.
        oneTimeCorrectReadingViewController = new OneTimeCorrectReadingViewController(this, words, mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();
        oneTimeCorrectReadingViewController.updateQuery();
    }

    @Override
    public int getCountOfWordsToQuery() {
        // The base updateQuestion reads this count on every refresh. A count of zero therefore
        // triggers the mistakes toast each time the question is refreshed with no words left.
        final int countOfWordsToQuery = oneTimeCorrectReadingViewController.getCountOfWordsToQuery();
        if (countOfWordsToQuery == 0) {
            Activity activity = getActivity();
            // The toast text is the localized "mistakes" string, a colon and the controller's
            // mistake total. For example, with 3 mistakes it reads "<mistakes>: 3".
            Toast.makeText(activity, activity.getString(R.string.mistakes) + ": " + oneTimeCorrectReadingViewController.getMistakes(), Toast.LENGTH_SHORT).show();
        }
        return countOfWordsToQuery;
    }

    @Override
    public Word getCurrentWord() {
        return oneTimeCorrectReadingViewController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return oneTimeCorrectReadingViewController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return oneTimeCorrectReadingViewController.getCurrentAnswer();
    }

    @Override
    public void correct() {
        oneTimeCorrectReadingViewController.correct();
    }

    @Override
    public void incorrect() {
        oneTimeCorrectReadingViewController.incorrect();
    }
}
