/*
 * Runs the vocabulary query screen, showing one word's question and answer cards and letting the
 * user switch between querying all words and only filtered words. RankModeController picks the
 * words and checks typed answers, then calls back into this class, as its QueryUI, to redraw the
 * cards and counters. The filter choice is stored in SettingsUtil, and every change to it, like
 * each resume, re-reads the stored settings and asks the controller for a fresh query. The view
 * binding exists only between onCreateView and onDestroyView, so the listener and view methods
 * depend on the host calling them inside that window.
 */
package minodex.vl.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Collection;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.ReadingViewActivity;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.query.defaultview.RankModeController;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.databinding.FragmentQueryBinding;
import minodex.vl.dialog.FilterDialog;
import minodex.vl.dialog.InformationDialog;
import minodex.vl.preferences.SettingsUtil;

/**
 * Fragment to query the user the vocabulary words
 */
public class QueryFragment extends FabFragment implements View.OnClickListener, FilterDialog.FilterCallback, RankModeController.QueryUI {

	private VLActivity activity;

	private FragmentQueryBinding binding;
	private RankModeController rankModeController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.v("onCreateView");
		activity = VLActivity.getInstance();

		binding = FragmentQueryBinding.inflate(inflater, container, false);

		// The radios are set before the controller exists because the controller reads
		// onlyFilteredWords from these radios.
		initViewsOnce();

