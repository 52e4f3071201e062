/*
 * Prepares an import by copying the chosen file from its URI to a temporary path and deciding
 * whether it holds JSON or CSV, then hands the result to startUnitImport so the caller can start
 * the matching import fragment. The type comes from the URI's suffix when it ends in .json or
 * .csv, and otherwise from the first 100 characters of the copied file. For CSV it also proposes a
 * unit name, taken from the provider's display name when one is available. The returned UnitImport
 * always carries the URI and temporary path, the type flags are set only on success, and otherwise
 * an error message is published.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.model.UnitImport;
import minodex.vl.util.CSVUtil;
import minodex.vl.util.FileUtil;

public class UnitImportPreparationTaskFragment extends UnitImportTaskFragmentBase {

    public UnitImportPreparationTaskFragment() {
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
            new UnitImportPreparationTask().execute();
        }


    }


    private class UnitImportPreparationTask extends ProgressTask<Void, UnitImport> {

        @Override
        protected UnitImport doInBackground(Void... params) {

            // Create unit import data.
            UnitImport unitImport = new UnitImport();
            // Stored before any check, so the caller receives them even when preparation fails.
            unitImport.setFileUri(UnitImportPreparationTaskFragment.this.fileUri);
            unitImport.setTmpFilePath(UnitImportPreparationTaskFragment.this.tmpFilePath);

            // Copy file to tmp file.
            File file = new File(UnitImportPreparationTaskFragment.this.tmpFilePath);
            // Stays null when no callback is attached; it is then passed to copyFile as it is and
            // the display-name query below is skipped.
            Context context = null;
            if (UnitImportPreparationTaskFragment.this.callback != null) {
                context = UnitImportPreparationTaskFragment.this.callback.getContext();
            }
            // The copy result seeds the success flag; type detection still runs after a failed
            // copy, but the flags are then not written.
            boolean successful = FileUtil.copyFile(Uri.parse(UnitImportPreparationTaskFragment.this.fileUri), file, context);

            // Check whether the file is json or csv.
            String lowerCaseUri = UnitImportPreparationTaskFragment.this.fileUri.toLowerCase();
            boolean json = lowerCaseUri.endsWith(".json");
            boolean csv = lowerCaseUri.endsWith(".csv");

            // Determine content of the selected file.
            if (!json && !csv) {

                // Try-with-resources closes the reader on every path; FileReader decodes with the
                // platform default charset.
                try (FileReader reader = new FileReader(file)) {

                    // Read first 100 characters of the file.
                    final int charCount = 100;
                    char[] firstChars = new char[charCount];
                    // read may return fewer than 100 characters for a short file, or -1 for an
                    // empty one.
                    int read = reader.read(firstChars);

                    // An empty file sets neither flag and leaves successful at the copy result.
                    if (read > 0) {
                        String startOfFile = new String(firstChars, 0, read);
                        Timber.v("First chars of file: " + startOfFile);
                        if (startOfFile.startsWith("{")) {
                            json = true;
                        } else if (startOfFile.split(Character.toString(CSVUtil.SEPARATOR)).length > 1) {
                            csv = true;
                        } else {
                            successful = false;
                        }
                    }

                } catch (IOException e) {
                    Timber.e("An error occurred while determining content type of file.");
                    successful = false;
                }

            }

            // Also reached when the suffix said CSV, even if the copy failed, so a name is
            // proposed in that case too.
            if (csv) {

                // Get the default proposed unit name.
                String proposedUnitName = UnitImportPreparationTaskFragment.this.getResources().getString(R.string.collection);

                // Get the file name.
                Cursor returnCursor = null;
                if (context != null) {
                    // A null projection asks the provider for all columns.
                    returnCursor = context.getContentResolver().query(Uri.parse(UnitImportPreparationTaskFragment.this.fileUri), null, null, null, null);
                }
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    // getColumnIndex returns -1 when the provider has no display-name column.
                    if (nameIndex >= 0) {
                        proposedUnitName = returnCursor.getString(nameIndex);
                    }
                }
                // Closed whether or not moveToFirst found a row.
                if (returnCursor != null) returnCursor.close();

                // Set the proposed unit name.
                unitImport.setCsvUnitNameProposal(proposedUnitName);

            }

            // The flags are written only on success, so on failure the caller gets a UnitImport
            // whose flags were never set here.
            if (successful) {
                unitImport.setJson(json);
                unitImport.setCsv(csv);
            } else {
                publishErrorMessage();
            }


            return unitImport;
        }


        @Override
        protected void onPostExecute(UnitImport unitImport) {
            if (UnitImportPreparationTaskFragment.this.callback != null) {
                // Called on failure as well; the caller decides from the flags which import to
                // start.
                UnitImportPreparationTaskFragment.this.callback.startUnitImport(unitImport);
            }
        }


        @Override
        public Dialog getDialog() {
            return UnitImportPreparationTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return UnitImportPreparationTaskFragment.this.callback;
        }

        @Override
        public String getErrorMessage() {
            return UnitImportPreparationTaskFragment.this.getActivity().getResources().getString(R.string.the_collection_was_not_imported);
        }
    }
}
