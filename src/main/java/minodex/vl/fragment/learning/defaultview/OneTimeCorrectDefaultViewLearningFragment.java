/*
 * One-time-correct card screen that delegates each query step to a OneTimeCorrectController built
 * from the selected words and learning direction, created in onCreate and refreshed on resume.
 * When the count of words to query reaches zero, it also reports the mistakes made.
 */
package minodex.vl.fragment.learning.defaultview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import minodex.vl.R;
import minodex.vl.controller.query.defaultview.OneTimeCorrectController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;

public class OneTimeCorrectDefaultViewLearningFragment extends DefaultViewLearningFragment {

    private OneTimeCorrectController oneTimeCorrectController;


    /**
     * Attaches the mode argument the base onCreate requires.
     */
    public static OneTimeCorrectDefaultViewLearningFragment newInstance(GeneralMode mode) {
        OneTimeCorrectDefaultViewLearningFragment fragment = new OneTimeCorrectDefaultViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oneTimeCorrectController = new OneTimeCorrectController(this, words, mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();
        oneTimeCorrectController.updateQuery();
    }


    @Override
    public void fabClicked() {
        oneTimeCorrectController.checkInput();
    }

    @Override
    public int getCountOfWordsToQuery() {
        int count = oneTimeCorrectController.getCountOfWordsToQuery();
        // Reporting happens inside the getter, so each call that sees zero, for example each
        // redraw from updateQuestion, shows another toast with the mistake count.
        if (count == 0) {
            Activity activity = getActivity();
            // getActivity is used without a null check, so this must run while attached.
            Toast.makeText(activity, activity.getString(R.string.mistakes) + ": " + oneTimeCorrectController.getMistakes(), Toast.LENGTH_SHORT).show();
        }
        return count;
    }

    @Override
    public Word getCurrentWord() {
        return oneTimeCorrectController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return oneTimeCorrectController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return oneTimeCorrectController.getCurrentAnswer();
    }
}
