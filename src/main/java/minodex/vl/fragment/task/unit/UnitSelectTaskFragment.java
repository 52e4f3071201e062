/*
 * Sets the current unit to the one named in the arguments, then runs updateFilterAndSorting on a
 * background task behind an indeterminate loading dialog and calls unitSelected. The current unit
 * is set on the UI thread in onPreExecute, so the set happens before doInBackground starts the
 * update. Unlike the other unit task fragments this one has no error path, and its callback does
 * not extend ProgressTaskCallback.
 */
package minodex.vl.fragment.task.unit;

import android.os.AsyncTask;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.fragment.task.MinDuration;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitSelectTaskFragment extends TaskDialogFragment<UnitSelectTaskFragment.UnitSelectedCallback> {

    public static final String UNIT = "UNIT";


    // Data
    private String unit;


    public UnitSelectTaskFragment() {
        super();
    }

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.unit_is_loading____)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {

        Bundle arguments = getArguments();

        if (arguments != null) {
            unit = arguments.getString(UnitSelectTaskFragment.UNIT);
        }

        // Without a unit name no task runs and unitSelected is never called.
        if (unit != null) {
            new UnitSelectTask().execute();
        }

    }


    private class UnitSelectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // AsyncTask runs onPreExecute on the UI thread before doInBackground, so the new
            // current unit is in place before the update.
            VLActivity.getInstance().setCurrentUnit(unit);
        }

        @Override
        public Void doInBackground(Void... params) {

            // Created before the update so that lastAtLeastDefault below covers it.
            MinDuration minDuration = new MinDuration();

            ServiceCacheSingleton.getInstance().updateFilterAndSorting(getContext(), false);

            minDuration.lastAtLeastDefault();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // With no callback attached, the end of the task goes unreported.
            if (UnitSelectTaskFragment.this.callback != null) {
                UnitSelectTaskFragment.this.callback.unitSelected();
            }

        }
    }



    /**
     * Interface definition for a utility callback.
     */
    public interface UnitSelectedCallback {

        /**
         * Called when the UnitSelectTask has ended.
         */
        void unitSelected();

    }
}
