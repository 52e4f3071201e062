package minodex.vl.fragment.task.backup;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

import vl.basis.util.ZIPUtil;

import minodex.vl.R;
import minodex.vl.database.filesystem.UnitBackup;
import minodex.vl.database.model.Unit;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.FileUtil;

/**
 * This class shows a progress to the user while it exports all units to a zip file in order to
 * create a backup.
 */
public class BackupExportTaskFragment extends TaskDialogFragment<BackupExportTaskFragment.BackupExportCallback> {

    /**
     * arguments to let the task know the path to the temporary directory in which the files
     * of the backup have to be stored and the path to the zip file that has to be created using
     * this files.
     */
    public static final String TMP_DIRECTORY_PATH = "TMP_DIRECTORY_PATH";
    public static final String TMP_ZIP_PATH = "TMP_ZIP_PATH";
    /**
     * argument to let the task know the URI to which the zip file has to be copied
     */
    public static final String ZIP_URI = "ZIP_URI";

    /**
     * These fields stay null unless the matching argument was supplied.
     */
    private String tmpDirectoryPath, tmpZipPath, zipUri;

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.creating_backup)
                .content(R.string.this_process_may_take_a_few_moments_depending_on_the_size_of_the_collections)
                .progress(false, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {
        // read arguments
        final Bundle args = getArguments();
        if (args != null) {
            tmpDirectoryPath = args.getString(TMP_DIRECTORY_PATH);
            tmpZipPath = args.getString(TMP_ZIP_PATH);
            zipUri = args.getString(ZIP_URI);
        }

        // All three paths are required. If one is missing, no task starts and no callback is
        // informed.
        if (tmpDirectoryPath != null && tmpZipPath != null && zipUri != null) {
            new BackupExportTask().execute();
        }
    }

    /**
     * This AsyncTask creates all json files of the unit list, creates a zip file and copies this
     * zip file to the specified file system URI.
     */
    private class BackupExportTask extends ProgressTask<Void, Boolean> {

        // Taken while the fragment is attached, for a copy that ends while it is detached.
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected Boolean doInBackground(final Void... params) {
            // gather all units that have to be exported and all files that should be created
            final List<Unit> units = ServiceCacheSingleton.getInstance().allUnits();
            // There is one progress step per unit. An empty unit list gives a maximum of 0.
            final int totalProgressValue = units.size();
            final File tmpDirectory = new File(tmpDirectoryPath);
            final File tmpZip = new File(tmpZipPath);
            // The maximum is published before the value so the bar has its range first.
            publishMaxValue(totalProgressValue);
            publishProgressValue(0);

            // export all units as json files
            boolean success = true;
            int i = 0;
            for (Unit unit : units) {
                // The unit name is used unchanged as the file name.
                final String exportFilePath = tmpDirectoryPath + "/" + unit.getName() + ".json";
                File exportFile = new File(exportFilePath);
                // make sure that the file name is unique
                while (exportFile.exists()) {
                    // On a clash, for example two units with the same name, the current millis are
                    // appended ("Verbs_<millis>.json"). The loop retries until the name is free.
                    exportFile = new File(tmpDirectoryPath + "/" + unit.getName() + "_" + DateTime.now().getMillis() + ".json");
                }

                try {
                    UnitBackup.exportUnit(exportFile, unit, true);
                } catch (IOException e) {
                    success = false;
                    Timber.e("An error occurred while writing unit to json file.");
                    // The first failed unit ends the export. Zipping and copying are then skipped,
                    // but error reporting and cleanup still run.
                    break;
                }

                i++;
                // update progress
                publishMaxValue(totalProgressValue);
                publishProgressValue(i);
            }

            // create zip file
            if (success) {
                success = ZIPUtil.createZip(tmpDirectory, tmpZip);
            }

            // copy zip file to file system
            if (success) {
                // callback is null while the fragment is detached; in that case the application
                // context is passed on.
                final Context context = callback != null ? callback.getContext() : appContext;
                success = FileUtil.copyFile(tmpZip, Uri.parse(zipUri), context);
            }

            // error handling
            if (!success) {
                // Reported through progress so that errorOccurred runs on the UI thread before
                // onPostExecute.
                publishErrorMessage();
            }

            // cleanup
            TmpFileUtil.deleteTmpFiles(tmpDirectory);
            // The temporary files are removed whether or not the export succeeded.
            if (tmpZip.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tmpZip.delete();
            }

            // publish ending on the progress bar
            publishMaxValue(totalProgressValue);
            // The bar is set to full even after a failure, so the dialog ends complete.
            publishProgressValue(totalProgressValue);

            return success;
        }

        @Override
        protected void onPostExecute(final Boolean backupExported) {
            // If the fragment is detached at this point, the result is not delivered.
            if (callback != null) {
                callback.backupExported(backupExported);
            }
        }

        @Override
        public Dialog getDialog() {
            return BackupExportTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return callback;
        }

        @Override
        public String getErrorMessage() {
            return getActivity().getResources().getString(R.string.the_backup_could_not_be_created);
        }
    }

    /**
     * Callback that has to be informed about the end of the export of the backup and can inform
     * the user about errors.
     */
    public interface BackupExportCallback extends ProgressTask.ProgressTaskCallback {

        /**
         * informs about the end of the export of the backup
         *
         * @param success true, if backup was exported successfully
         */
        void backupExported(final boolean success);

        /**
         * gets a context for a ContentResolver to access the file system
         *
         * @return a context for a ContentResolver to access the file system
         */
        Context getContext();
    }
}
