/*
 * Hosts a learning session. The intro fragment collects settings, and prepareLearning starts a
 * headless preparation task. That task reports back through startLearning or cannotStartLearning,
 * and each of these removes the task again. startLearning stores the words, cutting them to a
 * random subset for a vocabulary test, then swaps in the learning fragment that matches the mode
 * and view style. Learning fragments read the words back through getSelectedWords. Back and the
 * home arrow step back through the intro pages before leaving.
 */
package minodex.vl.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.model.Word;
import minodex.vl.databinding.ActivityLearningBinding;
import minodex.vl.fragment.learning.LearningFragmentBase;
import minodex.vl.fragment.learning.LearningIntroFragment;
import minodex.vl.fragment.learning.defaultview.EnduranceDefaultViewLearningFragment;
import minodex.vl.fragment.learning.defaultview.OneTimeCorrectDefaultViewLearningFragment;
import minodex.vl.fragment.learning.defaultview.TimeDefaultViewLearningFragment;
import minodex.vl.fragment.learning.defaultview.VocabularyTestDefaultViewLearningFragment;
import minodex.vl.fragment.learning.readingview.EnduranceReadingViewLearningFragment;
import minodex.vl.fragment.learning.readingview.OneTimeCorrectReadingViewLearningFragment;
import minodex.vl.fragment.learning.readingview.TimeReadingViewLearningFragment;
import minodex.vl.fragment.learning.readingview.VocabularyTestReadingViewLearningFragment;
import minodex.vl.fragment.task.general.PrepareLearningVocabularyTaskFragment;
import minodex.vl.interfaces.ViewPagerFragment;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.LearningSettings;
import minodex.vl.model.learning.VocabularyTestMode;
import minodex.vl.preferences.SettingsUtil;

public class LearningActivity extends ActivityWithTaskFragment
        implements LearningIntroFragment.LearningIntroCallback, LearningFragmentBase.LearningCallback,
        PrepareLearningVocabularyTaskFragment.VocabularyPreparedCallback {
    // Set here, as fragments restored in super.onCreate ask for the words before onCreate goes on.
    private List<Word> selectedWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(SettingsUtil.getThemeStyle(this));
        ActivityLearningBinding activityLearningBinding = ActivityLearningBinding.inflate(getLayoutInflater());
        setContentView(activityLearningBinding.getRoot());

        setSupportActionBar(activityLearningBinding.appBar.getRoot());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Acts only when the layout has the content container. After a restore the fragment
        // manager already brings back the shown fragment, so nothing new is added.
        if (findViewById(R.id.content) != null) {
            // Already in a previous created state
            if (savedInstanceState != null) return;
            selectedWords = new ArrayList<>();
            // Create a new Frag
            replaceFragment(new LearningIntroFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * On the intro, Back goes to the previous page first; on its first page and on every other
     * screen it leaves as usual.
     */
    @Override
    public void onBackPressed() {
        ViewPagerFragment f = getIntroFragment();
        if (f == null || !f.moveToPreviousPage()) super.onBackPressed();
    }

    public Fragment getCurrentContent() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }

    public ViewPagerFragment getIntroFragment() {
        Fragment content = getCurrentContent();
        // Returns null for any other content, which onBackPressed takes to mean there are no pages
        // to step back through.
        return content instanceof LearningIntroFragment ? (ViewPagerFragment) content : null;
    }

    public void replaceFragment(Fragment fragment) {
        // Null fragments are ignored. The replace is committed asynchronously, so
        // getCurrentContent does not yet return the new fragment right after this call.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void prepareLearning(LearningSettings learningSettings) {
        // Prepare vocabulary
        PrepareLearningVocabularyTaskFragment prepareLearningVocabularyTaskFragment = new PrepareLearningVocabularyTaskFragment();
        Bundle args = new Bundle();
        args.putParcelable(PrepareLearningVocabularyTaskFragment.LEARNING_SETTINGS, learningSettings);
        prepareLearningVocabularyTaskFragment.setArguments(args);
        // addTaskFragment executes the transaction at once, so the task fragment is attached when
        // this method returns.
        addTaskFragment(prepareLearningVocabularyTaskFragment);
    }

    @Override
    public void startLearning(GeneralMode mode, boolean readingView, List<Word> selectedWords) {
        removeTaskFragment();
        // Logs the full prepared count before any subset is taken.
        Timber.v("Mode " + mode + " readingView " + readingView + " count: " + selectedWords.size());
        // Store all queried words
        this.selectedWords = selectedWords;
        // For example, 50 prepared words and a count of 20 leave 20 randomly chosen words. A count
        // above 50 gives an empty list.
        if(mode instanceof VocabularyTestMode){
            // If VocabularyTestMode: get random subset of queried words
            this.selectedWords = getRandomSubset(selectedWords, ((VocabularyTestMode) mode).getCount());
        }
        // Set correct learning fragment
        if (readingView) {
            // Any other mode code leaves the current content unchanged.
            switch (mode.getMode()) {
                case GeneralMode.TIME_MODE:
                    replaceFragment(TimeReadingViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.VOCABULARY_TEST_MODE:
                    replaceFragment(VocabularyTestReadingViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.ENDURANCE_MODE:
                    replaceFragment(EnduranceReadingViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.ONE_TIME_CORRECT_MODE:
                    replaceFragment(OneTimeCorrectReadingViewLearningFragment.newInstance(mode));
                    break;
            }
        } else {
            switch (mode.getMode()) {
                case GeneralMode.TIME_MODE:
                    replaceFragment(TimeDefaultViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.VOCABULARY_TEST_MODE:
                    replaceFragment(VocabularyTestDefaultViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.ENDURANCE_MODE:
                    replaceFragment(EnduranceDefaultViewLearningFragment.newInstance(mode));
                    break;
                case GeneralMode.ONE_TIME_CORRECT_MODE:
                    replaceFragment(OneTimeCorrectDefaultViewLearningFragment.newInstance(mode));
                    break;
            }
        }
    }

    @Override
    public void cannotStartLearning(@StringRes int errorMsgId) {
        removeTaskFragment();
        // Shows the given string resource as a short toast. The current content is not replaced,
        // so the intro stays on screen.
        Toast.makeText(this, errorMsgId, Toast.LENGTH_SHORT).show();
    }

    public List<Word> getRandomSubset(List<Word> sourceList, int k) {
        // A negative difference means k exceeds the list size, and that case and a null list both
        // give an empty list. When k equals the size, the result is a full copy in the same order.
        int numberOfElementsToRemove = (sourceList != null ? sourceList.size() : 0) - k;
        if (sourceList != null && numberOfElementsToRemove >= 0) {
            // Works on a copy, so the caller's list is left unchanged.
            List<Word> randomSubset = new ArrayList<>(sourceList);
            for (int i = 0; i < numberOfElementsToRemove; i++) {
                // Each pass removes one entry at a uniformly random index. Math.random() is below
                // 1, so the floored index stays between 0 and size minus 1. With 5 words and k of
                // 3, two passes remove two random entries.
                randomSubset.remove((int) Math.floor(Math.random() * randomSubset.size()));
            }
            return randomSubset;
        } else return new ArrayList<>();
    }

    @Override
    public List<Word> getSelectedWords() {
        // Returns the empty list set at construction until startLearning runs. After a restore it
        // does so again until startLearning runs once more, since this class does not save the
        // list in the state bundle.
        return selectedWords;
    }

}
