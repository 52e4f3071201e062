/*
 * Runs a reading-view rank query over words held by ServiceCacheSingleton. Answering all of a
 * word's translations correctly raises its rank, and a wrong answer resets it; each change is
 * written back before the query moves on. The UI's onlyFilteredWords choice decides which cached
 * list is queried. The base class receives RankModeController.alreadyQueried, the same static
 * object the default-view rank controller refers to.
 */
package minodex.vl.controller.query.readingview;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.query.QueryEachTranslationBase;
import minodex.vl.controller.query.defaultview.RankModeController;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

public class RankModeReadingViewController extends QueryEachTranslationBase {

    private QueryUI ui;
    private Activity activity;
    private ServiceCacheSingleton serviceCacheSingleton;

    public RankModeReadingViewController(QueryUI ui, Activity activity, LearningDirection learningDirection) {
        super(learningDirection, RankModeController.alreadyQueried);
        this.ui = ui;
        this.activity = activity;
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();
    }

    @Override
    public void currentWordCompletelyCorrectQueried() {
        if (currentWord != null) {
            currentWord.incrementRank();
            try {
                // A failed write only shows a short save_error toast and logs the exception; the
                // query still advances afterwards.
                serviceCacheSingleton.updateWord(currentWord);
            } catch (DatabaseWriteAccessException e) {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                Timber.e(e, "Fehler beim Erhoehen des Rangs einer Vokabel");
            }
            updateQuery();
        }
    }

    @Override
    public void currentWordNextTranslationCorrect() {
        if (currentWord != null) updateQuery();
    }

    @Override
    public List<Word> getWordsToQuery() {
        // Refreshes the singleton's words to query before one of its lists is picked below.
        serviceCacheSingleton.updateOnlyWordsToQuery();
        if (ui.onlyFilteredWords()) return serviceCacheSingleton.getFilteredWordsToQuery();
        else return serviceCacheSingleton.getNotArchivedWordsToQuery();
    }

    @Override
    public void queryUpdated() {
        ui.updateQuestion();
    }

    @Override
    public void checkInput() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void incorrect() {
        if (currentWord != null) {
            // A single wrong answer drops the rank back, while raising it needs every translation
            // of the word answered correctly.
            currentWord.resetRank();
            try {
                serviceCacheSingleton.updateWord(currentWord);
            } catch (DatabaseWriteAccessException e) {
                Toast.makeText(activity, activity.getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                Timber.e(e, "Fehler beim Reset des Rangs einer Vokabel");
            }
            updateQuery();
        }
    }

    /**
     * Implemented by the screen: it redraws the question and reports whether only filtered words
     * should be queried.
     */
    public interface QueryUI {

        void updateQuestion();

        boolean onlyFilteredWords();
    }
}
