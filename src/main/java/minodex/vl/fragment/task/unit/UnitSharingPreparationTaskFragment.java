/*
 * Exports one unit to an archive file on a background task while an indeterminate progress dialog
 * is shown, then passes the outcome to the hosting callback. startAsyncTask reads the unit name
 * and target path from the fragment arguments and launches the task only when both are present.
 * The task writes the archive, reports failure through the progress-task error path, and returns a
 * UnitSharing in both cases; its sharable flag tells the callback whether the file can be sent.
 */
package minodex.vl.fragment.task.unit;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;

import minodex.vl.R;
import minodex.vl.database.filesystem.UnitBackup;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.model.UnitSharing;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitSharingPreparationTaskFragment extends TaskDialogFragment<UnitSharingPreparationTaskFragment.UnitSharingPreparationCallback> {

    /**
     * Both argument keys must be set by the caller; if either is missing, startAsyncTask starts
     * nothing and the callback is never invoked.
     */
    public static final String UNIT = "UNIT";
    public static final String TMP_FILE_PATH = "TMP_FILE_PATH";

    private String unit;
    private String tmpFilePath;


    @Override
    public MaterialDialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.export_xxxxxxxxx)
                .content(R.string.the_export_may_take_a_few_moments_depending_on_the_size_of_the_collection)
                .progress(true, 0)
                .build();
    }

    @Override
    public void startAsyncTask() {
        Bundle args = getArguments();
        if (args != null) {
            unit = args.getString(UNIT);
            tmpFilePath = args.getString(TMP_FILE_PATH);
        }
        if (unit != null && tmpFilePath != null) {
            new UnitSharingPreparationTask().execute();
        }
    }

    private class UnitSharingPreparationTask extends ProgressTask<Void, UnitSharing> {

        @Override
        protected UnitSharing doInBackground(Void... params) {
            File archiveFile = new File(tmpFilePath);
            boolean sharable = false;
            // sharable turns true only when exportUnit returns without throwing; an IOException is
            // swallowed and handled through the flag below.
            try {
                UnitBackup.exportUnit(archiveFile, ServiceCacheSingleton.getInstance().getUnit(unit), false);
                sharable = true;
            } catch (IOException e) {}

            // On failure any partly written archive is deleted, yet a UnitSharing is still
            // returned with sharable false so the callback always hears back.
            if (!sharable) {
                publishErrorMessage();
                if (archiveFile.exists()) {
                    archiveFile.delete();
                }
            }

            UnitSharing unitSharing = new UnitSharing();
            unitSharing.setUnit(unit);
            unitSharing.setTmpFile(archiveFile);
            unitSharing.setSharable(sharable);

            return unitSharing;
        }

        @Override
        protected void onPostExecute(UnitSharing unitSharing) {
            if (callback != null) {
                callback.unitSharingPrepared(unitSharing);
            }
        }

        @Override
        public Dialog getDialog() {
            // Exposes the enclosing fragment's dialog, the one built by createDialog, through the
            // ProgressTask contract.
            return UnitSharingPreparationTaskFragment.this.getDialog();
        }

        @Override
        public ProgressTask.ProgressTaskCallback getCallback() {
            return callback;
        }

        @Override
        public String getErrorMessage() {
            // Text used by publishErrorMessage when the export fails; getActivity is dereferenced,
            // so the fragment has to be attached at that moment.
            return getActivity().getResources().getString(R.string.the_collection_was_not_exported);
        }
    }

    public interface UnitSharingPreparationCallback extends ProgressTask.ProgressTaskCallback {
        public void unitSharingPrepared(UnitSharing unitSharing);
    }

}
