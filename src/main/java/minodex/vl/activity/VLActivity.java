/*
 * The main screen. Drawer items replace the section in the content frame, open other activities,
 * or start backup pickers. The FAB is forwarded to whichever FabFragment has registered itself.
 * Slow work runs in headless task fragments, which all share one tag. Each one reports through one
 * of the callback interfaces, and the activity then removes it, shows the result and refreshes the
 * section shown. Storage picker results arrive in onActivityResult and start the matching export
 * or import task, with temporary paths in the cache directory. MainViewModel sends actions that
 * this activity handles once it has subscribed.
 */
package minodex.vl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Unit;
import minodex.vl.databinding.ActivityVlBinding;
import minodex.vl.dialog.DialogUtil;
import minodex.vl.dialog.FilterDialog;
import minodex.vl.dialog.GenericDialog;
import minodex.vl.enumeration.Fragments;
import minodex.vl.exception.UnitDoesNotExistException;
import minodex.vl.fragment.main.EditorFragment;
import minodex.vl.fragment.main.FabFragment;
import minodex.vl.fragment.main.FaqFragment;
import minodex.vl.fragment.main.InputFragment;
import minodex.vl.fragment.main.LibrariesFragment;
import minodex.vl.fragment.main.QueryFragment;
import minodex.vl.fragment.main.UnitsFragment;
import minodex.vl.fragment.task.backup.BackupExportTaskFragment;
import minodex.vl.fragment.task.backup.BackupImportOldCsvTaskFragment;
import minodex.vl.fragment.task.backup.BackupImportPreparationTaskFragment;
import minodex.vl.fragment.task.backup.BackupImportTaskFragment;
import minodex.vl.fragment.task.backup.BackupImportTaskFragmentBase;
import minodex.vl.fragment.task.general.OnActivityStartTaskFragment;
import minodex.vl.fragment.task.general.PrepareTimeMatchTaskFragment;
import minodex.vl.fragment.task.unit.UnitDeleteTaskFragment;
import minodex.vl.fragment.task.unit.UnitExportTaskFragment;
import minodex.vl.fragment.task.unit.UnitImportOldCsvTaskFragment;
import minodex.vl.fragment.task.unit.UnitImportPreparationTaskFragment;
import minodex.vl.fragment.task.unit.UnitImportTaskFragment;
import minodex.vl.fragment.task.unit.UnitImportTaskFragmentBase;
import minodex.vl.fragment.task.unit.UnitSelectTaskFragment;
import minodex.vl.fragment.task.unit.UnitSharingPreparationTaskFragment;
import minodex.vl.fragment.task.unit.UnitUnarchiveTaskFragment;
import minodex.vl.interfaces.Status;
import minodex.vl.model.BackupImport;
import minodex.vl.model.Eula;
import minodex.vl.model.UnitExport;
import minodex.vl.model.UnitImport;
import minodex.vl.model.UnitSharing;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.JodaUtil;
import minodex.vl.util.StorageAccessFrameworkUtil;
import minodex.vl.viewmodel.ActivityAction;
import minodex.vl.viewmodel.MainViewModel;

/**
 * The main screen: a drawer switches between the sections, the FAB runs the action of the section
 * shown, and the task fragments of the sections report their results here.
 */
