package minodex.vl.fragment.task;

import android.app.Dialog;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * This class presents an AsyncTask that can publish progress changes and errors during its work.
 *
 * @param <P> type of the parameter for the tasks doInBackground method
 * @param <R> type for the result of doInBackground
 */
public abstract class ProgressTask<P, R> extends AsyncTask<P, Integer, R> {
    /**
     * publish a new progress value
     *
     * @param value new progress value
     */
    public void publishProgressValue(final int value) {
        // Every update is sent as a pair of a code and a value. Code 0 carries the new progress
        // value.
        publishProgress(0, value);
    }

    /**
     * publish a new maximum of the whole progress
     *
     * @param value new maximum of the whole progress
     */
    public void publishMaxValue(final int value) {
        // Code 1 carries the new maximum of the progress bar.
        publishProgress(1, value);
    }

    /**
     * publish an error message
     */
    public void publishErrorMessage() {
        // Code 2 signals an error. The value 0 is never read; it only gives the pair the length of
        // two that onProgressUpdate requires.
        publishProgress(2, 0);
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        // Updates of any other length are dropped, and codes other than 0 to 2 fall through the
        // switch without effect. This runs on the UI thread, so the dialog can be touched here.
        if (values.length == 2) { // if both array elements exist
            switch (values[0]) {
                case 0: // update progress value
                    // There is no dialog while the fragment has none, for example between views.
                    // The cast requires getDialog() to return a MaterialDialog.
                    if (getDialog() != null) {
                        ((MaterialDialog) getDialog()).setProgress(values[1]);
                    }
                    break;
                case 1: // update maximum progress
                    if (getDialog() != null) {
                        ((MaterialDialog) getDialog()).setMaxProgress(values[1]);
                    }
                    break;
                case 2: // publish error
                    if (getCallback() != null) {
                        // The message is fetched here rather than sent through progress, because
                        // progress values can only be Integers.
                        getCallback().errorOccurred(getErrorMessage());
                    }
                    break;
            }
        }
    }

    /**
     * gets callback that has to be informed about errors
     *
     * @return callback that has to be informed about errors
     */
    public abstract ProgressTaskCallback getCallback();

    /**
     * gets dialog that can show a progress to the user
     *
     * @return dialog that can show a progress to the user
     */
    public abstract Dialog getDialog();

    /**
     * gets error message that can be used to inform the user about an error
     *
     * @return error message that can be used to inform the user about an error
     */
    public abstract String getErrorMessage();

    /**
     * A typical callback to inform about errors that occurred during a ProgressTask.
     */
    public interface ProgressTaskCallback {
        /**
         * informs that an error occurred
         *
         * @param message error message for dialog or toast
         */
        void errorOccurred(final String message);
    }
}
