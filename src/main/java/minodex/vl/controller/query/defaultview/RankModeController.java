/*
 * Rank mode: takes its words from ServiceCacheSingleton, either the filtered set or all
 * non-archived words depending on the UI. A fully correct word has its rank raised, and any wrong
 * answer resets the rank. Each rank change is saved with updateWord. A failed save only shows a
 * toast and logs the error; the query still moves on. The static alreadyQueried map goes to the
 * base class and is shared by every instance.
 */
package minodex.vl.controller.query.defaultview;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.query.QueryEachTranslationBase;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.KeyboardUtil;

public class RankModeController extends QueryEachTranslationBase {

    private QueryUI ui;
    private Activity activity;
    private ServiceCacheSingleton serviceCacheSingleton;

    /**
     * Being static, this map outlives each controller instance, so what the base class stores in
     * it carries over to the next RankModeController in the same process.
     */
    public static final Map<Long, boolean[]> alreadyQueried = new HashMap<>();

    public interface QueryUI {
        public abstract EditText getInputField();

        public abstract boolean onlyFilteredWords();

        public abstract void updateQuestion();
    }

    public RankModeController(QueryUI ui, LearningDirection direction) {
        super(direction, alreadyQueried);
        this.ui = ui;
        // The Activity comes from the VLActivity singleton rather than from the UI, because
        // QueryUI does not provide one.
        this.activity = VLActivity.getInstance();
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();
    }

    @Override
    public void currentWordCompletelyCorrectQueried() {
        if (currentWord != null) {
            // The rank is changed in memory before saving. If the save fails, the in-memory word
            // keeps the raised rank.
            currentWord.incrementRank();

            try {
                serviceCacheSingleton.updateWord(currentWord);
            } catch (DatabaseWriteAccessException e) {
                Toast.makeText(activity, activity.getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                Timber.e(e, "Fehler beim Erhoehen des Rangs einer Vokabel");
            }

            // Runs whether or not the save succeeded.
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
        if (currentWord != null) {
            KeyboardUtil.showKeyboard(activity, inputField);
        }
    }

    @Override
    public List<Word> getWordsToQuery() {
        // The cache is refreshed on every call, before either list is read.
        serviceCacheSingleton.updateOnlyWordsToQuery();

        if (ui.onlyFilteredWords()) {
            return serviceCacheSingleton.getFilteredWordsToQuery();
        } else {
            return serviceCacheSingleton.getNotArchivedWordsToQuery();
        }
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

            // Exact, case-sensitive match. Anything else is left to the learner in the check
            // dialog.
            if (givenAnswer.equals(correctAnswer)) {
                FeedbackUtil.showDialog(activity, currentQuestion.getMeaning(), correctAnswer, new FeedbackUtil.Callback() {
                    @Override
                    public void ok() {
                        correct();
                    }
                });
            } else {
                CheckDialogUtil.showDialog(activity, correctAnswer, givenAnswer, new CheckDialogUtil.CheckCallback() {
                    @Override
                    public void correct() {
                        RankModeController.this.correct();
                    }

                    @Override
                    public void incorrect() {
                        RankModeController.this.incorrect();
                    }
                });
            }
        }
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            // Any wrong answer resets the rank, even one on a later translation of a word whose
            // earlier translations were right.
            currentWord.resetRank();

            try {
                serviceCacheSingleton.updateWord(currentWord);
            } catch (DatabaseWriteAccessException e) {
                Toast.makeText(activity, activity.getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                Timber.e(e, "Fehler beim Reset des Rangs einer Vokabel");
            }

            EditText inputField = ui.getInputField();
            inputField.setText("");
            inputField.requestFocus();

            updateQuery();
            KeyboardUtil.showKeyboard(activity, inputField);
        }
    }
}
