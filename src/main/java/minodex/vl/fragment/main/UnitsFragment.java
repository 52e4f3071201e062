/*
 * Lists every unit from ServiceCacheSingleton and carries out the actions the user picks for one
 * unit. Row actions from UnitRecyclerAdapter arrive by position, and most open a UnitDialog whose
 * callbacks, overloads that take the Unit itself, do the work. Creating, archiving and renaming
 * call the cache directly and then reload the list. Selecting, unarchiving and deleting are handed
 * to headless task fragments, while export and sharing are passed to the activity through
 * mainViewModel actions.
 */
package minodex.vl.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.UnitRecyclerAdapter;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Unit;
import minodex.vl.databinding.FragmentUnitsBinding;
import minodex.vl.dialog.UnitDialog;
import minodex.vl.fragment.task.unit.UnitDeleteTaskFragment;
import minodex.vl.fragment.task.unit.UnitSelectTaskFragment;
import minodex.vl.fragment.task.unit.UnitUnarchiveTaskFragment;
import minodex.vl.model.UnitExport;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.StorageAccessFrameworkUtil;
import minodex.vl.viewmodel.ActivityAction;

/**
 * Fragment to show an overview over all units and to start the tasks regarding the units
 */
public class UnitsFragment extends FabFragment implements UnitRecyclerAdapter.UnitAdapterCallback, UnitDialog.UnitDialogCallback, View.OnClickListener {

	private VLActivity activity;
	private UnitRecyclerAdapter adapter;

	private FragmentUnitsBinding binding;

	private ServiceCacheSingleton serviceCacheSingleton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.v("onCreateView");
		activity = VLActivity.getInstance();

		serviceCacheSingleton = ServiceCacheSingleton.getInstance();

		binding = FragmentUnitsBinding.inflate(inflater, container, false);

		binding.unitRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// With no item animator, the list updates from updateData are drawn without change
		// animations.
		binding.unitRecyclerView.setItemAnimator(null);

