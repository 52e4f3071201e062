/*
 * Timed card screen: a TimeController receives this fragment as both UI and countdown listener,
 * plus the mode's time and learning direction. It is built in onViewCreated, so each new view gets
 * a fresh controller, and the mode must be a TimeMode or the cast throws. Resume redraws the
 * ticker at once, and destroying the view stops a running countdown.
 */
package minodex.vl.fragment.learning.defaultview;

import android.os.Bundle;
import android.view.View;

import minodex.vl.controller.query.defaultview.TimeController;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.TimeMode;

public class TimeDefaultViewLearningFragment extends DefaultViewLearningFragment {

    private TimeController timeController;


    public static TimeDefaultViewLearningFragment newInstance(GeneralMode mode) {
        TimeDefaultViewLearningFragment fragment = new TimeDefaultViewLearningFragment();
        fragment.setBundle(mode);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeController = new TimeController(this, words, this, ((TimeMode) mode).getTime(), mode.getLearningDirection());
    }

    @Override
    public void onResume() {
        super.onResume();

        timeController.updateQuery();

        // Shows the remaining time immediately instead of waiting for the next tick; a stopped
        // timer shows the finished state.
        if (timeController.isRunning()) {
            onTick(timeController.getTime());
        } else {
            onFinish();
        }
    }


    @Override
    public void onDestroyView() {
        // Stops the countdown before the base drops the binding.
        if (timeController.isRunning()) {
            timeController.stop();
        }

        super.onDestroyView();
    }


    @Override
    public void fabClicked() {
        timeController.checkInput();
    }

    @Override
    public int getCountOfWordsToQuery() {
        return timeController.getCountOfWordsToQuery();
    }

    @Override
    public Word getCurrentWord() {
        return timeController.getCurrentWord();
    }

    @Override
    public Translation getCurrentQuestion() {
        return timeController.getCurrentQuestion();
    }

    @Override
    public Translation getCurrentAnswer() {
        return timeController.getCurrentAnswer();
    }
}
