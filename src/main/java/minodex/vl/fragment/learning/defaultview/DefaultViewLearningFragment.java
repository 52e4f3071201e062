/*
 * Shared card screen for learning modes: it shows a question card, an answer card with an input
 * field and check button, a count label and an optional countdown ticker, and leaves the query
 * logic to subclasses through five abstract methods. updateQuestion redraws everything from what
 * the subclass reports: count, current word, question and answer translations. Timer callbacks
 * write to the ticker only while a view exists and the ticker is visible; when time runs out the
 * cards and count label are hidden.
 */
package minodex.vl.fragment.learning.defaultview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.Collection;

import minodex.vl.R;
import minodex.vl.controller.query.defaultview.LearningDefaultViewUI;
import minodex.vl.controller.time.CountDownListener;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.databinding.FragmentLearningDefaultViewBinding;
import minodex.vl.dialog.InformationDialog;
import minodex.vl.fragment.learning.LearningFragmentBase;

public abstract class DefaultViewLearningFragment extends LearningFragmentBase implements LearningDefaultViewUI, CountDownListener, View.OnClickListener {

    protected FragmentLearningDefaultViewBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearningDefaultViewBinding.inflate(inflater, container, false);

        // For modes other than time modes the ticker is hidden here, which later makes onTick and
        // onFinish do nothing.
        initOrRemoveTickerView(binding.tickerView);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.questionCardView.questionInformationButton.setOnClickListener(this);
        binding.answerCardView.answerInformationButton.setOnClickListener(this);
        binding.answerCardView.checkInputButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        // Clearing the listeners here pairs with onStart, so clicks are handled only while
        // started.
        binding.questionCardView.questionInformationButton.setOnClickListener(null);
        binding.answerCardView.answerInformationButton.setOnClickListener(null);
        binding.answerCardView.checkInputButton.setOnClickListener(null);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }


    @Override
    public void onTick(long timeLeft) {
        // A null binding means the view is gone; the check keeps a late tick from touching dropped
        // views.
        if (binding != null && binding.tickerView.getVisibility() == View.VISIBLE) {
            binding.tickerView.setText(getTickerText(timeLeft));
        }
    }

    @Override
    public void onFinish() {
        // shows "Done"
        if (binding != null && binding.tickerView.getVisibility() == View.VISIBLE) {
            // Only the ticker stays on screen after this; the cards are not shown again unless
            // updateQuestion runs with a current word.
            binding.tickerView.setText(getTickerFinishedText());

            // hide everything
            binding.questionCardView.getRoot().setVisibility(View.GONE);
            binding.answerCardView.getRoot().setVisibility(View.GONE);
            binding.countQueryLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public EditText getInputField() {
        return binding.answerCardView.answerMeaningInput;
    }

    @Override
    public void updateQuestion() {
        // The count is fetched before the word, so subclasses that react to a zero count do so on
        // every redraw.
        binding.countQueryLabel.setText(getActivity().getString(R.string.count) + ": " + getCountOfWordsToQuery());

        Word currentWord = getCurrentWord();
        // A null word means nothing is left to ask, so both cards are hidden; otherwise question
        // and answer must both be non-null.
        if (currentWord != null) {
            binding.questionCardView.getRoot().setVisibility(View.VISIBLE);
            binding.answerCardView.getRoot().setVisibility(View.VISIBLE);

            Translation question = getCurrentQuestion();
            Translation answer = getCurrentAnswer();

            binding.questionCardView.questionLanguageLabel.setText(question.getLanguage());
            binding.questionCardView.questionMeaningLabel.setText(question.getMeaning());

            binding.answerCardView.answerLanguageLabel.setText(answer.getLanguage());

            // information button of question card
            Collection<Information> informationQuestion = question.getInformation();
            // hide button when no information is available (but leaving the space free)
            binding.questionCardView.questionInformationButton.setVisibility(
                    informationQuestion != null && !informationQuestion.isEmpty() ? View.VISIBLE : View.INVISIBLE
            );

            // information button of answer card
            Collection<Information> informationAnswer = answer.getInformation();
            binding.answerCardView.answerInformationButton.setVisibility(
                    informationAnswer != null && !informationAnswer.isEmpty() ? View.VISIBLE : View.INVISIBLE
            );
        } else {
            binding.questionCardView.getRoot().setVisibility(View.GONE);
            binding.answerCardView.getRoot().setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();

        // The information buttons need an activity to open the dialog; the check button works
        // without one.
        if (v.equals(binding.questionCardView.questionInformationButton) && activity != null) {
            InformationDialog.showInformation(activity, getCurrentQuestion().getInformation());
        } else if (v.equals(binding.answerCardView.answerInformationButton) && activity != null) {
            InformationDialog.showInformation(activity, getCurrentAnswer().getInformation());
        } else if (v.equals(binding.answerCardView.checkInputButton)) {
            fabClicked();
        }
    }

    /**
     * Called when the check button is pressed.
     */
    public abstract void fabClicked();

    /**
     * Words still to query; the results some subclasses show at zero are triggered from this
     * getter.
     */
    public abstract int getCountOfWordsToQuery();

    public abstract Word getCurrentWord();

    public abstract Translation getCurrentQuestion();

    public abstract Translation getCurrentAnswer();
}
