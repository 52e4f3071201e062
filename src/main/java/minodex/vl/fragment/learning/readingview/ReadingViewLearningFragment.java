/*
 * Abstract learning screen that shows a question card and an answer card whose meaning stays
 * hidden until revealed. Subclasses supply the count, the current word, the question, the answer
 * and the grading actions from their own controllers. A swipe down reveals the answer and sets
 * checkPossible, and only then do right and left swipes grade the word, each one hiding the answer
 * first. updateQuestion refills the cards from the abstract getters, and the countdown callbacks
 * drive an optional ticker label.
 */
package minodex.vl.fragment.learning.readingview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.Collection;

import minodex.vl.R;
import minodex.vl.controller.OnSwipeListener;
import minodex.vl.controller.query.readingview.LearningReadingViewUI;
import minodex.vl.controller.time.CountDownListener;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.databinding.FragmentLearningReadingViewBinding;
import minodex.vl.dialog.InformationDialog;
import minodex.vl.fragment.learning.LearningFragmentBase;

public abstract class ReadingViewLearningFragment extends LearningFragmentBase implements LearningReadingViewUI, CountDownListener, View.OnClickListener {

    protected FragmentLearningReadingViewBinding binding;

    /**
     * True while the answer is revealed. It blocks grading swipes until the answer has been shown
     * and stops a repeated swipe down from revealing it again.
     */
    private boolean checkPossible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentLearningReadingViewBinding.inflate(inflater, container, false);
        initOrRemoveTickerView(binding.tickerView);
        // Swipe mapping: up hides the answer with animation, right grades it correct, left grades
        // it incorrect, down reveals the answer.
        binding.getRoot().setOnTouchListener(new OnSwipeListener(getActivity()) {
            @Override
            public void onSwipeTop() {
                hideAnswer(true);
            }

            @Override
            public void onSwipeRight() {
                correctSwipe();
            }

            @Override
            public void onSwipeLeft() {
                incorrectSwipe();
            }

            @Override
            public void onSwipeBottom() {
                showAnswer();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The information button listeners exist only between onStart and onStop, where they are
        // removed again.
        binding.questionCardView.questionInformationButton.setOnClickListener(this);
        binding.answerCardView.answerInformationButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        binding.questionCardView.questionInformationButton.setOnClickListener(null);
        binding.answerCardView.answerInformationButton.setOnClickListener(null);
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared so the destroyed view is not kept. Callbacks that can still
        // arrive, such as onTick and onFinish, check for null first.
        binding = null;
    }

    @Override
    public void onTick(long time) {
        // Countdown callbacks may fire after onDestroyView has cleared the binding, so a null
        // binding means there is nothing to update.
        if (binding == null) {
            return;
        }
        // While the ticker is not visible, the tick is ignored.
        if (binding.tickerView.getVisibility() != View.VISIBLE) {
            return;
        }
        binding.tickerView.setText(getTickerText(time));
    }

    @Override
    public void onFinish() {
        if (binding == null) {
            return;
        }
        if (binding.tickerView.getVisibility() != View.VISIBLE) {
            return;
        }
        binding.tickerView.setText(getTickerFinishedText());
        // When time runs out, both cards and the count label are hidden, leaving only the finished
        // text.
        binding.questionCardView.getRoot().setVisibility(View.GONE);
        binding.answerCardView.getRoot().setVisibility(View.GONE);
        binding.countQueryLabel.setVisibility(View.GONE);
    }

    public void showAnswer() {
        // With no current word there is nothing to reveal. The checkPossible test keeps a second
        // swipe down from re-running the slide.
        if (getCurrentWord() == null) return;
        if (checkPossible) return;
        checkPossible = true;
        // The meaning is written only here, so the answer text stays empty until the user asks for
        // it.
        String meaning = getCurrentAnswer().getMeaning();
        binding.answerCardView.answerMeaningLabel.setText(meaning);
        binding.answerCardView.answerPanel.slideDown();
    }

    public void hideAnswer(boolean animated) {
        if (!checkPossible) return;
        checkPossible = false;
        if (animated) {
            binding.answerCardView.answerPanel.slideUp();
        } else {
            // The non-animated path only blanks the meaning text. The grading swipes use it just
            // before calling correct or incorrect.
            binding.answerCardView.answerMeaningLabel.setText("");
        }
    }

    public void correctSwipe() {
        if (!checkPossible) {
            return;
        }
        // Example: a swipe down sets checkPossible to true. A swipe right then clears the flag,
        // blanks the meaning and calls correct() if a word is still current. A second swipe right
        // returns early.
        hideAnswer(false);
        if (getCurrentWord() != null) {
            correct();
        }
    }

    public void incorrectSwipe() {
        if (!checkPossible) {
            return;
        }
        hideAnswer(false);
        if (getCurrentWord() != null) {
            incorrect();
        }
    }

    @Override
    public void updateQuestion() {
        // The count is read before anything else. In this package, subclasses react to a zero
        // count here with a toast or a result screen.
        binding.countQueryLabel.setText(getResources().getString(R.string.count) + ": " + getCountOfWordsToQuery());
        // With no current word both cards are hidden and none of their labels are filled.
        if (getCurrentWord() == null) {
            binding.questionCardView.getRoot().setVisibility(View.GONE);
            binding.answerCardView.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.questionCardView.getRoot().setVisibility(View.VISIBLE);
        binding.answerCardView.getRoot().setVisibility(View.VISIBLE);
        Translation question = getCurrentQuestion();
        Translation answer = getCurrentAnswer();
        binding.questionCardView.questionLanguageLabel.setText(question.getLanguage());
        binding.questionCardView.questionMeaningLabel.setText(question.getMeaning());
        binding.answerCardView.answerLanguageLabel.setText(answer.getLanguage());

        Collection<Information> questionInformation = question.getInformation();
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // when a translation has no information.
        binding.questionCardView.questionInformationButton.setVisibility(questionInformation != null && !questionInformation.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        Collection<Information> answerInformation = answer.getInformation();
        binding.answerCardView.answerInformationButton.setVisibility(answerInformation != null && !answerInformation.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The clicked button decides whether the question's or the answer's information is shown.
        if (v.equals(binding.questionCardView.questionInformationButton)) {
            InformationDialog.showInformation(activity, getCurrentQuestion().getInformation());
        } else if (v.equals(binding.answerCardView.answerInformationButton)) {
            InformationDialog.showInformation(activity, getCurrentAnswer().getInformation());
        }
    }

    public abstract int getCountOfWordsToQuery();

    public abstract Word getCurrentWord();

    public abstract Translation getCurrentQuestion();

    public abstract Translation getCurrentAnswer();

    public abstract void correct();

    public abstract void incorrect();
}
