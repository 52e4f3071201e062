/*
 * Endless query mode: asks words from a fixed list through the logic of EnduranceBase and never
 * removes or scores anything itself. checkInput compares the typed text with the current answer.
 * An exact match shows the green FeedbackUtil dialog and then correct(). Anything else opens
 * CheckDialogUtil so the learner decides. Both outcomes clear the field and call the base
 * updateQuery to move on.
 */
package minodex.vl.controller.query.defaultview;

import android.widget.EditText;

import java.util.List;

import minodex.vl.controller.query.EnduranceBase;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.database.model.Word;
import minodex.vl.util.KeyboardUtil;

public class EnduranceController extends EnduranceBase {

    private LearningDefaultViewUI ui;
    /**
     * Held by reference and handed back unchanged by getWordsToQuery, so changes the caller makes
     * to the list are seen by the query.
     */
    private List<Word> words;

    public EnduranceController(LearningDefaultViewUI ui, List<Word> words, LearningDirection direction) {
        super(direction);
        this.ui = ui;
        this.words = words;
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
        if (currentWord != null) {
            final String givenAnswer = ui.getInputField().getText().toString();
            String correctAnswer = currentAnswer.getMeaning();

            // String.equals is exact and case-sensitive: "haus" against "Haus" goes to the check
            // dialog, not the feedback dialog.
            if (givenAnswer.equals(correctAnswer)) {
                FeedbackUtil.showDialog(ui.getActivity(), currentQuestion.getMeaning(), correctAnswer, new FeedbackUtil.Callback() {
                    @Override
                    public void ok() {
                        correct();
                    }
                });
            } else {
                CheckDialogUtil.showDialog(ui.getActivity(), correctAnswer, givenAnswer, new CheckDialogUtil.CheckCallback() {
                    @Override
                    public void correct() {
                        // The outer-instance qualifier is required; a plain correct() inside this
                        // anonymous CheckCallback would call itself recursively.
                        EnduranceController.this.correct();
                    }

                    @Override
                    public void incorrect() {
                        EnduranceController.this.incorrect();
                    }
                });
            }

        }
    }

    @Override
    public void correct() {
        // Correct and incorrect lead to the same reset, because this mode keeps no tally of
        // results.
        if (currentWord != null) {
            resetView();
        }
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            resetView();
        }
    }

    /**
     * Clears and focuses the field before updateQuery picks the next word. The keyboard is only
     * raised if a word is still left afterwards.
     */
    private void resetView() {
        EditText inputField = ui.getInputField();
        inputField.setText("");
        inputField.requestFocus();

        updateQuery();
        if (currentWord != null) {
            KeyboardUtil.showKeyboard(ui.getActivity(), inputField);
        }
    }
}
