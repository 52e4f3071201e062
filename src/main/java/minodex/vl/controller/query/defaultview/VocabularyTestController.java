/*
 * Test mode in which each word is asked once. Every outcome is recorded as a Result in the base
 * class's alreadyQueriedWords, holding the question, the answer, whether it was right and any
 * wrong text typed. The word is then removed from words, whatever the outcome. Checking uses the
 * same exact-match, then self-judging flow as the other controllers.
 */
package minodex.vl.controller.query.defaultview;

import android.widget.EditText;

import java.util.List;

import minodex.vl.controller.query.VocabularyTestBase;
import minodex.vl.database.model.Word;
import minodex.vl.util.KeyboardUtil;

public class VocabularyTestController extends VocabularyTestBase {

    private LearningDefaultViewUI ui;

    /**
     * The base constructor takes these in reverse order: language first, then the list.
     */
    public VocabularyTestController(LearningDefaultViewUI ui, List<Word> words, String questionLanguage) {
        super(questionLanguage, words);
        this.ui = ui;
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
                        correct();
                    }
                });
            } else {
                CheckDialogUtil.showDialog(ui.getActivity(), correctAnswer, givenAnswer, new CheckDialogUtil.CheckCallback() {
                    @Override
                    public void correct() {
                        VocabularyTestController.this.correct();
                    }

                    @Override
                    public void incorrect() {
                        // An empty wrong answer is recorded without given text, and a typed one
                        // keeps it. For example, "" gives Result(..., false, null) and "Hous"
                        // gives Result(..., false, "Hous").
                        if(givenAnswer == null || givenAnswer.isEmpty()) {
                            VocabularyTestController.this.incorrect();
                        } else {
                            VocabularyTestController.this.incorrect(givenAnswer);
                        }
                    }
                });
            }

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
    public void correct() {
        if (currentWord != null) {
            // The Result is built before resetView, because updateQuery replaces currentQuestion
            // and currentAnswer.
            alreadyQueriedWords.add(new Result(currentQuestion, currentAnswer, true, null));
            // The word is removed on every outcome, so no word is asked twice and the list shrinks
            // by one per answer.
            words.remove(currentWord);
            resetView();
        }
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            alreadyQueriedWords.add(new Result(currentQuestion, currentAnswer, false, null));
            words.remove(currentWord);
            resetView();
        }
    }

    /**
     * Overload used for non-empty wrong answers so the typed text appears in the results.
     */
    public void incorrect(String givenAnswer) {
        if (currentWord != null) {
            alreadyQueriedWords.add(new Result(currentQuestion, currentAnswer, false, givenAnswer));
            words.remove(currentWord);
            resetView();
        }
    }

    /**
     * Clears and focuses the field, then advances. The keyboard is only shown if a word is still
     * left to ask.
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
