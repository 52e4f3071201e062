/*
 * Imports an old CSV backup that was extracted to a temporary directory. CSV files in an archive
 * subfolder and at the top level each become a unit, with the archived ones flagged, and each
 * file's rows become words written to the cache in batches. startAsyncTask reads the directory
 * path from the arguments and launches the background task only when the path is present.
 * doInBackground creates all units first, counts lines to size the progress bar, then imports the
 * words, so units exist before words refer to them. It ends by deleting temporary files,
 * reinitialising the cache and handing the result to the callback in onPostExecute.
 */
package minodex.vl.fragment.task.backup;

import android.app.Dialog;
import android.os.Bundle;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.model.CustomizableFileFilter;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.CSVUtil;
import minodex.vl.util.WordRecordUtil;

public class BackupImportOldCsvTaskFragment extends BackupImportTaskFragmentBase {

    /**
     * Stays null when the argument is missing, and then no task is started.
     */
    private String extractedBackupZipDirectoryPath;

    @Override
    public void startAsyncTask() {
        // read arguments
        final Bundle args = getArguments();
        if (args != null) {
            extractedBackupZipDirectoryPath =
                    args.getString(BackupImportTaskFragment.EXTRACTED_BACKUP_ZIP_DIRECTORY_PATH);
        }

        // Without a path the task is never executed, so no result is delivered to the callback.
        if (extractedBackupZipDirectoryPath != null) {
            new BackupImportTask().execute();
        }
    }

    private class BackupImportTask extends ProgressTask<Void, Boolean> {
        /**
         * Subfolder whose CSV files are imported as archived units.
         */
        public static final String ARCHIVE_FOLDER_NAME = "archiviert";

        @Override
        protected Boolean doInBackground(final Void... params) {
            // gather information about the csv files that exist in the sub directories
            final CustomizableFileFilter filter = new CustomizableFileFilter(".csv");
            final File extractedBackupZipDirectory = new File(extractedBackupZipDirectoryPath);
            final String archiveDirectoryPath = extractedBackupZipDirectoryPath + "/" + ARCHIVE_FOLDER_NAME;
            final File archiveDirectory = new File(archiveDirectoryPath);
            // Archived files are added first, so that indices 0 to nArchivedFiles - 1 identify
            // them when the units are created below.
            final List<File> allFiles = new ArrayList<>(0);

            // check wether an archive folder exists and store this information
            final int nArchivedFiles;
            if (archiveDirectory.exists()) {
                // listFiles returns null on an I/O error or when the path is not a directory; in
                // that case no archived files are counted.
                final File[] archivedFiles = archiveDirectory.listFiles(filter);
                if (archivedFiles != null) {
                    allFiles.addAll(Arrays.asList(archivedFiles));
                }
                // At this point the list holds only archived files. For example, 3 archived and
                // then 5 top-level files give indices 0–2 as archived and 3–7 as unarchived.
                nArchivedFiles = allFiles.size();
            } else {
                nArchivedFiles = 0;
            }

            // gather all unarchived files
            final File[] unarchivedFilesArray = extractedBackupZipDirectory.listFiles(filter);
            if (unarchivedFilesArray != null) {
                for (File unarchivedFile : unarchivedFilesArray) {
                    // Directories are skipped, so only plain files at the top level are imported.
                    if (!unarchivedFile.isDirectory()) {
                        allFiles.add(unarchivedFile);
                    }
                }
            }

            // copy the list to an array
            final int nCsvFiles = allFiles.size();
            final File[] fileArray = new File[nCsvFiles];
            allFiles.toArray(fileArray);

            // derive the unit names from the file names
            final String[] unitNamesOfEntries = new String[nCsvFiles];
            for (int i = 0; i < nCsvFiles; i++) {
                final File file = fileArray[i];
                final String fileName = file.getName();
                final String fileNameWithoutExtension;
                // Drops the last four characters, the ".csv" extension, so "Verbs.csv" becomes
                // "Verbs". A name of four characters or fewer is kept whole.
                if (fileName.length() > 4) {
                    fileNameWithoutExtension = fileName.substring(0, fileName.length() - 4);
                } else {
                    fileNameWithoutExtension = fileName;
                }
                unitNamesOfEntries[i] = fileNameWithoutExtension;
            }

            // create units
            final ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
            // Next-query preference updates are suspended during the bulk import; they are
            // re-enabled and run once at the end.
            cache.setShouldUpdateNextQueryPreference(false);
            boolean success = true;
            for (int i = 0; i < nCsvFiles; i++) {
                final Unit unit = new Unit(unitNamesOfEntries[i]);
                if (i < nArchivedFiles) {
                    unit.setArchived(true);
                }
                try {
                    // On the first failure the loop stops, so the remaining units are not created
                    // and the following steps are skipped through success.
                    cache.createUnit(unit);
                } catch (DatabaseWriteAccessException | LogicErrorException e) {
                    success = false;
                    Timber.e("An error occurred while creating a unit.");
                    break;
                }
            }

            // count processing steps
            int nProgressSteps = 0;

            // A first pass counts the lines of every file, so the progress maximum is known before
            // any words are imported.
            if (success) {
                for (int i = 0; i < nCsvFiles; i++) {
                    final File file = fileArray[i];
                    try (final BufferedReader reader = new BufferedReader(
                                new InputStreamReader(new FileInputStream(file),
                                        StandardCharsets.UTF_8))) {
                        while (reader.readLine() != null) {
                            nProgressSteps++;
                        }
                        reader.close();
                    } catch (IOException e) {
                        success = false;
                        Timber.e("An error occurred while counting lines of csv files.");
                        break;
                    }
                }
            }

            // read files, create words and insert them into DB
            publishMaxValue(nProgressSteps);
            publishProgressValue(0);
            if (success) {
                int entryCount = 0;
                // Units are reloaded from the cache so that each word is tied to the cached unit
                // whose name matches the file.
                final List<Unit> units = cache.allUnits();
                for (int i = 0; i < nCsvFiles; i++) {
                    final File file = fileArray[i];
                    final String unitName = unitNamesOfEntries[i];
                    // doInBackground runs off the UI thread, so updating the displayed unit is
                    // posted to the UI thread and does not wait for it to run.
                    VLActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VLActivity.getInstance().setCurrentUnit(unitName);
                        }
                    });
                    // search for unit
                    Unit unit = null;
                    // If no cached unit has this name, unit stays null and is passed to initWord
                    // as null.
                    for (Unit candidate : units) {
                        if (candidate.getName().equals(unitName)) {
                            unit = candidate;
                            break;
                        }
                    }

