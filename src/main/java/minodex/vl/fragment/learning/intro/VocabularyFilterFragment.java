/*
 * Builds the intro page that decides which vocabulary is queried: all entries, or a filter by rank
 * and an optional language pair. onCreateView restores the controls from the saved filter-enabled
 * flag and the saved Filter through SettingsUtil. Two visibility helpers keep the dependent
 * controls in step with the radio buttons and the checkbox. The radio listeners are attached in
 * onStart and removed in onStop, while the checkbox and button listeners are set once per view.
 * The getters read the widgets directly, so they need a live view.
 */
package minodex.vl.fragment.learning.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.R;
import minodex.vl.controller.query.LearningDirection;
import minodex.vl.databinding.FragmentLearningIntroWordFilterBinding;
import minodex.vl.dialog.GenericDialog;
import minodex.vl.fragment.learning.intro.interfaces.VocabularyFilter;
import minodex.vl.model.Filter;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.util.LanguageUtil;

public class VocabularyFilterFragment extends PageFragment implements VocabularyFilter, View.OnClickListener {

	/**
	 * Package-private, unlike the other pages; it is null outside the time between onCreateView
	 * and onDestroyView.
	 */
	FragmentLearningIntroWordFilterBinding binding;

	public static VocabularyFilterFragment newInstance(@ColorInt int backgroundColor, int page) {
		final VocabularyFilterFragment instance = new VocabularyFilterFragment();
		instance.setBundle(backgroundColor, page);
		return instance;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLearningIntroWordFilterBinding.inflate(inflater, container, false);

		final boolean savedFilterState = SettingsUtil.getFilterEnabled(getActivity());
		final Filter savedFilter = SettingsUtil.getFilter(getActivity());

		// Exactly one of the two radios is checked from the saved flag, and disableEnableFilter
		// applies it right away.
		binding.allRadio.setChecked(!savedFilterState);
		binding.filterRadio.setChecked(savedFilterState);
		disableEnableFilter();

		binding.considerLanguageSelectionCheck.setChecked(savedFilter.isConsiderLanguageSelection());
		disableEnableLanguageSelectionSpinner();
		// Toggling the checkbox shows or hides the whole language block.
		binding.considerLanguageSelectionCheck.setOnClickListener(view -> disableEnableLanguageSelectionSpinner());
		// The dialog reports a chosen language pair, which sets both spinners by position; when
		// there are no combinations, a short toast appears instead.
		binding.languageFavoritesButton.setOnClickListener(view -> GenericDialog.showLanguageCombinations(getActivity(), new GenericDialog.LanguageCombinationsCallback() {
			@Override
			public void languagesSelected(String language1, String language2) {
				binding.languageSelectionSpinner1.setSelection(LanguageUtil.getSpinnerPosition(language1));
				binding.languageSelectionSpinner2.setSelection(LanguageUtil.getSpinnerPosition(language2));
			}

			@Override
			public void noCombinations() {
				Toast.makeText(getActivity(), R.string.no_vocabulary, Toast.LENGTH_SHORT).show();
			}
		}));
		final ArrayAdapter<String> adapter1 = LanguageUtil.getLanguageAdapter(getActivity(),
				R.layout.adapter_item_spinner, R.layout.adapter_item_spinner_dropdown);
		binding.languageSelectionSpinner1.setAdapter(adapter1);
		// Maps the saved languages to spinner positions, so the restored selection depends on the
		// order LanguageUtil returns.
		final int position1 = LanguageUtil.getSpinnerPosition(savedFilter.getLanguage1());
		binding.languageSelectionSpinner1.setSelection(position1);

		final ArrayAdapter<String> adapter2 = LanguageUtil.getLanguageAdapter(getActivity(),
				R.layout.adapter_item_spinner, R.layout.adapter_item_spinner_dropdown);
		binding.languageSelectionSpinner2.setAdapter(adapter2);
		final int position2 = LanguageUtil.getSpinnerPosition(savedFilter.getLanguage2());
		binding.languageSelectionSpinner2.setSelection(position2);

		// Swaps the two selections by index, which relies on both adapters, built by the same
		// call, listing languages in the same order. For example, positions 2 and 5 become 5 and
		// 2.
		binding.swapLanguagesButton.setOnClickListener(view -> {
			final int l1 = binding.languageSelectionSpinner1.getSelectedItemPosition();
			final int l2 = binding.languageSelectionSpinner2.getSelectedItemPosition();
			binding.languageSelectionSpinner1.setSelection(l2);
			binding.languageSelectionSpinner2.setSelection(l1);
		});
		binding.onlyQueryOneDirectionCheck.setChecked(savedFilter.isOnlyQueryOneDirection());

		final ScrollView scrollView = binding.getRoot();
		scrollView.setTag(page);
		scrollView.setBackgroundColor(backgroundColor);

		return scrollView;
	}

