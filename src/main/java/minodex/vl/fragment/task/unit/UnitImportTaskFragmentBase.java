package minodex.vl.fragment.task.unit;

import android.content.Context;

import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.model.UnitImport;

/**
 * Shared argument keys, state and callback for the import preparation, backup import and CSV
 * import fragments.
 */
public abstract class UnitImportTaskFragmentBase extends TaskDialogFragment<UnitImportTaskFragmentBase.UnitImportCallback> {

    /**
     * The source URI string. TMP_FILE_PATH is the local copy that the import tasks delete once
     * they finish.
     */
    public static final String FILE_URI = "FILE_URI";
    public static final String TMP_FILE_PATH = "TMP_FILE_PATH";


    // Data
    protected String fileUri;
    /**
     * Subclasses fill both fields from the arguments in startAsyncTask, before any task starts.
     */
    protected String tmpFilePath;



    /**
     * Interface definition for a utility callback.
     */
    public interface UnitImportCallback extends ProgressTask.ProgressTaskCallback {

        /**
         * Called when the UnitImportTask has ended.
         * @param successfullyImported Whether the unit has been successfully imported.
         */
        void unitImported(boolean successfullyImported);

        /**
         * Called after preparation of unit import.
         * @param unitImport The object with all the information to start the correct import task.
         */
        void startUnitImport(UnitImport unitImport);


        /**
         * Get the context to copy the file in the task
         * @return The context.
         */
        Context getContext();

    }
}
