/*
 * Restores an archived unit, chosen by its id, on a background task behind an indeterminate
 * progress dialog, then notifies the callback. The id comes from the arguments bundle, and a
 * missing or negative id means no task runs and no callback is made.
 */
package minodex.vl.fragment.task.unit;

import android.os.AsyncTask;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.fragment.task.MinDuration;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitUnarchiveTaskFragment extends TaskDialogFragment<UnitUnarchiveTaskFragment.UnitUnarchivedCallback> {

    public static final String UNIT_ID = "UNIT_ID";

    private long unitId;

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.unit_is_loading____)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {
        Bundle args = getArguments();
        // -1 is the default when UNIT_ID is absent, so the check below also acts as a presence
        // test; args itself has to be non-null here.
        unitId = args.getLong(UNIT_ID, -1L);
        if (unitId >= 0L) {
            new UnitUnarchiveTask().execute();
        }
    }

    private class UnitUnarchiveTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // The MinDuration is created before the unarchive call and finished with
            // lastAtLeastDefault after it, so it spans exactly that work.
            MinDuration minDuration = new MinDuration();
            ServiceCacheSingleton.getInstance().unarchiveUnit(unitId, getContext());
            minDuration.lastAtLeastDefault();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (callback != null) {
                callback.unitUnarchived();
            }
        }

    }

    public interface UnitUnarchivedCallback {
        public void unitUnarchived();
    }

}