	@Override
	public void onStart() {
		super.onStart();
		binding.allRadio.setOnClickListener(this);
		binding.filterRadio.setOnClickListener(this);
	}

	@Override
	public void onStop() {
		binding.allRadio.setOnClickListener(null);
		binding.filterRadio.setOnClickListener(null);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// The checked states may have just been restored, so both visibility rules are applied
		// again to match them.
		disableEnableFilter();
		disableEnableLanguageSelectionSpinner();
	}

	@Override
	public void onClick(View view) {
		disableEnableFilter();
	}

	/**
	 * GONE removes the filter options from the layout while "all" is chosen, so the page shrinks.
	 */
	public void disableEnableFilter() {
		if (binding.allRadio.isChecked()) {
			binding.filterOptionsLinear.setVisibility(View.GONE);
		} else {
			binding.filterOptionsLinear.setVisibility(View.VISIBLE);
		}
	}

	private void disableEnableLanguageSelectionSpinner() {
		// INVISIBLE, unlike the GONE in disableEnableFilter, keeps the space reserved, so the
		// layout does not jump when the checkbox changes.
		final int visibility = binding.considerLanguageSelectionCheck.isChecked() ? View.VISIBLE : View.INVISIBLE;
		binding.languageFavoritesButton.setVisibility(visibility);
		binding.languageSelectionSpinner1.setVisibility(visibility);
		binding.languageSelectionSpinner2.setVisibility(visibility);
		binding.swapLanguagesButton.setVisibility(visibility);
		binding.onlyQueryOneDirectionCheck.setVisibility(visibility);
	}

	@Override
	public boolean isFilterEnabled() {
		return binding.filterRadio.isChecked();
	}

	@Override
	public int[] getSelectedRanks() {
		// Collects the ranks in ascending order from 1 to 6; for example, with ranks 2 and 5
		// checked the result is {2, 5}, and with none checked it is an empty array.
		final List<Integer> ranksList = new ArrayList<>();
		if (binding.rank1Check.isChecked()) ranksList.add(1);
		if (binding.rank2Check.isChecked()) ranksList.add(2);
		if (binding.rank3Check.isChecked()) ranksList.add(3);
		if (binding.rank4Check.isChecked()) ranksList.add(4);
		if (binding.rank5Check.isChecked()) ranksList.add(5);
		if (binding.rank6Check.isChecked()) ranksList.add(6);
		final int[] ranks = new int[ranksList.size()];
		for (int i = 0; i < ranksList.size(); i++) {
			ranks[i] = ranksList.get(i);
		}
		return ranks;
	}

	@Override
	public boolean considerLanguageSelection() {
		return binding.considerLanguageSelectionCheck.isChecked();
	}

	@Override
	public String getSelectedLanguage1() {
		// The cast fits because the adapter comes typed as ArrayAdapter<String>.
		return (String) binding.languageSelectionSpinner1.getSelectedItem();
	}

	@Override
	public String getSelectedLanguage2() {
		return (String) binding.languageSelectionSpinner2.getSelectedItem();
	}

	@Override
	public LearningDirection getLearningDirection() {
		// One-direction querying is on only if the filter is enabled, the language selection is
		// considered and the checkbox is ticked. If any of the three is off, the flag is false,
		// although both spinner languages are still passed.
		return new LearningDirection(isFilterEnabled() && considerLanguageSelection() && binding.onlyQueryOneDirectionCheck.isChecked(),
				getSelectedLanguage1(), getSelectedLanguage2());
	}
}
