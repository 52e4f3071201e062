/*
 * Writes a backup of one unit to a temporary file and then copies that file to a destination URI,
 * all on a background task behind an indeterminate progress dialog. startAsyncTask pulls the unit
 * name, the additional-information flag, the temporary path and the target URI from the arguments,
 * and starts UnitExportTask only when all three strings are present. The task exports through
 * UnitBackup, copies through FileUtil, deletes the temporary file whatever the outcome, calls
 * lastAtLeastDefault on a MinDuration started at its beginning, and passes one success flag to
 * unitExported.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;

import minodex.vl.R;
import minodex.vl.database.filesystem.UnitBackup;
import minodex.vl.fragment.task.MinDuration;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.FileUtil;

public class UnitExportTaskFragment extends TaskDialogFragment<UnitExportTaskFragment.UnitExportCallback> {

    /**
     * Argument keys: UNIT names the unit, SAVE_ADDITIONAL_INFORMATION is passed straight to
     * UnitBackup.exportUnit, TMP_FILE_PATH is the intermediate file and FILE_URI the final
     * destination.
     */
    public static final String UNIT = "UNIT";
    public static final String SAVE_ADDITIONAL_INFORMATION = "SAVE_ADDITIONAL_INFORMATION";
    public static final String TMP_FILE_PATH = "TMP_FILE_PATH";
    public static final String FILE_URI = "FILE_URI";


    // Data
    private String unit;
    /**
     * Stays false when the argument is missing, because Bundle.getBoolean returns false for an
     * absent key.
     */
    private boolean saveAdditionalInformation;
    private String tmpFilePath;
    private String fileUri;


    public UnitExportTaskFragment() {
        super();
    }

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.export_xxxxxxxxx)
                .content(R.string.the_export_may_take_a_few_moments_depending_on_the_size_of_the_collection)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {

        Bundle arguments = getArguments();

        // Without arguments the fields keep their earlier values; on a first start they are null
        // and the check below keeps the task from running.
        if (arguments != null) {
            unit = arguments.getString(UnitExportTaskFragment.UNIT);
            saveAdditionalInformation = arguments.getBoolean(UnitExportTaskFragment.SAVE_ADDITIONAL_INFORMATION);
            tmpFilePath = arguments.getString(UnitExportTaskFragment.TMP_FILE_PATH);
            fileUri = arguments.getString(UnitExportTaskFragment.FILE_URI);
        }

        // Start the task if enough information is given.
        if (unit != null && tmpFilePath != null && fileUri != null) {
            new UnitExportTask().execute();
        }


    }


    private class UnitExportTask extends ProgressTask<Void, Boolean> {

        // Taken while the fragment is attached, for a copy that ends while it is detached.
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected Boolean doInBackground(Void... params) {

            // Created before any file work, so the lastAtLeastDefault call at the end covers the
            // export, the copy and the cleanup.
            MinDuration minDuration = new MinDuration();

            File file = new File(tmpFilePath);
            boolean successfulExport = false;

            // Export the collection backup to tmp file.
            try {
                // Only an IOException counts as failure here; in that case the copy step below is
                // skipped.
                UnitBackup.exportUnit(file, ServiceCacheSingleton.getInstance().getUnit(unit), saveAdditionalInformation);
                successfulExport = true;
            } catch (IOException e) {
                successfulExport = false;
            }

            if (successfulExport) {

                // Copy the collection backup to the given file uri.
                Context context = appContext;
                // With no callback, copyFile is given the application context.
                if (UnitExportTaskFragment.this.callback != null) {
                    context = UnitExportTaskFragment.this.callback.getContext();
                }
                // The copy result replaces the flag, so a good export followed by a failed copy
                // still ends as a failure.
                successfulExport = FileUtil.copyFile(file, Uri.parse(fileUri), context);

            }

            // One error message covers both the export and the copy failing.
            if (!successfulExport) {
                publishErrorMessage();
            }

            // Delete tmp file if it exists.
            if (file.exists()) {
                // Runs on success and on failure alike, because the data either now sits at the
                // destination URI or was not delivered; the result of delete is not checked.
                file.delete();
            }

            // Called after all file work, so the wait it adds comes last.
            minDuration.lastAtLeastDefault();

            return successfulExport;
        }


        @Override
        protected void onPostExecute(Boolean successfulExport) {
            if (UnitExportTaskFragment.this.callback != null) {
                // True only when both the export and the copy succeeded.
                UnitExportTaskFragment.this.callback.unitExported(successfulExport);
            }
        }


        @Override
        public Dialog getDialog() {
            return UnitExportTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return UnitExportTaskFragment.this.callback;
        }

        @Override
        public String getErrorMessage() {
            return UnitExportTaskFragment.this.getActivity().getResources().getString(R.string.the_collection_was_not_exported);
        }
    }



    /**
     * Interface definition for a utility callback.
     */
    public interface UnitExportCallback extends ProgressTask.ProgressTaskCallback {

        /**
         * Called when the UnitExportTask has ended.
         * @param successfullyExported Whether the unit has been successfully exported.
         */
        void unitExported(boolean successfullyExported);


        /**
         * Get the context to copy the file in the task
         * @return The context.
         */
        Context getContext();

    }
}
