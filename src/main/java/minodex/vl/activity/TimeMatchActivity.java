/*
 * Runs a timed multiple-choice quiz. On first creation the activity adds a preparation task
 * fragment built from the launching intent's extras. When that fragment hands back a ready
 * QuizController, the activity builds a TimeMatch, which then drives the screen through the
 * TimeMatchUI callbacks implemented here. The TimeMatch is held in a static field, so it survives
 * the activity being recreated; onCreate then rebinds it instead of preparing again. Button clicks
 * are forwarded to the TimeMatch, which pushes question, answers, colors, time and scores back.
 */
package minodex.vl.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import minodex.vl.R;
import minodex.vl.controller.TimeMatch;
import minodex.vl.controller.query.QuizController;
import minodex.vl.databinding.ActivityTimeMatchBinding;
import minodex.vl.fragment.task.general.PrepareTimeMatchTaskFragment;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.util.AttributeUtil;
import minodex.vl.util.TickerUtil;

public class TimeMatchActivity extends ActivityWithTaskFragment implements View.OnClickListener, PrepareTimeMatchTaskFragment.TimeMatchPreparedCallback, TimeMatch.TimeMatchUI {

    /**
     * Static, so a match outlives recreation of the activity. It is null before preparation
     * finishes and again after the screen is left through back navigation.
     */
    private static TimeMatch timeMatch;

    private ActivityTimeMatchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SettingsUtil.getThemeStyle(this));
        binding = ActivityTimeMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.getRoot());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.tickerView.setCharacterList(TickerUtil.getDefaultList());
        binding.tickerView.setTypeface(Typeface.DEFAULT_BOLD);
        binding.startButton.setOnClickListener(this);
        binding.quitButton.setOnClickListener(this);
        binding.button1.setOnClickListener(this);
        binding.button2.setOnClickListener(this);
        binding.button3.setOnClickListener(this);
        binding.button4.setOnClickListener(this);

        // On recreation this restores which of start or quit is visible: a running game shows
        // quit.
        if(timeMatch != null && timeMatch.gameIsRunning()){
            hideStartButton();
        }

        Fragment taskFragment = getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG);
        // Preparation starts only when there is neither a match nor a task fragment found under
        // the tag. An existing preparation fragment is left to finish on its own rather than being
        // replaced.
        if(timeMatch == null && taskFragment == null) {
            loadWords();
        } else {
            if(timeMatch != null) {
                // Rebinds the surviving match to this new activity instance, as both its context
                // and its UI.
                timeMatch.update(this, this);
            }
        }
    }

    void loadWords() {
        Fragment taskFragment = new PrepareTimeMatchTaskFragment();
        // The intent extras are passed on unchanged as the preparation fragment's arguments.
        taskFragment.setArguments(getIntent().getExtras());
        addTaskFragment(taskFragment);
    }

    @Override
    public void timeMatchPrepared(QuizController quizController) {
        // The task fragment is removed before the match is built, so the TimeMatch constructor's
        // first UI calls reach an uncovered screen.
        removeTaskFragment();
        timeMatch = new TimeMatch(this, this, quizController);
    }

    @Override
    public void timeMatchPreparationFailed(int message) {
        // On failure the screen closes. The message is a string resource id, shown through the
        // VLActivity instance rather than this finishing activity.
        removeTaskFragment();
        finish();
        Toast.makeText(VLActivity.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button is routed through onBackPressed, so it gets the same running-game
            // guard as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(timeMatch == null || !timeMatch.gameIsRunning()){
            super.onBackPressed();
            // Clearing the static match after leaving means the next visit prepares a fresh one.
            timeMatch = null;
        } else {
            Toast.makeText(this, getResources().getString(R.string.time_match_is_running), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStartButton() {
        binding.startButton.setVisibility(View.VISIBLE);
        binding.quitButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideStartButton() {
        binding.startButton.setVisibility(View.INVISIBLE);
        binding.quitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTime(String time, long timeLeft) {
        // Maps timeLeft to one of seven color bands of width 6: 36 and above gives time_7, below 6
        // gives time_1. For example, timeLeft 20 fails the checks for 36, 30 and 24, passes 18,
        // and gives time_4.
        int color;
        if(timeLeft >= 36) {
            color = getResources().getColor(R.color.time_7);
        } else if(timeLeft >= 30) {
            color = getResources().getColor(R.color.time_6);
        } else if(timeLeft >= 24) {
            color = getResources().getColor(R.color.time_5);
        } else if(timeLeft >= 18) {
            color = getResources().getColor(R.color.time_4);
        } else if(timeLeft >= 12) {
            color = getResources().getColor(R.color.time_3);
        } else if(timeLeft >= 6) {
            color = getResources().getColor(R.color.time_2);
        } else {
            color = getResources().getColor(R.color.time_1);
        }
        binding.tickerView.setTextColor(color);
        binding.tickerView.setText(time);
    }

    @Override
    public void setQuestion(String question) {
        binding.questionText.setText(question);
    }

    @Override
    public void setAnswer(int answer, String text) {
        // Answer numbers 1 to 4 map to button1 to button4; any other number is ignored.
        switch(answer){
            case 1: binding.button1.setText(text);
                    break;
            case 2: binding.button2.setText(text);
                    break;
            case 3: binding.button3.setText(text);
                    break;
            case 4: binding.button4.setText(text);
                    break;
        }
    }

    @Override
    public void colorizeAnswer(int answer, int color) {
        switch(answer){
            case 1: binding.button1.setBackgroundColor(color);
                    break;
            case 2: binding.button2.setBackgroundColor(color);
                    break;
            case 3: binding.button3.setBackgroundColor(color);
                    break;
            case 4: binding.button4.setBackgroundColor(color);
                    break;
        }
    }

    @Override
    public void resetAnswerColor(int answer) {
        // The default background is read from a theme attribute, so resetting matches the active
        // theme.
        int color = AttributeUtil.getColor(this, R.attr.time_match_button_background_color);
        switch(answer){
            case 1: binding.button1.setBackgroundColor(color);
                    break;
            case 2: binding.button2.setBackgroundColor(color);
                    break;
            case 3: binding.button3.setBackgroundColor(color);
                    break;
            case 4: binding.button4.setBackgroundColor(color);
                    break;
        }
    }

    @Override
    public void setScore(long score) {
        binding.scoreText.setText(getResources().getString(R.string.score) + ": " + score);
    }

    @Override
    public void setHighscore(long highscore, boolean newRecord) {
        // newRecord only picks the label; the same highscore value is shown either way.
        if(newRecord) {
            binding.highscoreText.setText(getResources().getString(R.string.new_highscore) + ": " + highscore);
        } else {
            binding.highscoreText.setText(getResources().getString(R.string.highscore) + ": " + highscore);
        }
    }

    @Override
    public void onClick(View v) {
        // Each answer button forwards its fixed number 1 to 4, matching the numbering used by
        // setAnswer and colorizeAnswer.
        if(v.equals(binding.startButton)){
            timeMatch.start();
        } else if(v.equals(binding.quitButton)){
            timeMatch.quit();
        } else if(v.equals(binding.button1)){
            timeMatch.answerQuestion(1);
        } else if(v.equals(binding.button2)){
            timeMatch.answerQuestion(2);
        } else if(v.equals(binding.button3)){
            timeMatch.answerQuestion(3);
        } else if(v.equals(binding.button4)){
            timeMatch.answerQuestion(4);
        }
    }

}
