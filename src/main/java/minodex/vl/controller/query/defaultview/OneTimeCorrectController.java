/*
 * Query mode in which every word must be answered correctly once. Checking goes through
 * FeedbackUtil and CheckDialogUtil, as in the other controllers. QueryEachTranslationBase reports
 * progress through two hooks: one when another translation was right, and one when the word is
 * complete. Only completion removes the word from the list. Wrong answers are counted and leave
 * the word in the list.
 */
package minodex.vl.controller.query.defaultview;

import android.widget.EditText;

import java.util.List;

import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.query.QueryEachTranslationBase;
import minodex.vl.database.model.Word;
import minodex.vl.util.KeyboardUtil;

public class OneTimeCorrectController extends QueryEachTranslationBase {

    private LearningDefaultViewUI ui;
    /**
     * This is the caller's list, and it is modified: finished words are removed from it.
     */
    private List<Word> words;
    /**
     * Raised once per incorrect() call and never reset; exposed through getMistakes.
     */
    private int mistakes;

    public int getMistakes() {
        return mistakes;
    }

    public OneTimeCorrectController(LearningDefaultViewUI ui, List<Word> words, LearningDirection direction) {
        super(direction);
        this.ui = ui;
        this.words = words;
    }

    @Override
    public void currentWordCompletelyCorrectQueried() {
        if (currentWord != null) {
            // The word is removed before correctTranslated calls updateQuery, so the list returned
            // by getWordsToQuery no longer contains it when the next word is chosen.
            words.remove(currentWord);
            correctTranslated();
        }
    }

    @Override
    public void currentWordNextTranslationCorrect() {
        if (currentWord != null) {
            correctTranslated();
        }
    }

    private void correctTranslated() {
        EditText inputField = ui.getInputField();
        inputField.setText("");
        inputField.requestFocus();

        updateQuery();
        // When no word is left, currentWord is null after updateQuery and the keyboard stays
        // hidden.
        if (currentWord != null) {
            KeyboardUtil.showKeyboard(ui.getActivity(), inputField);
        }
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

            if (givenAnswer.equals(correctAnswer)) {
                FeedbackUtil.showDialog(ui.getActivity(), currentQuestion.getMeaning(), correctAnswer, new FeedbackUtil.Callback() {
                    @Override
                    public void ok() {
                        // Callback only declares ok(), so this call goes to the controller's
                        // inherited correct().
                        correct();
                    }
                });
            } else {
                CheckDialogUtil.showDialog(ui.getActivity(), correctAnswer, givenAnswer, new CheckDialogUtil.CheckCallback() {
                    @Override
                    public void correct() {
                        OneTimeCorrectController.this.correct();
                    }

                    @Override
                    public void incorrect() {
                        OneTimeCorrectController.this.incorrect();
                    }
                });
            }
        }
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            // The word is not removed from words, so it remains available to be asked again.
            mistakes++;

            EditText inputField = ui.getInputField();
            inputField.setText("");
            inputField.requestFocus();

            updateQuery();
            KeyboardUtil.showKeyboard(ui.getActivity(), inputField);
        }
    }
}