public class VLActivity extends OrmLiteActivity implements Status,
        OnActivityStartTaskFragment.OnActivityStart, UnitSelectTaskFragment.UnitSelectedCallback,
        UnitUnarchiveTaskFragment.UnitUnarchivedCallback, UnitDeleteTaskFragment.UnitDeleteCallback,
        UnitExportTaskFragment.UnitExportCallback, UnitSharingPreparationTaskFragment.UnitSharingPreparationCallback,
        UnitImportTaskFragmentBase.UnitImportCallback, BackupExportTaskFragment.BackupExportCallback,
        BackupImportTaskFragmentBase.BackupImportCallback {

    /**
     * Every task fragment is added under this tag, and removeTaskFragment looks it up by the same
     * tag. So the callbacks below expect a single task fragment to be present at a time.
     */
    public static final String TASK_FRAGMENT_TAG = "TASK_FRAGMENT";

    /**
     * Set once the first-start load was added in this process; reset when that load fails.
     */
    public static boolean minEinmalGestartet;

    /**
     * Unlike the other request codes this one is public, and this class never starts a request
     * with it. Its result is still handled in onActivityResult.
     */
    public static final int IMPORT_UNIT_REQUEST = 421;
    private static final int EXPORT_UNIT_REQUEST = 422;
    private static final int EXPORT_BACKUP_REQUEST = 423;
    private static final int IMPORT_BACKUP_REQUEST = 424;

    /**
     * Set in each onCreate. onDestroy only clears it if it still points to the dying activity, so
     * an instance created before the old one is destroyed keeps its reference.
     */
    private static VLActivity instance;

    private ActivityVlBinding binding;
    private ActionBarDrawerToggle drawerToggle;
    private MainViewModel mainViewModel;
    private Disposable activityActions;
    /**
     * Receives FAB clicks and refreshes. It is null while no section has registered, and then a
     * FAB click does nothing.
     */
    private FabFragment registeredFragment;

    public static VLActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before inflating, so the inflated views pick it up.
        setTheme(SettingsUtil.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        // From here on, getInstance returns this activity.
        instance = this;

        binding = ActivityVlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.getRoot());

        // Links the toolbar's drawer icon to the drawer. The two strings are the descriptions used
        // when the drawer opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBar.getRoot(), R.string.navigation, R.string.close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // The drawer is closed before navigating. The value that navigate returns tells the
        // navigation view whether the item was handled.
        binding.navigationDrawer.setNavigationItemSelectedListener(item -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return navigate(item.getItemId());
        });
        binding.fab.setOnClickListener(v -> {
            if (registeredFragment != null) registeredFragment.fabClicked();
        });

        // Subscribed before any fragment resumes, because actions sent without a subscriber are
        // lost.
        mainViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MainViewModel.class);
        activityActions = mainViewModel.getActivityActions().subscribe(this::onActivityAction);

        // On the first creation in this process, the first-start task loads the data and later
        // calls ersterStartAbgeschlossen, which shows the first section. After that, a fresh start
        // shows it directly. On recreation with saved state, the fragment manager restores the
        // section, so nothing is added.
        if (!minEinmalGestartet) {
            minEinmalGestartet = true;
            addTaskFragment(new OnActivityStartTaskFragment());
        } else if (savedInstanceState == null) {
            showFragment(firstFragment());
        }

        new Eula(this).show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore, so the drawer icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the drawer icon. Any other item falls through to the default
        // handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription, so that actions sent later do not reach this activity.
        activityActions.dispose();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * An export first asks the user where to save. For a unit named "French" the proposed name is
     * "French.json". The chosen location comes back in onActivityResult, which reads the same
     * UnitExport from the view model. Sharing writes the unit to a JSON file in the cache
     * directory, and unitSharingPrepared is called when it is ready.
     */
    private void onActivityAction(ActivityAction action) {
        switch (action) {
            case AFTER_FAB_FRAGMENT_ON_RESUME:
                updateActionBar();
                break;
            case START_UNIT_EXPORT:
                StorageAccessFrameworkUtil.createFileRequest(this, "application/json", mainViewModel.getUnitExport().getUnit() + ".json", EXPORT_UNIT_REQUEST);
                break;
            case START_UNIT_SHARING:
                Bundle args = new Bundle();
                args.putString(UnitSharingPreparationTaskFragment.UNIT, mainViewModel.getUnitSharing());
                args.putString(UnitSharingPreparationTaskFragment.TMP_FILE_PATH, new File(getCacheDir(), mainViewModel.getUnitSharing() + ".json").getPath());
                addTaskFragment(new UnitSharingPreparationTaskFragment(), args);
                break;
        }
    }

    /**
     * Returns false only for an id it does not know, so the navigation view treats that item as
     * not handled. Every known item, including those that open another activity or a dialog,
     * returns true.
     */
    private boolean navigate(int itemId) {
        if (itemId == R.id.input_item) {
            showFragment(Fragments.INPUT);
        } else if (itemId == R.id.query_item) {
            showFragment(Fragments.QUERY);
        } else if (itemId == R.id.editor_item) {
            showFragment(Fragments.EDITOR);
        } else if (itemId == R.id.collections_item) {
            showFragment(Fragments.COLLECTIONS);
        } else if (itemId == R.id.libraries_item) {
            showFragment(Fragments.LIBRARIES);
        } else if (itemId == R.id.faq_item) {
            showFragment(Fragments.FAQ);
        } else if (itemId == R.id.learn_item) {
            startActivity(new Intent(this, LearningActivity.class));
        } else if (itemId == R.id.time_match_item) {
            startTimeMatch();
        } else if (itemId == R.id.settings_item) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (itemId == R.id.create_backup_item) {
            // The proposed name is the app name, an underscore, the current day in yyyyMMdd form
            // and ".zip". The picker's answer arrives as EXPORT_BACKUP_REQUEST.
            StorageAccessFrameworkUtil.createFileRequest(this, "application/zip", getString(R.string.app_name) + "_" + JodaUtil.yyyyMMdd() + ".zip", EXPORT_BACKUP_REQUEST);
        } else if (itemId == R.id.load_backup_item) {
            // The file picker only opens after the user confirms with OK. Cancel closes the dialog
            // and nothing else happens.
            new MaterialDialog.Builder(this)
                    .title(R.string.load_backup)
                    .content(R.string.warning_all_data_will_be_deleted_before_loading)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive((dialog, which) -> StorageAccessFrameworkUtil.readFileRequest(this, "application/zip", IMPORT_BACKUP_REQUEST))
                    .show();
        } else if (itemId == R.id.about_item) {
            DialogUtil.showAboutDialog(this);
        } else if (itemId == R.id.imprint_item) {
            DialogUtil.showImprintDialog(this);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Units, then the filter, then the time match with the chosen values.
     */
    private void startTimeMatch() {
        // The units dialog either hands over the chosen unit names or reports that there are too
        // few words for a match.
        GenericDialog.chooseUnits(this, R.string.time_match, new GenericDialog.ChooseUnitsCallback() {
            @Override
            public void unitsChosen(String[] unitNames) {
                FilterDialog.filterWordsTimeMatch(VLActivity.this, (considerLanguageSelection, language1, language2, onlyQueryOneDirection) -> {
                    Intent intent = new Intent(VLActivity.this, TimeMatchActivity.class);
                    intent.putExtra(PrepareTimeMatchTaskFragment.UNITS_BUNDLE_KEY, unitNames);
                    intent.putExtra(PrepareTimeMatchTaskFragment.CONSIDER_LANGUAGE_SELECTION_BUNDLE_KEY, considerLanguageSelection);
                    intent.putExtra(PrepareTimeMatchTaskFragment.LANGUAGE_1_BUNDLE_KEY, language1);
                    intent.putExtra(PrepareTimeMatchTaskFragment.LANGUAGE_2_BUNDLE_KEY, language2);
                    // One direction only applies when the languages are considered.
                    intent.putExtra(PrepareTimeMatchTaskFragment.ONLY_QUERY_ONE_DIRECTION_BUNDLE_KEY, considerLanguageSelection && onlyQueryOneDirection);
                    startActivity(intent);
                });
            }

            @Override
            public void notEnoughVocabulary() {
                Toast.makeText(VLActivity.this, R.string.not_enough_vocabulary, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the query section only when the automatic change setting is on and the word list in
     * use has entries. That list is the filtered one when the filter is enabled, and otherwise the
     * non-archived words. For example, with the setting on but an empty list, the input section is
     * shown.
     */
    private Fragments firstFragment() {
        ServiceCacheSingleton s = ServiceCacheSingleton.getInstance();
        boolean wordsToQuery = !(SettingsUtil.getFilterEnabled(this) ? s.getFilteredWordsToQuery() : s.getNotArchivedWordsToQuery()).isEmpty();
        return SettingsUtil.getAutomaticFragmentChangeToQuery(this) && wordsToQuery ? Fragments.QUERY : Fragments.INPUT;
    }

    /**
     * Every value not listed, INPUT among them, falls to the input section. The drawer item is
     * checked here so that the drawer also matches when the section is changed in code.
     */
    private void showFragment(Fragments section) {
        Fragment fragment;
        int itemId;
        switch (section) {
            case QUERY:
                fragment = new QueryFragment();
                itemId = R.id.query_item;
                break;
            case EDITOR:
                fragment = new EditorFragment();
                itemId = R.id.editor_item;
                break;
            case COLLECTIONS:
                fragment = new UnitsFragment();
                itemId = R.id.collections_item;
                break;
            case LIBRARIES:
                fragment = new LibrariesFragment();
                itemId = R.id.libraries_item;
                break;
            case FAQ:
                fragment = new FaqFragment();
                itemId = R.id.faq_item;
                break;
            default:
                fragment = new InputFragment();
                itemId = R.id.input_item;
        }
        binding.navigationDrawer.setCheckedItem(itemId);
        // State loss is allowed so the change can run from a task callback that arrives after the
        // state was saved. Such a change is not kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * Creates the current unit if it does not exist, so that new words always have a unit.
     */
    private void ensureCurrentUnitExists() {
        // getUnit signals a missing unit with UnitDoesNotExistException, and only then is the unit
        // created. A failed creation is only logged, so this method does not pass that error on.
        ServiceCacheSingleton s = ServiceCacheSingleton.getInstance();
        try {
            s.getUnit(currentUnit());
        } catch (UnitDoesNotExistException e) {
            try {
                s.createUnit(new Unit(currentUnit()));
            } catch (DatabaseWriteAccessException | LogicErrorException ex) {
                Timber.e(ex, "The current unit could not be created");
            }
        }
    }

    /**
     * Used after the data has changed: the shown section reloads its views, and the subtitle is
     * recomputed.
     */
    private void refreshRegisteredFragment() {
        if (registeredFragment != null) registeredFragment.initViewsOnResume();
        updateActionBar();
    }

    /**
     * The task is added without a container, so it has no view. Running the pending transactions
     * right away attaches it before this method returns.
     */
    private void addTaskFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(fragment, TASK_FRAGMENT_TAG).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void addTaskFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        addTaskFragment(fragment);
    }

    /**
     * Does nothing when no fragment is found under the tag. The removal is run at once, so a task
     * added right after it starts cleanly.
     */
    private void removeTaskFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TASK_FRAGMENT_TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result starts no task.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        String uri = data.getData().toString();
        Bundle args = new Bundle();
        switch (requestCode) {
            case IMPORT_UNIT_REQUEST:
                args.putString(UnitImportTaskFragmentBase.FILE_URI, uri);
                // The temporary paths have fixed names in the cache directory, so each run of the
                // same kind uses the same path.
                args.putString(UnitImportTaskFragmentBase.TMP_FILE_PATH, new File(getCacheDir(), "unit_import").getPath());
                addTaskFragment(new UnitImportPreparationTaskFragment(), args);
                break;
            case EXPORT_UNIT_REQUEST:
                // The unit and its options were stored in the view model before the picker was
                // opened for START_UNIT_EXPORT.
                UnitExport unitExport = mainViewModel.getUnitExport();
                args.putString(UnitExportTaskFragment.UNIT, unitExport.getUnit());
                args.putBoolean(UnitExportTaskFragment.SAVE_ADDITIONAL_INFORMATION, unitExport.isSaveAdditionalInformation());
                args.putString(UnitExportTaskFragment.TMP_FILE_PATH, new File(getCacheDir(), "unit_export.json").getPath());
                args.putString(UnitExportTaskFragment.FILE_URI, uri);
                addTaskFragment(new UnitExportTaskFragment(), args);
                break;
            case EXPORT_BACKUP_REQUEST:
                // The result of mkdirs is ignored because the directory may already exist from an
                // earlier export.
                File tmpDirectory = new File(getCacheDir(), "backup_export");
                //noinspection ResultOfMethodCallIgnored
                tmpDirectory.mkdirs();
                args.putString(BackupExportTaskFragment.TMP_DIRECTORY_PATH, tmpDirectory.getPath());
                args.putString(BackupExportTaskFragment.TMP_ZIP_PATH, new File(getCacheDir(), "backup_export.zip").getPath());
                args.putString(BackupExportTaskFragment.ZIP_URI, uri);
                addTaskFragment(new BackupExportTaskFragment(), args);
                break;
            case IMPORT_BACKUP_REQUEST:
                // The preparation task unpacks the chosen zip using these paths. It then hands a
                // BackupImport to startBackupImport.
                args.putString(BackupImportPreparationTaskFragment.ZIP_URI, uri);
                args.putString(BackupImportPreparationTaskFragment.TMP_ZIP_PATH, new File(getCacheDir(), "backup_import.zip").getPath());
                args.putString(BackupImportPreparationTaskFragment.TMP_DIRECTORY_PATH, new File(getCacheDir(), "backup_import").getPath());
                addTaskFragment(new BackupImportPreparationTaskFragment(), args);
                break;
        }
    }

    /**
     * Reads the current unit from the settings. setCurrentUnit writes it there, and the value
     * outlives this activity.
     */
    @Override
    public String currentUnit() {
        return SettingsUtil.getCurrentUnit(this);
    }

    public void setCurrentUnit(String unit) {
        SettingsUtil.setCurrentUnit(this, unit);
    }

    /**
     * Only one fragment is kept: a later call replaces the earlier one.
     */
    public void registerFragment(FabFragment fragment) {
        registeredFragment = fragment;
    }

    public void unregisterFragment() {
        registeredFragment = null;
    }

    /**
     * Without a focused view there is no window token to hide the keyboard from, so nothing is
     * done.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows in the subtitle whether all or only the filtered vocabulary is used.
     */
    public void updateActionBar() {
        // The choice follows the same filter setting that firstFragment uses.
        getSupportActionBar().setSubtitle(SettingsUtil.getFilterEnabled(this) ? R.string.filtered_vocabulary : R.string.all_vocabulary);
    }

    public void lockNavigationDrawer() {
        // Keeps the drawer closed, so it cannot be swiped open, until unlockNavigationDrawer is
        // called.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockNavigationDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void toast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ersterStartAbgeschlossen() {
        // The first-start task fragment is removed before anything else. The unit check and
        // firstFragment then read the data that the load has filled in.
        removeTaskFragment();
        // A failed load has already finished the activity.
        if (isFinishing()) return;
        ensureCurrentUnitExists();
        showFragment(firstFragment());
        updateActionBar();
    }

    @Override
    public void unitSelected() {
        removeTaskFragment();
        refreshRegisteredFragment();
    }

    @Override
    public void unitUnarchived() {
        removeTaskFragment();
        refreshRegisteredFragment();
    }

    /**
     * One word gets its own message, and any other count of zero or more includes the number, for
     * example 0 or 7. A negative count shows no message, but the task is still removed and the
     * section refreshed.
     */
    @Override
    public void unitDeleted(int deletedWords) {
        removeTaskFragment();
        if (deletedWords == 1) {
            toast(R.string.the_collection_was_deleted_successfully___it_contained_one_word);
        } else if (deletedWords >= 0) {
            Toast.makeText(this, getString(R.string.the_collection_was_deleted_successfully___it_contained_xxx_words, deletedWords), Toast.LENGTH_SHORT).show();
        }
        refreshRegisteredFragment();
    }

    @Override
    public void errorOccurred(String message) {
        // Only shows the message. The task fragment is not removed here.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unitExported(boolean successfullyExported) {
        removeTaskFragment();
        if (successfullyExported) toast(R.string.the_collection_was_exported_successfully);
    }

    @Override
    public void unitSharingPrepared(UnitSharing unitSharing) {
        removeTaskFragment();
        if (unitSharing.isSharable()) {
            // The authority is the package name plus ".fileprovider", and it has to match the
            // provider the app declares. The read grant lets the app that is picked open the file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", unitSharing.getTmpFile());
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("application/json")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        }
    }

    @Override
    public void startUnitImport(UnitImport unitImport) {
        removeTaskFragment();
        Bundle args = new Bundle();
        args.putString(UnitImportTaskFragmentBase.FILE_URI, unitImport.getFileUri());
        args.putString(UnitImportTaskFragmentBase.TMP_FILE_PATH, unitImport.getTmpFilePath());
        if (unitImport.isJson()) {
            addTaskFragment(new UnitImportTaskFragment(), args);
        } else if (unitImport.isCsv()) {
            DialogUtil.showInputDialog(this, R.string.new_collection_for_file, android.R.string.ok, input -> {
                args.putString(UnitImportOldCsvTaskFragment.UNIT_NAME, input);
                addTaskFragment(new UnitImportOldCsvTaskFragment(), args);
            }, R.string.please_enter_a_name, unitImport.getCsvUnitNameProposal());
        }
    }

    @Override
    public void unitImported(boolean successfullyImported) {
        removeTaskFragment();
        if (successfullyImported) toast(R.string.the_collection_was_imported_successfully);
        refreshRegisteredFragment();
    }

    @Override
    public void backupExported(boolean success) {
        removeTaskFragment();
        if (success) toast(R.string.the_backup_was_created_successfully);
    }

    @Override
    public void startBackupImport(BackupImport backupImport) {
        removeTaskFragment();
        Bundle args = new Bundle();
        args.putString(BackupImportTaskFragment.EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH, backupImport.getExtractedBackupZipDirectoryPath());
        if (backupImport.isJson()) {
            addTaskFragment(new BackupImportTaskFragment(), args);
        } else if (backupImport.isCsv()) {
            addTaskFragment(new BackupImportOldCsvTaskFragment(), args);
        } else {
            // The failed preparation has wiped the data all the same: recreate the current unit.
            backupImported(false);
        }
    }

    @Override
    public void backupImported(boolean success) {
        removeTaskFragment();
        if (success) toast(R.string.the_backup_was_loaded_successfully);
        ensureCurrentUnitExists();
        refreshRegisteredFragment();
    }
}
