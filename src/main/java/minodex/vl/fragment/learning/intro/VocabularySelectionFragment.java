/*
 * Builds the intro page that picks either a unit or a library as the vocabulary source through one
 * shared spinner. initState loads the names from ServiceCacheSingleton and finds the position of
 * the saved current unit. It runs in onCreate and again in onViewStateRestored, after which
 * adapterAnpassen fills the spinner according to the checked radio. Each selection shows a hint
 * when the chosen unit or library is not cached yet. If no units exist, the hosting activity is
 * finished.
 */
package minodex.vl.fragment.learning.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.R;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.databinding.FragmentLearningIntroWordSelectionBinding;
import minodex.vl.fragment.learning.intro.interfaces.VocabularySelection;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

public class VocabularySelectionFragment extends PageFragment implements VocabularySelection, View.OnClickListener {

	private FragmentLearningIntroWordSelectionBinding binding;
	/**
	 * One adapter serves both lists; it is cleared and refilled on every radio click.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * Names are kept in the order the singleton returns them, so list indexes match spinner
	 * positions.
	 */
	private List<String> units;
	private List<String> libraries;
	/**
	 * Index of the saved current unit in units; 0 when it is not found.
	 */
	private int currentUnitPosition;
	private ServiceCacheSingleton serviceCacheSingleton;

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
	public static VocabularySelectionFragment newInstance(@ColorInt int backgroundColor, int page) {
		final VocabularySelectionFragment instance = new VocabularySelectionFragment();
		instance.setBundle(backgroundColor, page);
		return instance;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading here makes libraries non-null before onCreateView checks whether it is empty.
		initState();
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLearningIntroWordSelectionBinding.inflate(inflater, container, false);

		// Starts empty; it is filled when onViewStateRestored calls adapterAnpassen, which also
		// happens on the first display without saved state.
		adapter = new ArrayAdapter<>(getActivity(), R.layout.adapter_item_spinner, new ArrayList<>());
		adapter.setDropDownViewResource(R.layout.adapter_item_spinner_dropdown);
		binding.unitLibrarySpinner.setAdapter(adapter);
		binding.unitLibrarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
				// Also fires after the programmatic setSelection calls in adapterAnpassen.
				updateLazyInformationVisibility(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> spinner) {
			}
		});
		// Without libraries, the radio group is hidden, so only the unit list can be used.
		if (libraries.isEmpty()) {
			binding.radioGroup.setVisibility(View.GONE);
		}

		final ScrollView scrollView = binding.getRoot();
		scrollView.setTag(page);
		scrollView.setBackgroundColor(backgroundColor);

		return scrollView;
	}

	@Override
	public void onStart() {
		super.onStart();

		binding.unitRadio.setOnClickListener(this);
		binding.libraryRadio.setOnClickListener(this);
	}

	@Override
	public void onStop() {
		binding.unitRadio.setOnClickListener(null);
		binding.libraryRadio.setOnClickListener(null);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
		// The adapter is built on the activity context for this view, so a new one is made with
		// the next view.
		adapter = null;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Reloads the names and the current unit before refilling the spinner, so the lists match
		// the cache at that moment.
		initState();
		adapterAnpassen();
	}

	public void initState() {
		serviceCacheSingleton = ServiceCacheSingleton.getInstance();
		loadUnits();
		loadLibraries();
		setCurrentUnit();
	}

	@Override
	public void onClick(View view) {
		adapterAnpassen();
	}

	/**
	 * Clearing first keeps entries from piling up across calls. The unit branch restores the
	 * current unit, while the library branch always starts at position 0. For example, with
	 * currentUnitPosition 3 the spinner shows units.get(3), and the hint is checked for that name.
	 */
	public void adapterAnpassen() {
		adapter.clear();
		int position = 0;
		if (binding.unitRadio.isChecked()) {
			adapter.addAll(units);
			adapter.notifyDataSetChanged();
			binding.unitLibrarySpinner.setSelection(currentUnitPosition);
			position = currentUnitPosition;
		} else {
			adapter.addAll(libraries);
			adapter.notifyDataSetChanged();
			binding.unitLibrarySpinner.setSelection(0);
		}
		updateLazyInformationVisibility(position);
	}

	@Override
	public boolean isCollectionSelected() {
		return binding.unitRadio.isChecked();
	}

	@Override
	public String getNameOfSelectedCollectionOrLibrary() {
		if (binding.unitRadio.isChecked()) {
			// Indexes the same list that filled the adapter, so the position matches the shown
			// name.
			return units.get(binding.unitLibrarySpinner.getSelectedItemPosition());
		} else {
			return libraries.get(binding.unitLibrarySpinner.getSelectedItemPosition());
		}
	}

	public void updateLazyInformationVisibility(int position) {
		// This checks the unit list in both modes. An empty unit list finishes the activity, and
		// then no library is checked either.
		if (units != null && units.size() >= 1) {
			if (binding.unitRadio.isChecked()) {
				// The hint is shown when the selected unit is not cached yet.
				setLazyInformationVisibility(!serviceCacheSingleton.isUnitCached(units.get(position)));
			} else {
				setLazyInformationVisibility(!serviceCacheSingleton.isLibraryCached(libraries.get(position)));
			}
		} else {
			final FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public void setLazyInformationVisibility(boolean visible) {
		// INVISIBLE keeps the hint's space, so the page does not shift when it toggles.
		binding.lazyInformation.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void loadUnits() {
		final List<Unit> unitList = serviceCacheSingleton.allUnits();
		units = new ArrayList<>();
		for (final Unit unit : unitList) {
			units.add(unit.getName());
		}
	}

	private void loadLibraries() {
		final List<Library> libraryList = serviceCacheSingleton.allLibraries();
		libraries = new ArrayList<>();
		for (final Library library : libraryList) {
			libraries.add(library.getName());
		}
	}

	private void setCurrentUnit() {
		currentUnitPosition = 0;
		final String currentUnitName = SettingsUtil.getCurrentUnit(getActivity());
		// The first matching name wins; if nothing matches, including when the saved name is null,
		// the position stays 0.
		for (int i = 0; i < units.size(); i++) {
			final String unitName = units.get(i);
			if (unitName.equals(currentUnitName)) {
				currentUnitPosition = i;
				break;
			}
		}
	}
}
