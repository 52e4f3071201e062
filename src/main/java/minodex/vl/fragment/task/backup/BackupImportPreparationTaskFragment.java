package minodex.vl.fragment.task.backup;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import vl.basis.util.ZIPUtil;

import minodex.vl.R;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.model.BackupImport;
import minodex.vl.model.CustomizableFileFilter;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.FileUtil;

/**
 * dialog and AsyncTask that copy a zip file selected by the user from a file system URI to a
 * temporary zip file (which is then extracted) and notify the backup import procedure through
 * callback
 */
public class BackupImportPreparationTaskFragment extends BackupImportTaskFragmentBase {

    /**
     * arguments to let the task know the Uri of the zip file and the path to the temporary files
     * to which it can copy the files the user has selected
     */
    public static final String ZIP_URI = "ZIP_URI";
    public static final String TMP_ZIP_PATH = "TMP_ZIP_PATH";
    public static final String TMP_DIRECTORY_PATH = "TMP_DIRECTORY_PATH";

    /**
     * These fields stay null unless the matching argument was supplied.
     */
    private String zipUri, tmpZipPath, tmpDirectoryPath;

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.loading_backup)
                .content(R.string.this_process_may_take_a_few_moments_depending_on_the_size_of_the_collections)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {
        // read arguments
        final Bundle args = getArguments();
        if (args != null) {
            zipUri = args.getString(ZIP_URI);
            tmpZipPath = args.getString(TMP_ZIP_PATH);
            tmpDirectoryPath = args.getString(TMP_DIRECTORY_PATH);
        }

        // All three arguments are required. Otherwise no task starts and startBackupImport is
        // never called.
        if (zipUri != null && tmpZipPath != null && tmpDirectoryPath != null) {
            new BackupImportPreparationTask().execute();
        }
    }

    /**
     * copies zip file from file system URI to tmp location, extracts it to a new temporary directory
     * and detects the data formats contained in the zip file
     */
    private class BackupImportPreparationTask extends ProgressTask<Void, BackupImport> {
        @Override
        protected BackupImport doInBackground(final Void... params) {
            // init result
            final BackupImport bi = new BackupImport();
            // Set before any work, so the result carries the directory even on failure and it can
            // be cleaned up later.
            bi.setExtractedBackupZipDirectoryPath(tmpDirectoryPath);

            // copy zip file to tmp location
            final File zipFile = new File(tmpZipPath);
            // callback is null while the fragment is detached; in that case a null context is
            // passed on.
            final Context context = callback != null ? callback.getContext() : null;
            boolean success = FileUtil.copyFile(Uri.parse(zipUri), zipFile, context);

            // extract zip
            final File tmpDirectory = new File(tmpDirectoryPath);
            if (success) {
                // Extraction runs only after a successful copy.
                success = ZIPUtil.extractFilesFromZip(zipFile, tmpDirectory);
            }

            // delete tmp zip
            if (zipFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                zipFile.delete();
            }

            // check for different files
            final File[] jsonFiles = tmpDirectory.listFiles(new CustomizableFileFilter(".json"));
            // A directory that cannot be listed counts as having no files of that kind.
            final int nJsonFiles = jsonFiles != null ? jsonFiles.length : 0;
            final File[] csvFiles = tmpDirectory.listFiles(new CustomizableFileFilter(".csv"));
            final int nCsvFiles = csvFiles != null ? csvFiles.length : 0;

            // reset cache
            ServiceCacheSingleton.getInstance().reset(false);

            // set result
            if (success) {
                // At most one flag is true. JSON wins ties: 3 JSON and 3 CSV gives JSON, 0 and 0
                // gives JSON, and 1 JSON with 5 CSV gives CSV.
                bi.setJson(nJsonFiles >= nCsvFiles); // prefer json if both formats exist
                bi.setCsv(nCsvFiles > nJsonFiles);
            } else {
                // On failure neither flag is set here; the error goes out through errorOccurred.
                publishErrorMessage();
            }

            return bi;
        }

        @Override
        protected void onPostExecute(final BackupImport bi) {
            if (callback != null) {
                // The result is passed on even after a failure, so the receiver must check its
                // flags.
                callback.startBackupImport(bi);
            }
        }

        @Override
        public Dialog getDialog() {
            return BackupImportPreparationTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return callback;
        }

        @Override
        public String getErrorMessage() {
            return getActivity().getResources().getString(R.string.the_backup_could_not_be_loaded);
        }
    }
}
