/*
 * Builds the intro page where the user picks a learning mode from one radio group and, only for
 * the three vocabulary-test options, a query language. Each radio click runs
 * disableEnableLanguageSelectionSpinner, which shows or hides the language label and spinner. The
 * same call also runs when the view is created and on resume. getSelectedMode maps the checked
 * radio button to a mode object, and getMinVocabularyCount derives its result from that object.
 * Click listeners exist only between onStart and onStop, and the binding only between onCreateView
 * and onDestroyView, so the public getters need a live view.
 */
package minodex.vl.fragment.learning.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import minodex.vl.R;
import minodex.vl.databinding.FragmentLearningIntroModeSelectionBinding;
import minodex.vl.fragment.learning.intro.interfaces.ModeSelection;
import minodex.vl.model.Filter;
import minodex.vl.model.learning.EnduranceMode;
import minodex.vl.model.learning.GeneralMode;
import minodex.vl.model.learning.OneTimeCorrectMode;
import minodex.vl.model.learning.TimeMode;
import minodex.vl.model.learning.VocabularyTestMode;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.util.LanguageUtil;

public class ModeSelectionFragment extends PageFragment implements ModeSelection, View.OnClickListener {

	/**
	 * Set in onCreateView and cleared in onDestroyView; every method that reads it throws a
	 * NullPointerException outside that window.
	 */
	private FragmentLearningIntroModeSelectionBinding binding;

	/**
	 * Erstellt eine neue Instanz dieses Fragments.
	 *
	 * @param backgroundColor
	 * 		Hintergrundfarbe
	 * @param page
	 * 		Seite
	 *
	 * @return Die neue Instanz
	 */
	public static ModeSelectionFragment newInstance(@ColorInt int backgroundColor, int page) {
		final ModeSelectionFragment instance = new ModeSelectionFragment();
		// The arguments must be set before the fragment is created, because PageFragment.onCreate
		// throws if either key is missing.
		instance.setBundle(backgroundColor, page);
		return instance;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLearningIntroModeSelectionBinding.inflate(inflater, container, false);
		final ScrollView scrollView = binding.getRoot();
		scrollView.setTag(page);
		scrollView.setBackgroundColor(backgroundColor);

		// Applies the visibility for the checked state of the freshly inflated layout; onResume
		// repeats it once any saved radio selection has been restored.
		disableEnableLanguageSelectionSpinner();

		final Filter filter = SettingsUtil.getFilter(getActivity());

		final ArrayAdapter<String> adapter1 = LanguageUtil.getLanguageAdapter(getActivity(),
				R.layout.adapter_item_spinner, R.layout.adapter_item_spinner_dropdown);
		binding.queryLanguageSelectionSpinner.setAdapter(adapter1);
		// Preselects the query language with the first language of the saved filter, converted to
		// a spinner position.
		final int position1 = LanguageUtil.getSpinnerPosition(filter.getLanguage1());
		binding.queryLanguageSelectionSpinner.setSelection(position1);

		return scrollView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Every radio button of the group gets the same listener, so any change of mode refreshes
		// the language controls.
		binding.eachVocabularyOneTimeCorrect.setOnClickListener(this);
		binding.vocabularyTest10.setOnClickListener(this);
		binding.vocabularyTest20.setOnClickListener(this);
		binding.vocabularyTest50.setOnClickListener(this);
		binding.learnForThreeMinutesRadio.setOnClickListener(this);
		binding.learnForFiveMinutesRadio.setOnClickListener(this);
		binding.learnForTenMinutesRadio.setOnClickListener(this);
		binding.withoutPauseRadio.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// By now the view state has been restored, so a restored vocabulary-test selection shows
		// the language spinner again.
		disableEnableLanguageSelectionSpinner();
	}

	@Override
	public void onStop() {
		// Mirrors onStart, so no click reaches the fragment while it is stopped.
		binding.eachVocabularyOneTimeCorrect.setOnClickListener(null);
		binding.vocabularyTest10.setOnClickListener(null);
		binding.vocabularyTest20.setOnClickListener(null);
		binding.vocabularyTest50.setOnClickListener(null);
		binding.learnForThreeMinutesRadio.setOnClickListener(null);
		binding.learnForFiveMinutesRadio.setOnClickListener(null);
		binding.learnForTenMinutesRadio.setOnClickListener(null);
		binding.withoutPauseRadio.setOnClickListener(null);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references; the fragment instance can outlive its view.
		binding = null;
	}

	@Override
	public void onClick(View view) {
		disableEnableLanguageSelectionSpinner();
	}

	@Override
	public GeneralMode getSelectedMode() {
		// Stays null for every mode except the vocabulary tests, and those are the only branches
		// that pass it on.
		String selectedLanguage = null;
		if (isVocabularyTestSelected()) {
			selectedLanguage = (String) binding.queryLanguageSelectionSpinner.getSelectedItem();
		}

		// getCheckedRadioButtonId returns -1 when nothing is checked, so both that case and
		// withoutPauseRadio fall through to EnduranceMode.
		final int checked = binding.radioGroup.getCheckedRadioButtonId();
		if (checked == R.id.each_vocabulary_one_time_correct) {
			return new OneTimeCorrectMode();
		} else if (checked == R.id.vocabulary_test_10) {
			return new VocabularyTestMode(10, selectedLanguage);
		} else if (checked == R.id.vocabulary_test_20) {
			return new VocabularyTestMode(20, selectedLanguage);
		} else if (checked == R.id.vocabulary_test_50) {
			return new VocabularyTestMode(50, selectedLanguage);
		} else if (checked == R.id.learn_for_three_minutes_radio) {
			// Durations are given in seconds; 3 * 60 = 180, 5 * 60 = 300, 10 * 60 = 600.
			return new TimeMode(3 * 60);
		} else if (checked == R.id.learn_for_five_minutes_radio) {
			return new TimeMode(5 * 60);
		} else if (checked == R.id.learn_for_ten_minutes_radio) {
			return new TimeMode(10 * 60);
		} else {
			return new EnduranceMode();
		}
	}

	@Override
	public int getMinVocabularyCount() {
		// Builds a fresh mode object on every call. For example, with vocabulary_test_50 checked
		// this returns the count given to VocabularyTestMode(50, ...); every other mode yields 0.
		final GeneralMode selectedMode = getSelectedMode();
		if (selectedMode instanceof VocabularyTestMode) {
			return ((VocabularyTestMode) selectedMode).getCount();
		} else {
			return 0;
		}
	}

	public boolean isVocabularyTestSelected() {
		// True if any of the three test radios is checked; its answer decides both the spinner
		// visibility and whether a language is read.
		return binding.vocabularyTest10.isChecked() || binding.vocabularyTest20.isChecked() || binding.vocabularyTest50.isChecked();
	}

	public void disableEnableLanguageSelectionSpinner() {
		// GONE takes the label and spinner out of the layout completely, so they leave no empty
		// gap.
		final int visibility = isVocabularyTestSelected() ? View.VISIBLE : View.GONE;
		binding.queryLanguageSelectionLabel.setVisibility(visibility);
		binding.queryLanguageSelectionSpinner.setVisibility(visibility);
	}
}
