/*
 * Loads the words of the unit or library named in LearningSettings on a background thread. When
 * filtering is enabled it narrows them by the selected ranks and, optionally, by language pair,
 * then decides whether learning can start. The settings must arrive as a Parcelable under
 * LEARNING_SETTINGS. The Result carries the mode with its learning direction set, the reading-view
 * flag, the words and, on refusal, a string resource id; onPostExecute routes it to startLearning
 * or cannotStartLearning.
 */
package minodex.vl.fragment.task.general;

import android.os.AsyncTask;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.LearningSettings;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.LanguageUtil;

public class PrepareLearningVocabularyTaskFragment extends TaskDialogFragment<PrepareLearningVocabularyTaskFragment.VocabularyPreparedCallback> {

    public final static String LEARNING_SETTINGS = "LEARNING_SETTINGS";

    private LearningSettings learningSettings;

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.words_are_loading____)
                .progress(true, 0).build();
    }

    @Override
    public void startAsyncTask() {
        Bundle arguments = this.getArguments();
        // The task starts only when a Parcelable is present under LEARNING_SETTINGS.
        learningSettings = arguments.getParcelable(LEARNING_SETTINGS);

        if (learningSettings != null) {
            new PrepareLearningVocabularyTask().execute();
        }
    }

    private class PrepareLearningVocabularyTask extends AsyncTask<Void, Void, Result> {

        @Override
        public Result doInBackground(Void... params) {
            ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
            List<Word> words = new ArrayList<>();
            final String unitOrLibraryName = learningSettings.getUnitOrLibraryName();
            try {
                if (learningSettings.isUnit()) {
                    // On a read failure the error is logged and words stays an empty list, which
                    // later yields R.string.no_vocabulary.
                    words = cache.allWordsOfUnitLazy(unitOrLibraryName);
                } else {
                    words = cache.allWordsOfLibraryLazy(unitOrLibraryName);
                }
            } catch (DatabaseReadAccessException e) {
                Timber.e(e, "Fehler beim Laden der Vokabeln einer Sammlung/Bibliothek");
            }

            if (learningSettings.isFilterEnabled()) {
                // Apply learning filter settings

                //- check which words should be removed because of rank
                List<Integer> relevantRanks = new ArrayList<>(learningSettings.getSelectedRanks().length);
                for (int i = 0; i < learningSettings.getSelectedRanks().length; i++) {
                    relevantRanks.add(learningSettings.getSelectedRanks()[i]);
                }
                // Walking from the end means remove(i) shifts only entries that were already
                // checked.
                for (int i = words.size() - 1; i >= 0; i--) {
                    Word word = words.get(i);
                    if (!relevantRanks.contains(word.getRank())) {
                        words.remove(i);
                    }
                }

                // also check which words should be removed because of learning language settings
                if (learningSettings.isConsiderLanguageSelection()) {
                    String language1 = learningSettings.getLanguage1();
                    String language2 = learningSettings.getLanguage2();
                    // Runs after the rank filter and keeps only words whose translations include
                    // both language1 and language2, as judged by LanguageUtil.
                    for (int i = words.size() - 1; i >= 0; i--) {
                        if (!LanguageUtil.bothLanguagesAvailable(language1, language2, words.get(i).getTranslations())) {
                            words.remove(i);
                        }
                    }
                }
            }

            GeneralMode generalMode = learningSettings.getMode();
            // The direction from the settings is stored on the mode object itself, which is then
            // handed on to startLearning.
            generalMode.setLearningDirection(learningSettings.getLearningDirection());

            // An empty list always gets no_vocabulary, whatever the minimum; otherwise a count at
            // or above getMinVocabularyCount starts learning, so a minimum of 5 with 5 words
            // starts, while 4 words give not_enough_vocabulary.
            if (words.size() == 0) {
                return new Result(false, generalMode, learningSettings.isReadingView(), words, R.string.no_vocabulary);
            } else if (learningSettings.getMinVocabularyCount() <= words.size()) {
                // 0 stands for no message; on success onPostExecute never reads it.
                return new Result(true, generalMode, learningSettings.isReadingView(), words, 0);
            } else {
                return new Result(false, generalMode, learningSettings.isReadingView(), words, R.string.not_enough_vocabulary);
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            if (callback != null) {
                // When no callback is set, the result is dropped.
                if (result.isStartLearning()) {
                    callback.startLearning(result.getModeSelection(), result.isReadingView(), result.getWords());
                } else {
                    callback.cannotStartLearning(result.getMessageIfNotSuccessful());
                }
            }
        }
    }


    public interface VocabularyPreparedCallback {
        void startLearning(GeneralMode mode, boolean isReadingView, List<Word> words);

        void cannotStartLearning(int message);
    }

    /**
     * Holder that carries the outcome from doInBackground to onPostExecute; its fields are set
     * only in the constructor.
     */
    private class Result {
        private boolean startLearning;
        private GeneralMode modeSelection;
        private boolean readingView;
        private List<Word> words;
        private int messageIfNotSuccessful;

        public Result(boolean startLearning, GeneralMode modeSelection, boolean readingView, List<Word> words, int messageIfNotSuccessful) {
            this.startLearning = startLearning;
            this.modeSelection = modeSelection;
            this.readingView = readingView;
            this.words = words;
            this.messageIfNotSuccessful = messageIfNotSuccessful;
        }

        public boolean isStartLearning() {
            return startLearning;
        }

        public GeneralMode getModeSelection() {
            return modeSelection;
        }

        public boolean isReadingView() {
            return readingView;
        }

        public List<Word> getWords() {
            return words;
        }

        public int getMessageIfNotSuccessful() {
            return messageIfNotSuccessful;
        }
    }

}
