package minodex.vl.fragment.task;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Class to show a dialog with a progress based on an AsyncTask. The user can do nothing on the
 * rest of the screen while the task is running.
 */
public abstract class TaskDialogFragment<T> extends DialogFragment {

    protected T callback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * prevents Dialog from dismissing when screen is rotated
         */
        setRetainInstance(true);
        // Because the instance is retained, onCreate runs once per fragment, not on every
        // rotation, so the task is started only once.
        startAsyncTask();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message keeps the dialog of the retained fragment from being
            // dismissed when its view is torn down during rotation.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public MaterialDialog onCreateDialog(final Bundle savedInstanceState) {

        // This also stops the back key from cancelling the dialog while the task runs.
        setCancelable(false); // must be called to disable outside touches events
        return createDialog();
    }

    /**
     * This method creates a new instance of the dialog that can show a progress to the user.
     *
     * @return new instance of the dialog that can show a progress to the user
     */
    public abstract MaterialDialog createDialog();

    /**
     * method that sets up a dialog and starts the AsyncTask
     */
    public abstract void startAsyncTask();

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            callback = (T) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement T");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that a task outliving the activity never reaches it. Every use of callback
        // checks for null.
        callback = null;
        super.onDetach();
    }
}
