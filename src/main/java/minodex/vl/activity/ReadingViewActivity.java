/*
 * Runs a card review where swipes drive the card. Down reveals the answer, and right or left marks
 * it correct or incorrect. Up hides the answer again, or opens the filter dialog when no answer is
 * shown. The checkPossible flag tracks whether the answer is revealed and gates marking. The
 * activity implements the controller's QueryUI callbacks, updateQuestion and onlyFilteredWords.
 * Filter changes come back through filterAndSortingUpdated, which reloads the query with the
 * current learning direction.
 */
package minodex.vl.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;

import minodex.vl.R;
import minodex.vl.controller.OnSwipeListener;
import minodex.vl.controller.query.readingview.RankModeReadingViewController;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.databinding.ActivityReadingViewBinding;
import minodex.vl.dialog.FilterDialog;
import minodex.vl.dialog.InformationDialog;
import minodex.vl.preferences.SettingsUtil;

public class ReadingViewActivity extends AppCompatActivity
        implements View.OnClickListener, RankModeReadingViewController.QueryUI, FilterDialog.FilterCallback {

    private ActivityReadingViewBinding binding;

    private RankModeReadingViewController rankModeReadingViewController;

    /**
     * Read once in onCreate, so a change in settings takes effect only when the activity is
     * created again.
     */
    private boolean readingViewShowRank;

    /**
     * Starts false, so the first card shows only the question.
     */
    private boolean checkPossible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SettingsUtil.getThemeStyle(this));
        binding = ActivityReadingViewBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        setSupportActionBar(binding.appBar.getRoot());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        root.setOnTouchListener(new OnSwipeListener(ReadingViewActivity.this) {
            @Override
            public void onSwipeTop() {
                hideAnswer(true);
            }
            @Override
            public void onSwipeRight() {
                correct();
            }
            @Override
            public void onSwipeLeft() {
                incorrect();
            }
            @Override
            public void onSwipeBottom() {
                showAnswer();
            }
        });

        // PREFERENCES
        if (SettingsUtil.getReadingViewHideHelp(this))
            binding.readingViewHelp.setVisibility(View.GONE);

        readingViewShowRank = SettingsUtil.getReadingViewShowRank(this);
        // With ranks turned off, the label is hidden with GONE at the start, and updateQuestion
        // never makes it visible.
        if(!readingViewShowRank) binding.rankLabel.setVisibility(View.GONE);

        // Information Button
        binding.questionCardView.questionInformationButton.setOnClickListener(this);
        binding.answerCardView.answerInformationButton.setOnClickListener(this);

        rankModeReadingViewController = new RankModeReadingViewController(
                this, this, SettingsUtil.getLearningDirection(this));
        rankModeReadingViewController.updateQuery();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if(view.equals(binding.questionCardView.questionInformationButton)) {
            // The buttons are invisible without information and their cards are gone without a
            // word. A click here therefore means a current word with information exists.
            InformationDialog.showInformation(this, rankModeReadingViewController.getCurrentQuestion().getInformation());
        }
        else if(view.equals(binding.answerCardView.answerInformationButton)) {
            InformationDialog.showInformation(this, rankModeReadingViewController.getCurrentAnswer().getInformation());
        }
    }

    public void showAnswer() {
        // Reveals the answer only when a word is loaded and the answer is still hidden, so
        // repeated down swipes do nothing.
        if (rankModeReadingViewController.getCurrentWord() != null && !checkPossible) {
            checkPossible = true;
            String meaning = rankModeReadingViewController.getCurrentAnswer().getMeaning();
            binding.answerCardView.answerMeaningLabel.setText(meaning);

            // Zeige die Antwort
            binding.answerCardView.answerPanel.slideDown();
            binding.showImage.setVisibility(View.INVISIBLE);
            binding.correctImage.setVisibility(View.VISIBLE);
            binding.incorrectImage.setVisibility(View.VISIBLE);
        }
    }

    public void hideAnswer(boolean animateSlidePanel) {
        if (checkPossible) {
            checkPossible = false;

            // Without animation the panel is not moved and only its text is cleared; correct and
            // incorrect take this path.
            if(animateSlidePanel) binding.answerCardView.answerPanel.slideUp();
            else binding.answerCardView.answerMeaningLabel.setText("");

            binding.showImage.setVisibility(View.VISIBLE);
            binding.correctImage.setVisibility(View.INVISIBLE);
            binding.incorrectImage.setVisibility(View.INVISIBLE);
        }
        else FilterDialog.filterWordsReadingView(this, this);
    }

    public void correct() {
        if (checkPossible) {
            // The answer is hidden before the controller moves on, so the next card starts with
            // checkPossible false.
            hideAnswer(false);
            if(rankModeReadingViewController.getCurrentWord() != null) {
                rankModeReadingViewController.correct();
            }
        }
    }

    public void incorrect() {
        if (checkPossible) {
            hideAnswer(false);
            if(rankModeReadingViewController.getCurrentWord() != null) {
                rankModeReadingViewController.incorrect();
            }
        }
    }

    @Override
    public void updateQuestion() {
        // The count is shown even when no word is left; in that case the cards and the rank label
        // are hidden below.
        binding.countLabel.setText(getResources().getString(R.string.count) + ": " 
                + rankModeReadingViewController.getCountOfWordsToQuery());
        
        if (rankModeReadingViewController.getCurrentWord() != null) {

            // The rank label is made visible again here because the no-word branch hides it with
            // GONE.
            if (readingViewShowRank) {
                binding.rankLabel.setVisibility(View.VISIBLE);
                binding.rankLabel.setText(getResources().getString(R.string.rank) + " " 
                        + rankModeReadingViewController.getCurrentWord().getRank());
            }

            binding.questionCardView.getRoot().setVisibility(View.VISIBLE);
            binding.answerCardView.getRoot().setVisibility(View.VISIBLE);
            
            Translation question = rankModeReadingViewController.getCurrentQuestion();
            Translation answer = rankModeReadingViewController.getCurrentAnswer();
            
            binding.questionCardView.questionLanguageLabel.setText(question.getLanguage());
            // Only the question meaning is filled in here; showAnswer sets the answer meaning
            // later.
            binding.questionCardView.questionMeaningLabel.setText(question.getMeaning());
            binding.answerCardView.answerLanguageLabel.setText(answer.getLanguage());
            
            Collection<Information> informationQuestion = question.getInformation();
            // Each information button shows only when its translation has a non-empty information
            // collection. INVISIBLE rather than GONE keeps the card layout unchanged.
            if (informationQuestion != null && !informationQuestion.isEmpty()) {
                binding.questionCardView.questionInformationButton.setVisibility(View.VISIBLE);
            } else {
                binding.questionCardView.questionInformationButton.setVisibility(View.INVISIBLE);
            }
            Collection<Information> informationAnswer = answer.getInformation();
            if (informationAnswer != null && !informationAnswer.isEmpty()) {
                binding.answerCardView.answerInformationButton.setVisibility(View.VISIBLE);
            } else {
                binding.answerCardView.answerInformationButton.setVisibility(View.INVISIBLE);
            }
        }
        else {
            binding.rankLabel.setVisibility(View.GONE);
            binding.questionCardView.getRoot().setVisibility(View.GONE);
            binding.answerCardView.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onlyFilteredWords() {
        // Tells the controller whether to restrict the query to filtered words. The value is read
        // from settings each time it is asked.
        return SettingsUtil.getFilterEnabled(this);
    }

    @Override
    public void filterAndSortingUpdated() {
        // The direction is re-read first, so the reloaded query uses any direction chosen in the
        // dialog.
        rankModeReadingViewController.setLearningDirection(SettingsUtil.getLearningDirection(this));
        rankModeReadingViewController.updateQuery();
    }

}
