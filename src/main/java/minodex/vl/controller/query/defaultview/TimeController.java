/*
 * Timed variant of the endurance mode: a countdown starts in the constructor, and answers are only
 * processed while it runs. checkInput, correct and incorrect are each dropped once the countdown
 * has stopped or stop() has paused it. The remaining time and running state are read through the
 * handler.
 */
package minodex.vl.controller.query.defaultview;

import java.util.List;

import minodex.vl.controller.query.LearningDirection;
import minodex.vl.controller.time.CountDownHandler;
import minodex.vl.controller.time.CountDownListener;
import minodex.vl.database.model.Word;

public class TimeController extends EnduranceController {

    private CountDownHandler countDownHandler;

    public TimeController(LearningDefaultViewUI ui, List<Word> words, CountDownListener countDownListener, int maxTimeInSeconds, LearningDirection direction) {
        super(ui, words, direction);
        // The countdown runs from the moment the controller is built, not from the first question.
        countDownHandler = new CountDownHandler(countDownListener, maxTimeInSeconds);
        countDownHandler.start();
    }

    public boolean isRunning() {
        return countDownHandler != null && countDownHandler.isRunning();
    }

    /**
     * Returns 0 when there is no handler.
     */
    public long getTime() {
        if(countDownHandler != null) {
            return countDownHandler.getTime();
        } else {
            return 0;
        }
    }

    /**
     * Only pauses a running countdown. Calling this again, or after time is up, does nothing.
     */
    public void stop() {
        if(countDownHandler != null && countDownHandler.isRunning()) {
            countDownHandler.pause();
        }
    }

    @Override
    public void checkInput() {
        if(isRunning()) {
            super.checkInput();
        }
    }

    @Override
    public void correct() {
        // A dialog that was opened before time ran out still calls correct or incorrect when its
        // button is pressed. These calls are ignored once the countdown is no longer running.
        if(isRunning()) {
            super.correct();
        }
    }

    @Override
    public void incorrect() {
        if(isRunning()) {
            super.incorrect();
        }
    }
}
