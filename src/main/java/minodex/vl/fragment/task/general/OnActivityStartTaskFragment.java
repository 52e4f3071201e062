/*
 * Shows an indeterminate loading dialog while ServiceCacheSingleton.firstStart runs on a
 * background thread, then notifies the callback through ersterStartAbgeschlossen. A database read
 * failure clears VLActivity.minEinmalGestartet and finishes the activity.
 */
package minodex.vl.fragment.task.general;

import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.singleton.ServiceCacheSingleton;

public class OnActivityStartTaskFragment extends TaskDialogFragment<OnActivityStartTaskFragment.OnActivityStart> {

    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.words_are_loading____)
                .progress(true, 0).build();
    }




    @Override
    public void startAsyncTask() {
        new StartTask().execute();
    }




    private class StartTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            VLActivity vlActivity = VLActivity.getInstance();
            try {
                // On DatabaseReadAccessException the static flag is cleared and the activity is
                // finished, and doInBackground still returns normally.
                ServiceCacheSingleton.getInstance().firstStart(vlActivity);
            } catch (DatabaseReadAccessException e) {
                VLActivity.minEinmalGestartet = false;
                VLActivity.getInstance().finish();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Also runs after a failed firstStart, so the callback fires whether or not loading
            // succeeded.
            if (callback != null) {
                callback.ersterStartAbgeschlossen();
            }
        }
    }

    public interface OnActivityStart {
        void ersterStartAbgeschlossen();
    }


}
