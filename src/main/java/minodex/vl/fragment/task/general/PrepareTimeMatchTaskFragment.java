/*
 * Builds a QuizController for the time-match game from the non-archived words that belong to the
 * units named in the arguments. It can keep only the words that have both selected languages.
 * startAsyncTask reads all settings from the arguments and starts the background task only when a
 * units array is present. onPostExecute passes the controller to timeMatchPrepared when at least
 * one word remains, and otherwise passes the not_enough_vocabulary resource id to
 * timeMatchPreparationFailed.
 */
package minodex.vl.fragment.task.general;

import android.os.AsyncTask;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.R;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.query.QuizController;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.LanguageUtil;

public class PrepareTimeMatchTaskFragment extends TaskDialogFragment<PrepareTimeMatchTaskFragment.TimeMatchPreparedCallback> {

    /**
     * Bundle keys read in startAsyncTask; a missing boolean reads as false and a missing string as
     * null.
     */
    public final static String CONSIDER_LANGUAGE_SELECTION_BUNDLE_KEY = "CONSIDER_LANGUAGE_SELECTION_BUNDLE_KEY";
    public final static String LANGUAGE_1_BUNDLE_KEY = "LANGUAGE_1_BUNDLE_KEY";
    public final static String LANGUAGE_2_BUNDLE_KEY = "LANGUAGE_2_BUNDLE_KEY";
    public final static String ONLY_QUERY_ONE_DIRECTION_BUNDLE_KEY = "ONLY_QUERY_ONE_DIRECTION_BUNDLE_KEY";
    public final static String UNITS_BUNDLE_KEY = "UNITS_BUNDLE_KEY";

    private boolean considerLanguageSelection;
    private String language1;
    private String language2;
    private boolean onlyQueryOneDirection;

    private String[] units;

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.words_are_loading____)
                .progress(true, 0).build();
    }

    @Override
    public void startAsyncTask() {
        Bundle arguments = this.getArguments();

        if (arguments != null) {
            considerLanguageSelection = arguments.getBoolean(CONSIDER_LANGUAGE_SELECTION_BUNDLE_KEY);

            language1 = arguments.getString(LANGUAGE_1_BUNDLE_KEY);
            language2 = arguments.getString(LANGUAGE_2_BUNDLE_KEY);
            onlyQueryOneDirection = arguments.getBoolean(ONLY_QUERY_ONE_DIRECTION_BUNDLE_KEY);
            units = arguments.getStringArray(UNITS_BUNDLE_KEY);

            if (units != null) {
                // Now start asynctask
                new PrepareTimeMatchTask().execute();
            }
        }
    }



    public interface TimeMatchPreparedCallback {
        void timeMatchPrepared(QuizController quizController);

        void timeMatchPreparationFailed(int messageId);
    }

    private class PrepareTimeMatchTask extends AsyncTask<Void, Void, Result> {

        @Override
        public Result doInBackground(Void... params) {
            ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();

            // Load all words that are not archived
            List<Word> allLoadedWords = cache.getNotArchivedWords();

            List<Unit> relevantUnits = new ArrayList<>();
            for (String unitName : units) {
                // Each name is resolved to its Unit so that words can be matched with
                // List.contains, which compares through Unit.equals.
                relevantUnits.add(cache.getUnit(unitName));
            }

            List<Word> wordsFromRelevantUnits = new ArrayList<>();
            // Example: with units {"A"} and words from A, B and A, the two A words are kept in
            // their loaded order.
            for (Word word : allLoadedWords) {
                if (relevantUnits.contains(word.getUnit())) {
                    wordsFromRelevantUnits.add(word);
                }
            }

            // Now check if we have to filter wordlist by chosen languages
            if (considerLanguageSelection) {
                // Only keep words with selected languages
                for (int i = wordsFromRelevantUnits.size() - 1; i >= 0; i--) {
                    Word word = wordsFromRelevantUnits.get(i);
                    if (!LanguageUtil.bothLanguagesAvailable(language1, language2, word.getTranslations())) {
                        wordsFromRelevantUnits.remove(i);
                    }
                }
            }

            // A single word is enough here, unlike the configurable minimum used for regular
            // learning.
            boolean enoughWords = wordsFromRelevantUnits.size() > 0;
            // The controller is built even when the list is empty; only enoughWords decides
            // whether it is used.
            QuizController quizController = new QuizController(wordsFromRelevantUnits, new LearningDirection(onlyQueryOneDirection, language1, language2));
            // The message id is set on every path but read only on failure.
            return new Result(enoughWords, R.string.not_enough_vocabulary, quizController);
        }

        @Override
        protected void onPostExecute(Result result) {
            if (callback != null) {
                if (result.isEnoughWords()) {
                    callback.timeMatchPrepared(result.getQuizController());
                } else {
                    callback.timeMatchPreparationFailed(result.getMessageIfNotSuccessful());
                }
            }
        }
    }

    /**
     * Holder that carries the outcome from doInBackground to onPostExecute.
     */
    private class Result {
        private boolean enoughWords;
        private int messageIfNotSuccessful;
        private QuizController quizController;

        public Result(boolean enoughWords, int messageIfNotSuccessful, QuizController quizController) {
            this.enoughWords = enoughWords;
            this.messageIfNotSuccessful = messageIfNotSuccessful;
            this.quizController = quizController;
        }

        public boolean isEnoughWords() {
            return enoughWords;
        }

        public int getMessageIfNotSuccessful() {
            return messageIfNotSuccessful;
        }

        public QuizController getQuizController() {
            return quizController;
        }
    }

}
