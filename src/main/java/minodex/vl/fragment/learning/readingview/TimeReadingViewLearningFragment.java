/*
 * Timed reading-view learning screen. A TimeReadingViewController runs a countdown and serves the
 * words, and every query getter and grading call is forwarded to it. The fragment passes itself
 * both as the UI and as the countdown listener, so the base onTick and onFinish update the ticker.
 * On resume the ticker is resynced from the controller, and when the view is destroyed a running
 * countdown is stopped.
 */
package minodex.vl.fragment.learning.readingview;

import android.os.Bundle;
import android.view.View;

import minodex.vl.controller.query.readingview.TimeReadingViewController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.TimeMode;

public class TimeReadingViewLearningFragment extends ReadingViewLearningFragment {

    private TimeReadingViewController timeReadingViewController;

    public static TimeReadingViewLearningFragment newInstance(GeneralMode mode) {
        TimeReadingViewLearningFragment fragment = new TimeReadingViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This cast requires the mode to be a TimeMode, or a ClassCastException is thrown.
        TimeMode timeMode = (TimeMode) mode;
        // The controller is built in onViewCreated, not onCreate, so each new view gets a new
        // controller started from timeMode.getTime(). The fragment is passed twice: once as the UI
        // and once as the CountDownListener.
        timeReadingViewController = new TimeReadingViewController(this, words, this, timeMode.getTime(), mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();
        timeReadingViewController.updateQuery();
        // After the query refreshes, the ticker is redrawn at once with the remaining time. If the
        // countdown has already ended, onFinish is called to show the finished state and hide the
        // cards.
        if (timeReadingViewController.isRunning()) {
            onTick(timeReadingViewController.getTime());
        } else {
            onFinish();
        }
    }

    @Override
    public void onDestroyView() {
        // A running countdown is stopped before super.onDestroyView clears the binding, so no more
        // ticks target this view.
        if (timeReadingViewController.isRunning()) {
            timeReadingViewController.stop();
        }
        super.onDestroyView();
    }

    @Override
    public int getCountOfWordsToQuery() {
        return timeReadingViewController.getCountOfWordsToQuery();
    }

    @Override
    public Word getCurrentWord() {
        return timeReadingViewController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return timeReadingViewController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return timeReadingViewController.getCurrentAnswer();
    }

    @Override
    public void correct() {
        timeReadingViewController.correct();
    }

    @Override
    public void incorrect() {
        timeReadingViewController.incorrect();
    }
}
