/*
 * Supplies the shared progress dialog for backup import fragments and declares the callback they
 * report to; subclasses add the task that does the work.
 */
package minodex.vl.fragment.task.backup;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.fragment.task.ProgressTask;
import minodex.vl.fragment.task.TaskDialogFragment;
import minodex.vl.model.BackupImport;

public abstract class BackupImportTaskFragmentBase extends TaskDialogFragment<BackupImportTaskFragmentBase.BackupImportCallback> {



    @Override
    public MaterialDialog createDialog() {
        // progress(false, 0) builds a determinate bar with a max of 0, which the subclass's task
        // then sets to the number of backup files.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.loading_backup)
                .content(R.string.this_process_may_take_a_few_moments_depending_on_the_size_of_the_collections)
                .progress(false, 0).build();
    }




    /**
     * backupImported receives true only when every listed file was read and its unit created.
     */
    public interface BackupImportCallback extends ProgressTask.ProgressTaskCallback {
        void backupImported(boolean success);

        Context getContext();

        void startBackupImport(BackupImport backupImport);
    }
}
