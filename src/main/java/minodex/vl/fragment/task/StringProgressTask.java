package minodex.vl.fragment.task;

import android.app.Dialog;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * This class presents an AsyncTask that can publish an update of the content of a dialog.
 *
 * @param <P> type of the parameter for the tasks doInBackground method
 * @param <R> type for the result of doInBackground
 */
public abstract class StringProgressTask<P, R> extends AsyncTask<P, String, R> {
    @Override
    public void onProgressUpdate(String... values) {
        // Callers must publish at least one string; only the first is shown. Updates are skipped
        // while there is no dialog.
        if (getDialog() != null) {
            ((MaterialDialog) getDialog()).setContent(values[0]);
        }
    }

    /**
     * gets dialog that can show a progress to the user
     *
     * @return dialog that can show a progress to the user
     */
    public abstract Dialog getDialog();
}
