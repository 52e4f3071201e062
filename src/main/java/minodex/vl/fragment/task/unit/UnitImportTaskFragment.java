/*
 * Restores a unit from a backup file already placed at a temporary path: UnitBackup reads it into
 * a Unit, the name is replaced with the one returned by getAvailableUnitName, and the unit is
 * saved through ServiceCacheSingleton. startAsyncTask starts the task only when both the file URI
 * and the temporary path arguments exist. A read or save failure publishes an error message, the
 * temporary file is deleted in every case, and unitImported receives the outcome.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.filesystem.UnitBackup;
import minodex.vl.database.model.Unit;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitImportTaskFragment extends UnitImportTaskFragmentBase {

    public UnitImportTaskFragment() {
        super();
    }

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.import_xxxxxxxxx)
                .content(R.string.the_import_may_take_a_few_moments_depending_on_the_size_of_the_collection)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {

        Bundle arguments = getArguments();

        if (arguments != null) {
            this.fileUri = arguments.getString(UnitImportTaskFragmentBase.FILE_URI);
            this.tmpFilePath = arguments.getString(UnitImportTaskFragmentBase.TMP_FILE_PATH);
        }

        // Start the task if enough information is given.
        if (fileUri != null && tmpFilePath != null) {
            new UnitImportTask().execute();
        }


    }


    private class UnitImportTask extends ProgressTask<Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            File file = new File(UnitImportTaskFragment.this.tmpFilePath);
            boolean successfulImport = false;

            Unit unit = null;

            // Import the collection backup and create the unit.
            try {
                // An IOException is swallowed and leaves the flag false; the error is published
                // further down.
                unit = UnitBackup.importUnit(file);
                Timber.v("Unit object created: %s", unit != null);
                successfulImport = true;
            } catch (IOException ignored) {
            }


            if (successfulImport && unit != null) {

                ServiceCacheSingleton serviceCacheSingleton = ServiceCacheSingleton.getInstance();

                // Get the unit name.
                String availableUnitName = serviceCacheSingleton.getAvailableUnitName(unit.getName());
                // The name from the backup is passed through getAvailableUnitName and the result
                // replaces it before saving, as the CSV import does.
                unit.setName(availableUnitName);
                Timber.v("Unit name: %s", availableUnitName);


                // Save unit.
                try {
                    // A database or logic failure while saving turns the import into a failure.
                    serviceCacheSingleton.createUnit(unit);
                    Timber.v("Unit created");
                } catch (DatabaseWriteAccessException |LogicErrorException e) {
                    successfulImport = false;
                }

            }

            if (!successfulImport) {
                publishErrorMessage();
            }


            // Delete tmp file if it exists.
            if (file.exists()) {
                // Deleted on success and on failure; the result of delete is not checked.
                file.delete();
            }
            return successfulImport;
        }

        @Override
        protected void onPostExecute(Boolean successfulImport) {
            if (UnitImportTaskFragment.this.callback != null) {
                // Passes the flag, which is false if reading or saving failed.
                UnitImportTaskFragment.this.callback.unitImported(successfulImport);
            }
        }


        @Override
        public Dialog getDialog() {
            return UnitImportTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return UnitImportTaskFragment.this.callback;
        }

        @Override
        public String getErrorMessage() {
            return UnitImportTaskFragment.this.getActivity().getResources().getString(R.string.the_collection_was_not_imported);
        }
    }
}
