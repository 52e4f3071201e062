/*
 * Adds a countdown to the endurance reading view. Answers count only while the timer runs, and the
 * screen can read the remaining seconds or stop the clock.
 */
package minodex.vl.controller.query.readingview;

import java.util.List;

import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.time.CountDownHandler;
import minodex.vl.controller.time.CountDownListener;
import minodex.vl.database.model.Word;

public class TimeReadingViewController extends EnduranceReadingViewController {

    private CountDownHandler countDownHandler;

    /**
     * maxTimeInSeconds is the countdown length in seconds. The countdown starts at once, inside the
     * constructor.
     */
    public TimeReadingViewController(LearningReadingViewUI ui, List<Word> words, CountDownListener countDownListener, int maxTimeInSeconds, LearningDirection learningDirection) {
        super(ui, words, learningDirection);
        countDownHandler = new CountDownHandler(countDownListener, maxTimeInSeconds);
        countDownHandler.start();
    }

    public boolean isRunning() {
        return countDownHandler != null && countDownHandler.isRunning();
    }

    public long getTime() {
        return countDownHandler != null ? countDownHandler.getTime() : 0;
    }

    /**
     * Pauses rather than cancels, so getTime still returns the seconds that were left.
     */
    public void stop() {
        if (countDownHandler != null && countDownHandler.isRunning()) countDownHandler.pause();
    }

    @Override
    public void correct() {
        // Once the countdown is paused or has reached zero, answers are ignored and the query no
        // longer advances.
        if (isRunning()) super.correct();
    }

    @Override
    public void incorrect() {
        if (isRunning()) super.incorrect();
    }
}
