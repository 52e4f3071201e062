/*
 * Deletes one unit, named in the fragment arguments, on a background task while an indeterminate
 * progress dialog is shown, then passes the number of deleted words to the callback.
 * startAsyncTask reads the UNIT argument and starts UnitDeleteTask only when it is present. The
 * task looks the unit up by name in ServiceCacheSingleton, deletes it and hands the count to
 * unitDeleted in onPostExecute. A write failure calls publishErrorMessage and leaves the count at
 * -1.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitDeleteTaskFragment extends TaskDialogFragment<UnitDeleteTaskFragment.UnitDeleteCallback> {

    /**
     * Argument key under which the caller stores the name of the unit to delete.
     */
    public static final String UNIT = "UNIT";

    // Service cache
    private ServiceCacheSingleton serviceCacheSingleton;


    // Data
    private String unit;


    public UnitDeleteTaskFragment() {
        super();
        // Fetched once here; the background task uses it for both the lookup by name and the
        // deletion.
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();
    }

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.delete_collection)
                .content(R.string.the_removal_of_the_collection_may_take_a_few_moments_depending_on_the_size_of_the_collection)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {

        // If the key is absent the field stays null, no task starts and the callback is never
        // called.
        unit = getArguments().getString(UnitDeleteTaskFragment.UNIT);

        if (unit != null) {
            new UnitDeleteTask().execute();
        }

    }


    private class UnitDeleteTask extends ProgressTask<Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {

            // Sentinel returned when deleteUnit throws, so a failed write can be told apart from a
            // deletion of zero words.
            int deletedWords = -1;

            try {
                // The lookup and the deletion run in the same background call, and the count
                // returned by deleteUnit becomes the task result.
                deletedWords = UnitDeleteTaskFragment.this.serviceCacheSingleton.deleteUnit(serviceCacheSingleton.getUnit(unit));
            } catch (DatabaseWriteAccessException e) {
                publishErrorMessage();
            }

            return deletedWords;
        }

        @Override
        protected void onPostExecute(Integer deletedWords) {
            // With no callback attached the result is dropped.
            if (UnitDeleteTaskFragment.this.callback != null) {
                UnitDeleteTaskFragment.this.callback.unitDeleted(deletedWords);
            }
        }


        @Override
        public Dialog getDialog() {
            return UnitDeleteTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTaskCallback getCallback() {
            return UnitDeleteTaskFragment.this.callback;
        }

        @Override
        public String getErrorMessage() {
            // Resolved through the activity's resources.
            return UnitDeleteTaskFragment.this.getActivity().getResources().getString(R.string.the_collection_was_not_deleted);
        }
    }



    /**
     * Interface definition for a utility callback.
     */
    public interface UnitDeleteCallback extends ProgressTask.ProgressTaskCallback {

        /**
         * Called when the UnitDeleteTask has ended.
         */
        void unitDeleted(int deletedWords);

    }
}