		// The learning direction is read once here and read again on every resume, so a direction
		// changed in the settings reaches the controller.
		rankModeController = new RankModeController(this, SettingsUtil.getLearningDirection(activity));

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	public void initViewsOnce() {
		boolean filter = SettingsUtil.getFilterEnabled(activity);
		binding.querySettingsAndInformation.filterWrapper.allRadio.setChecked(!filter);
		binding.querySettingsAndInformation.filterWrapper.filterRadio.setChecked(filter);
		// INVISIBLE rather than GONE keeps the button's space, so the radios do not shift when
		// filtering is toggled.
		binding.querySettingsAndInformation.filterWrapper.filterButton.setVisibility(filter ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setListeners() {
		binding.querySettingsAndInformation.filterWrapper.allRadio.setOnClickListener(this);
		binding.querySettingsAndInformation.filterWrapper.filterRadio.setOnClickListener(this);
		binding.querySettingsAndInformation.filterWrapper.filterButton.setOnClickListener(this);
		binding.questionCardView.questionInformationButton.setOnClickListener(this);
		binding.answerCardView.answerInformationButton.setOnClickListener(this);
		binding.answerCardView.checkInputButton.setOnClickListener(this);
		binding.querySettingsAndInformation.readingViewButton.setOnClickListener(this);
	}

	@Override
	public void unsetListeners() {
		binding.querySettingsAndInformation.filterWrapper.allRadio.setOnClickListener(null);
		binding.querySettingsAndInformation.filterWrapper.filterRadio.setOnClickListener(null);
		binding.querySettingsAndInformation.filterWrapper.filterButton.setOnClickListener(null);
		binding.questionCardView.questionInformationButton.setOnClickListener(null);
		binding.answerCardView.answerInformationButton.setOnClickListener(null);
		binding.answerCardView.checkInputButton.setOnClickListener(null);
		binding.querySettingsAndInformation.readingViewButton.setOnClickListener(null);
	}

	@Override
	public void initViewsOnResume() {
		// initViewsOnce() resets the state of the filter radio boxes.
		initViewsOnce();

		// The direction is updated before updateQuery so the new query is built in the current
		// direction.
		rankModeController.setLearningDirection(SettingsUtil.getLearningDirection(activity));

		rankModeController.updateQuery();
	}

	@Override
	public EditText getInputField() {
		return binding.answerCardView.answerMeaningInput;
	}

	@Override
	public boolean onlyFilteredWords() {
		return binding.querySettingsAndInformation.filterWrapper.filterRadio.isChecked();
	}

	@Override
	public void updateQuestion() {
		// Refreshed even when no word is left, so the count can show zero while the cards are
		// hidden.
		binding.querySettingsAndInformation.countQueryLabel.setText(activity.getString(R.string.count) + ": " + rankModeController.getCountOfWordsToQuery());

		if (rankModeController.getCurrentWord() != null) {
			binding.questionCardView.getRoot().setVisibility(View.VISIBLE);
			binding.answerCardView.getRoot().setVisibility(View.VISIBLE);

			Translation question = rankModeController.getCurrentQuestion();
			Translation answer = rankModeController.getCurrentAnswer();

			binding.questionCardView.questionLanguageLabel.setText(question.getLanguage());
			binding.questionCardView.questionMeaningLabel.setText(question.getMeaning());

			binding.answerCardView.answerLanguageLabel.setText(answer.getLanguage());

			Collection<Information> collection = question.getInformation();
			// An information button appears only for a non-empty collection; a null or empty one
			// hides it but keeps its space.
			binding.questionCardView.questionInformationButton.setVisibility(collection != null && !collection.isEmpty() ? View.VISIBLE : View.INVISIBLE);

			collection = answer.getInformation();
			binding.answerCardView.answerInformationButton.setVisibility(collection != null && !collection.isEmpty() ? View.VISIBLE : View.INVISIBLE);

			// Always show the rank.
			binding.querySettingsAndInformation.rankLabel.setVisibility(View.VISIBLE);
			binding.querySettingsAndInformation.rankLabel.setText(getResources().getString(R.string.rank) + " " + rankModeController.getCurrentWord().getRank());
		} else {
			// With no current word, both cards and the rank label are removed from the layout with
			// GONE.
			binding.questionCardView.getRoot().setVisibility(View.GONE);
			binding.answerCardView.getRoot().setVisibility(View.GONE);
			binding.querySettingsAndInformation.rankLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void fabClicked() {
		// Does the same as the check button beside the input field, although isFabVisible keeps
		// the fab hidden.
		rankModeController.checkInput();
	}

	@Override
	public boolean isFabVisible() {
		// Hide the fab. Instead, the button right next to the input field is used (see layout).
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(binding.querySettingsAndInformation.filterWrapper.allRadio)) {
			// The radio is already checked when its click arrives, so isChecked() is true and
			// false is stored: filtering off.
			SettingsUtil.setFilterEnabled(activity, !binding.querySettingsAndInformation.filterWrapper.allRadio.isChecked());
			binding.querySettingsAndInformation.filterWrapper.filterButton.setVisibility(View.INVISIBLE);
			activity.updateActionBar();
			// Re-running the resume logic re-reads the stored flag into the radios and re-queries
			// with the new filter setting.
			initViewsOnResume();
		} else if (view.equals(binding.querySettingsAndInformation.filterWrapper.filterRadio)) {
			// Here isChecked() is true after the click, so true is stored and filtering is
			// switched on.
			SettingsUtil.setFilterEnabled(activity, binding.querySettingsAndInformation.filterWrapper.filterRadio.isChecked());
			binding.querySettingsAndInformation.filterWrapper.filterButton.setVisibility(View.VISIBLE);
			activity.updateActionBar();
			initViewsOnResume();
		} else if (view.equals(binding.querySettingsAndInformation.filterWrapper.filterButton)) {
			FilterDialog.filterWords(activity, this);
		} else if (view.equals(binding.questionCardView.questionInformationButton)) {
			// The button is shown only when this collection is non-empty, so the dialog gets the
			// same information the button reflected.
			InformationDialog.showInformation(activity, rankModeController.getCurrentQuestion().getInformation());
		} else if (view.equals(binding.answerCardView.answerInformationButton)) {
			InformationDialog.showInformation(activity, rankModeController.getCurrentAnswer().getInformation());
		} else if (view.equals(binding.answerCardView.checkInputButton)) {
			rankModeController.checkInput();
		} else if (view.equals(binding.querySettingsAndInformation.readingViewButton)) {
			startActivity(new Intent(activity, ReadingViewActivity.class));
		}
	}

	@Override
	public void filterAndSortingUpdated() {
		// Called by FilterDialog once the filter or sorting changes, and refreshes the screen just
		// as a resume does.
		initViewsOnResume();
	}
}