                    try (final CSVReader reader = CSVUtil.createCSVReader(file)) {
                        // Words are written in batches of 200. For example, 450 rows give two
                        // writes of 200 inside the loop and a final write of 50 after it.
                        final int bufferSize = 200;
                        final List<Word> buffer = new ArrayList<>(bufferSize);
                        while (true) {
                            // read and parse line
                            final String[] entries = reader.readNext();
                            // Checking success here stops reading after a failed batch write.
                            // Later files are still opened, but none of their rows are read.
                            if (entries == null || !success) {
                                break;
                            }
                            // Rows for which initWord returns null are not stored, but they still
                            // count toward the progress.
                            final Word word = WordRecordUtil.initWord(entries, unit);
                            if (word != null) {
                                buffer.add(word);
                            }

                            // process buffer if it is full
                            final int bufferFilling = buffer.size();
                            if (bufferFilling >= bufferSize) {
                                try {
                                    cache.createWords(buffer);
                                } catch (DatabaseWriteAccessException | LogicErrorException e) {
                                    success = false;
                                    Timber.e("An error occurred while creating words.");
                                }
                                // The buffer is cleared even after a failed write, so those words
                                // are dropped rather than retried.
                                buffer.clear();
                            }

                            // update progress
                            entryCount++;
                            publishMaxValue(nProgressSteps);
                            publishProgressValue(entryCount);
                        }
                        // empties buffer
                        if (buffer.size() > 0) {
                            // Writes the remaining partial batch once the end of the file is
                            // reached.
                            try {
                                cache.createWords(buffer);
                            } catch (DatabaseWriteAccessException | LogicErrorException e) {
                                success = false;
                                Timber.e("An error occurred while creating words.");
                            }
                        }
                        buffer.clear();

                        // cleanup
                        reader.close();
                    } catch (IOException e) {
                        // The outer loop continues after an I/O error, but the cleared success
                        // flag stops every later file at its first row.
                        success = false;
                        Timber.e("An error occurred while reading a csv file.");
                    }
                }
            }

            // init vocabulary with current values
            try {
                // Runs even after a failure, so the vocabulary is reloaded from whatever was
                // written. A read error here also marks the import as failed.
                cache.firstStart(getActivity());
            } catch (DatabaseReadAccessException e) {
                Timber.e("An error occurred while loading vocabulary after the import of a backup.");
                success = false;
            }

            // info the user about an error
            if (!success) {
                publishErrorMessage();
            }

            // delete tmp files
            TmpFileUtil.deleteTmpFiles(archiveDirectory);
            // The archive subfolder is removed first, and then the extracted directory itself.
            TmpFileUtil.deleteTmpFiles(extractedBackupZipDirectory);
            // Filtering and sorting are refreshed for the new data before the deferred next-query
            // update is re-enabled and run.
            cache.updateFilterAndSorting(getActivity(), false);
            cache.setShouldUpdateNextQueryPreference(true);
            cache.updateNextQueryPreference();

            // publish ending on the progress bar
            publishMaxValue(nProgressSteps);
            // The bar is filled to the maximum whether or not the import succeeded.
            publishProgressValue(nProgressSteps);

            return success;
        }

        @Override
        protected void onPostExecute(final Boolean backupImported) {
            // The callback is null while the fragment is detached; in that case the result is not
            // delivered.
            if (callback != null) {
                callback.backupImported(backupImported);
            }
        }

        @Override
        public Dialog getDialog() {
            return BackupImportOldCsvTaskFragment.this.getDialog();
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