		// The adapter starts empty and gets its units only in initViewsOnResume.
		adapter = new UnitRecyclerAdapter(activity, new ArrayList<>(), activity, this);
		binding.unitRecyclerView.setAdapter(adapter);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		binding = null;
		// The adapter is tied to this view, so it is dropped together with the binding.
		adapter = null;
	}

	@Override
	public void setListeners() {
		binding.unitImportButton.setOnClickListener(this);
	}

	@Override
	public void unsetListeners() {
		binding.unitImportButton.setOnClickListener(null);
	}

	@Override
	public void initViewsOnResume() {
		List<Unit> units = serviceCacheSingleton.allUnits();

		adapter.updateData(units);
	}

	@Override
	public void fabClicked() {
		UnitDialog.createUnit(activity, this);
	}

	@Override
	public boolean isFabVisible() {
		return true;
	}

	@Override
	public void onClick(View view) {
		// The import button is the only view given this listener, so every click opens a file
		// picker for any MIME type. The picked file goes back to the activity under
		// IMPORT_UNIT_REQUEST.
		StorageAccessFrameworkUtil.readFileRequest(activity, "*/*", VLActivity.IMPORT_UNIT_REQUEST);
	}

	@Override
	public void selectUnit(int position) {
		String unitName = adapter.getItem(position).getName();
		Bundle bundle = new Bundle();
		// The task fragment finds the unit by name. Unarchiving passes the id instead.
		bundle.putString(UnitSelectTaskFragment.UNIT, unitName);
		Fragment task = new UnitSelectTaskFragment();
		task.setArguments(bundle);
		runTask(task);
	}

	@Override
	public void renameUnit(int position) {
		UnitDialog.renameUnit(activity, this, adapter.getItem(position));
	}

	@Override
	public void archiveUnarchiveUnit(int position) {
		Unit unit = adapter.getItem(position);

		// Unarchiving runs as a task fragment, while archiving calls the cache directly and
		// reloads the list straight away.
		if (unit.isArchived()) {
			Bundle bundle = new Bundle();
			bundle.putLong(UnitUnarchiveTaskFragment.UNIT_ID, unit.getId());
			Fragment task = new UnitUnarchiveTaskFragment();
			task.setArguments(bundle);
			runTask(task);
		} else {
			serviceCacheSingleton.archiveUnit(unit, activity);

			initViewsOnResume();
		}
	}

	@Override
	public void exportUnit(int position) {
		UnitDialog.exportUnit(activity, this, adapter.getItem(position));
	}

	@Override
	public void shareUnit(int position) {
		String unit = adapter.getItem(position).getName();

		// The unit name is stored in the view model before the action is sent, so the activity can
		// read it when it handles START_UNIT_SHARING.
		mainViewModel.setUnitSharing(unit);
		mainViewModel.sendActivityAction(ActivityAction.START_UNIT_SHARING);
	}

	@Override
	public void removeUnit(int position) {
		UnitDialog.removeUnit(activity, this, adapter.getItem(position));
	}

	@Override
	public void createUnit(String nameOfUnit) {
		Unit unit = new Unit(nameOfUnit);

		try {
			serviceCacheSingleton.createUnit(unit);
			Toast.makeText(activity, activity.getResources().getString(R.string.the_collection_was_created_successfully), Toast.LENGTH_SHORT).show();

			// Reload the list of units
			initViewsOnResume();
		} catch (DatabaseWriteAccessException e) {
			Timber.e(e, "Sammlung konnte nicht erstellt werden");
			Toast.makeText(activity, activity.getResources().getString(R.string.the_collection_was_not_created), Toast.LENGTH_SHORT).show();
		} catch (LogicErrorException e) {
			Toast.makeText(activity, activity.getResources().getString(R.string.the_collection_was_not_created), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void renameUnit(Unit unit, String newName) {
		String oldName = unit.getName();

		// The cached Unit is renamed in place before the update; each failure branch sets the old
		// name back, so the object never keeps a name that was not stored.
		unit.setName(newName);

		try {
			serviceCacheSingleton.updateUnit(unit);

			// Update the current unit if it is the renamed unit (with the name as stored, "/" replaced)
			if (activity.currentUnit().equals(oldName)) {
				activity.setCurrentUnit(unit.getName());
				serviceCacheSingleton.updateFilterAndSorting(activity, false);
			}

			Toast.makeText(activity, activity.getResources().getString(R.string.the_collection_was_renamed_successfully), Toast.LENGTH_SHORT).show();

			// Reload the list of units
			initViewsOnResume();
		} catch (DatabaseWriteAccessException e) {
			Timber.e(e, "Sammlung konnte nicht umbenannt werden");

			// Reset the state of unit
			unit.setName(oldName);
		} catch (LogicErrorException e) {
			Toast.makeText(activity, activity.getResources().getString(R.string.the_collection_was_not_renamed), Toast.LENGTH_SHORT).show();

			// Reset the state of unit
			unit.setName(oldName);
		}
	}

	@Override
	public void removeUnit(Unit unit) {
		Bundle bundle = new Bundle();
		// Like selection, deletion passes the unit's name rather than its id to the task fragment.
		bundle.putString(UnitDeleteTaskFragment.UNIT, unit.getName());
		Fragment task = new UnitDeleteTaskFragment();
		task.setArguments(bundle);
		runTask(task);
	}

	@Override
	public void exportUnit(Unit unit, boolean saveAdditionalInformation) {
		// UnitExport carries the unit's name and whether additional information is saved, for the
		// activity to use once START_UNIT_EXPORT arrives.
		mainViewModel.setUnitExport(new UnitExport(unit.getName(), saveAdditionalInformation));
		mainViewModel.sendActivityAction(ActivityAction.START_UNIT_EXPORT);
	}

	/**
	 * Opens the given task
	 *
	 * @param task the fragment where the task is encapsulated
	 */
	private void runTask(Fragment task) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// The task fragment is added without a container, so it has no view; all tasks share
		// TASK_FRAGMENT_TAG.
		fragmentManager.beginTransaction().add(task, VLActivity.TASK_FRAGMENT_TAG).commit();
		// Runs the commit at once so the task fragment is attached before this method returns, not
		// at some later point.
		fragmentManager.executePendingTransactions();
	}
}
