/*
 * Imports a unit from a CSV file already copied to a temporary path, creating a new unit under a
 * free name and inserting its words in batches of 200 while a determinate progress dialog tracks
 * the records read. startAsyncTask needs the file URI, the temporary path and a proposed unit name
 * from the arguments. The task first counts lines to set the progress maximum, then reads records
 * with CSVUtil's reader, turns each into a Word through WordRecordUtil and stores the batches
 * through ServiceCacheSingleton. Any failure deletes the unit created for the import, the
 * temporary file is deleted in every case, and unitImported receives the outcome.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.CSVUtil;
import minodex.vl.util.WordRecordUtil;

public class UnitImportOldCsvTaskFragment extends UnitImportTaskFragmentBase {

    /**
     * Argument key for the proposed unit name; the task replaces the field with the name actually
     * used.
     */
    public static final String UNIT_NAME = "UNIT_NAME";


    // Data
    private String unitName;


    public UnitImportOldCsvTaskFragment() {
        super();
    }

    @Override
    public MaterialDialog createDialog() {
        // Unlike the other unit dialogs this one is determinate (progress(false, 0)) and starts
        // with a maximum of 0, which the task raises through publishMaxValue.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.import_xxxxxxxxx)
                .content(R.string.the_import_may_take_a_few_moments_depending_on_the_size_of_the_collection)
                .progress(false, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {

        Bundle arguments = getArguments();

        if (arguments != null) {
            // The URI is part of the start condition below, while the task itself reads only the
            // temporary path.
            this.fileUri = arguments.getString(UnitImportTaskFragmentBase.FILE_URI);
            this.tmpFilePath = arguments.getString(UnitImportTaskFragmentBase.TMP_FILE_PATH);
            this.unitName = arguments.getString(UnitImportOldCsvTaskFragment.UNIT_NAME);
        }

        // Start the task if enough information is given.
        if (fileUri != null && tmpFilePath != null && unitName != null) {
            new UnitImportTask().execute();
        }


    }


    private class UnitImportTask extends ProgressTask<Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            File inputFile = new File(UnitImportOldCsvTaskFragment.this.tmpFilePath);

            ServiceCacheSingleton serviceCacheSingleton = ServiceCacheSingleton.getInstance();



            // Get the unit name.
            String availableUnitName = serviceCacheSingleton.getAvailableUnitName(UnitImportOldCsvTaskFragment.this.unitName);
            // Overwritten so the fragment keeps the free name that the unit is created under.
            UnitImportOldCsvTaskFragment.this.unitName = availableUnitName;


            // Create unit.
            Unit unit = new Unit(availableUnitName);

            // Starts true and is cleared by any failure; once false, the read loop stops, later
            // batches are skipped and the unit is deleted.
            boolean successfulImport = true;

            try {
                // The unit must exist before its words are stored, so it is created before the
                // file is read.
                serviceCacheSingleton.createUnit(unit);
            } catch (DatabaseWriteAccessException|LogicErrorException e) {
                successfulImport = false;
            }


            if (successfulImport) {

                try {

                    // Get number of lines.
                    BufferedReader lineCountReader = new BufferedReader(
                            new InputStreamReader(
                                    new FileInputStream(inputFile),
                                    StandardCharsets.UTF_8
                            )
                    );

                    // Counts physical lines, used only as the progress maximum; a record spanning
                    // several lines makes the record count smaller than this, which the final
                    // publishProgressValue(lineCount) makes up for.
                    int lineCount = 0;
                    while (lineCountReader.readLine() != null) {
                        lineCount++;
                    }
                    lineCountReader.close();


                    // Publish maximum value to progress task.
                    publishMaxValue(lineCount);
                    // Resets progress to 0 once the maximum is known.
                    publishProgressValue(0);

                    // Create reader
                    CSVReader reader = CSVUtil.createCSVReader(inputFile);

                    // Read csv line wise.
                    String[] nextLine;
                    // The capacity matches the flush threshold of 200 below.
                    List<Word> wordBatch = new ArrayList<>(200);
                    int counter = 0;
                    // The flag is tested after readNext, so after a failed flush one more record
                    // is read but not processed before the loop ends.
                    while ((nextLine = reader.readNext()) != null && successfulImport) {

                        // Create word.
                        Word word = WordRecordUtil.initWord(nextLine, unit);

                        // A record for which initWord returns null is skipped without failing the
                        // import, and the counter below still advances for it.
                        if (word != null) {
                            wordBatch.add(word);
                        }


                        // If maximum word record size is achieved, store word records.
                        if (wordBatch.size() >= 200) {

                            // Example: 450 usable records are stored at 200 and at 400, and the
                            // remaining 50 are stored by the final call after the loop.
                            try {
                                serviceCacheSingleton.createWords(wordBatch);
                            } catch (DatabaseWriteAccessException|LogicErrorException e) {
                                successfulImport = false;
                            }
                            // Cleared even when storing failed, so the failed batch is not
                            // retried; the cleared flag then also skips the final store.
                            wordBatch.clear();

                        }

                        publishMaxValue(lineCount);
                        counter++;
                        // Progress counts records read, not lines.
                        publishProgressValue(counter);


                    }

                    // Store last word records.
                    if (wordBatch.size() > 0 && successfulImport) {
                        // Stores the last partial batch, which holds fewer than 200 words.
                        try {
                            serviceCacheSingleton.createWords(wordBatch);
                        } catch (DatabaseWriteAccessException|LogicErrorException e) {
                            successfulImport = false;
                        }
                        wordBatch.clear();
                    }

                    publishMaxValue(lineCount);
                    // Forces the bar to full, since the record counter can end below the line
                    // count.
                    publishProgressValue(lineCount);

                    reader.close();


                } catch (IOException e) {
                    // An IOException from either the line count or the CSV read ends the import as
                    // failed.
                    Timber.e("An error occurred while reading a csv file.");
                    successfulImport = false;
                }

            }


            // If unsuccessful, delete unit in the database.
            if (!successfulImport) {

                try {
                    // Removes the unit created above; this also runs when createUnit itself
                    // failed, and catching Exception keeps a failed cleanup from stopping the
                    // error message and file deletion below.
                    serviceCacheSingleton.deleteUnit(unit);
                } catch (Exception e) {
                    Timber.e("An error occurred while deleting a unit after unsuccessful reading of a csv file.");
                }

                publishErrorMessage();
            }


            // Delete tmp file if it exists.
            if (inputFile.exists()) {
                // Deleted on success and on failure; the result of delete is not checked.
                inputFile.delete();
            }


            return successfulImport;
        }

        @Override
        protected void onPostExecute(Boolean successfulImport) {
            if (UnitImportOldCsvTaskFragment.this.callback != null) {
                // Passes the final flag, which is false if creating the unit, any batch or the
                // file read failed.
                UnitImportOldCsvTaskFragment.this.callback.unitImported(successfulImport);
            }
        }


        @Override
        public Dialog getDialog() {
            return UnitImportOldCsvTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return UnitImportOldCsvTaskFragment.this.callback;
        }

        @Override
        public String getErrorMessage() {
            return UnitImportOldCsvTaskFragment.this.getActivity().getResources().getString(R.string.the_collection_was_not_imported);
        }
    }
}
