/*
 * Imports an extracted backup by reading every .json file in the directory passed under
 * EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH. Each file becomes a Unit through UnitBackup and is created
 * through ServiceCacheSingleton, while a progress dialog counts the files. startAsyncTask reads
 * the argument and starts the background task only when the path is present. After the loop the
 * extracted directory is cleared, filter/sorting and the next-query preference are refreshed, and
 * the Boolean outcome reaches the callback in onPostExecute. The first read or create failure
 * stops the loop, marks the import as failed and triggers the error message.
 */
package minodex.vl.fragment.task.backup;

import android.app.Dialog;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.filesystem.UnitBackup;
import minodex.vl.database.model.Unit;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.model.CustomizableFileFilter;
import minodex.vl.singleton.ServiceCacheSingleton;

/**
 * presents the progress of importing a backup in a MaterialDialog<br><br>
 *     if was possible, it should extract the bundle import before
 */

public class BackupImportTaskFragment extends BackupImportTaskFragmentBase {

    /**
     * Bundle key under which the caller passes the path of the already extracted backup directory.
     */
    public static final String EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH = "EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH";

    private String extractedBackupZipDirectoryPath;


    @Override
    public void startAsyncTask() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments or without this key the path stays null and no task is started.
            extractedBackupZipDirectoryPath = arguments.getString(EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH);
        }

        if (extractedBackupZipDirectoryPath != null) {
            //dann wollen wir eine lokale Datensicherung importieren
            new BackupImportTask().execute();
        }
    }

    /**
     * The overrides at the end of this class hand ProgressTask the fragment's dialog, callback and
     * error text.
     */
    private class BackupImportTask extends ProgressTask<Void, Boolean> {

        @SuppressWarnings("NullableProblems")
        @Override
        protected Boolean doInBackground(Void... params) {

            boolean success = true;

            //Wir erhalten den Ordner, in dem überprüft werden soll, ob JSON-Dateien existieren, die geladen werden können

            final ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
            final CustomizableFileFilter onlyJsonFiles = new CustomizableFileFilter(".json");
            File pathOfJsonUnitFiles = new File(extractedBackupZipDirectoryPath);

            List<File> jsonFiles = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory; the list then
            // stays empty, so no units are imported and success stays true.
            File[] jsonFileArray = pathOfJsonUnitFiles.listFiles(onlyJsonFiles);
            if (jsonFileArray != null) {
                Collections.addAll(jsonFiles, jsonFileArray);
            }

            final int amountUnits = jsonFiles.size();
            // Updating the next-query preference is switched off for the whole loop, then switched
            // back on with one explicit update after all units are created.
            cache.setShouldUpdateNextQueryPreference(false);
            publishMaxValue(amountUnits);
            int progress = 0;
            publishProgressValue(progress);

            // Now process final list of jsons
            for (File jsonFile : jsonFiles) {
                Unit unit = null;
                try {
                    // An IOException ends the whole import at this file, and units created from
                    // earlier files stay created; a null unit is skipped but still counted in the
                    // progress.
                    unit = UnitBackup.importUnit(jsonFile);
                } catch (IOException e) {
                    Timber.e("An error occurred while reading json file.");
                    success = false;
                    break;
                }

                if (unit != null) {
                    try{
                        cache.createUnit(unit);

                        final String unitName = unit.getName();
                        // setCurrentUnit is posted to the UI thread with the name captured in a
                        // final local; with several files the posts run in order, so the last
                        // created unit is selected last.
                        VLActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VLActivity.getInstance().setCurrentUnit(unitName);
                            }
                        });
                    } catch (DatabaseWriteAccessException | LogicErrorException e) {
                        Timber.e("An error occurred while creating unit.");
                        success = false;
                        break;
                    }
                }

                publishMaxValue(amountUnits);
                // Example: with 3 files the progress goes 0, 1, 2, 3, and the max is re-sent at
                // each step.
                publishProgressValue(++progress);
            }

            //Delete cache dir of extracted backup zip archive
            TmpFileUtil.deleteTmpFiles(pathOfJsonUnitFiles);

            cache.updateFilterAndSorting(BackupImportTaskFragment.this.getActivity(), false);
            cache.setShouldUpdateNextQueryPreference(true);
            cache.updateNextQueryPreference();

            // Sets the bar to full even after an early break; for example, a failure on the 2nd of
            // 3 files makes the bar jump from 1 to 3.
            publishMaxValue(amountUnits);
            publishProgressValue(amountUnits);

            if (!success) {
                publishErrorMessage();
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When no callback is set, the result is dropped.
            if (callback != null) {
                callback.backupImported(result);
            }
        }


        @Override
        public Dialog getDialog() {
            return BackupImportTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTask.ProgressTaskCallback getCallback() {
            return callback;
        }

        @Override
        public String getErrorMessage() {
            // The text is looked up in the activity's resources at the moment the error is
            // reported.
            return BackupImportTaskFragment.this.getActivity().getResources().getString(R.string.the_backup_could_not_be_loaded);
        }
    }
}
