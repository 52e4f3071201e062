/*
 * Shows dialogs for creating, renaming, deleting and exporting a unit, called a collection in the
 * shown strings. Each confirmed action is reported through UnitDialogCallback, and no data is
 * changed here. Creating and renaming use DialogUtil's input dialog; deleting asks for
 * confirmation; exporting asks whether additional information should be included.
 */
package minodex.vl.dialog;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.database.model.Unit;

public class UnitDialog {
    public static void createUnit(
            final Activity activity,
            final UnitDialogCallback callback
    ) {
        // The method reference forwards the entered name directly. The last argument is null here,
        // where renameUnit passes the current name.
        DialogUtil.showInputDialog(
                activity,
                R.string.create_collection,
                R.string.save,
                callback::createUnit,
                R.string.label,
                null
        );
    }

    public static void renameUnit(
            final Activity activity,
            final UnitDialogCallback callback,
            final Unit unit
    ) {
        DialogUtil.showInputDialog(
                activity,
                        R.string.rename_collection,
                R.string.save,
                name -> {
                    callback.renameUnit(unit, name);
                },
                R.string.label,
                unit.getName()
        );
    }

    public static void removeUnit(
            final Activity activity,
            final UnitDialogCallback callback,
            final Unit unit
    ) {
        // The confirmation text names the unit. Only the OK button reaches removeUnit, and
        // cancelable(false) stops back presses or outside taps from closing the dialog.
        new MaterialDialog.Builder(activity)
                .title(R.string.delete_collection)
                .content(
                        activity.getResources().getString(R.string.do_you_really_want_to_delete_the_collection_xxx_all_vocabulary_of_the_collection_will_be_deleted,
                        unit.getName()
                        )
                )
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.removeUnit(unit);
                    }
                })
                .cancelable(false)
                .build()
                .show();
    }

    public static void exportUnit(
            final Activity activity,
            final UnitDialogCallback callback,
            final Unit unit
    ) {
        // Inflated with no parent and then used as the dialog's custom view. The reference is kept
        // so the OK handler can find the checkbox inside it.
        final LinearLayout exportDialog = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_unit_export, null);
        new MaterialDialog
                .Builder(activity)
                .title(R.string.export_collection)
                .customView(exportDialog, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CheckBox saveAdditionalInformationButton =
                                (CheckBox) exportDialog
                                        .findViewById(R.id.save_additional_information_button);
                        // The checkbox is read only when OK is pressed, so exportUnit gets
                        // whatever is ticked at that moment.
                        boolean saveAdditionalInformation = saveAdditionalInformationButton.isChecked();
                        callback.exportUnit(unit, saveAdditionalInformation);
                    }
                })
                .cancelable(false)
                .build()
                .show();
    }

    /**
     * Implemented by the caller to carry out each action; exportUnit receives the unit and the
     * checkbox value as its flag.
     */
    public interface UnitDialogCallback {
        void createUnit(final String unitName);
        void removeUnit(final Unit unit);
        void renameUnit(Unit unit, final String newName);
        void exportUnit(final Unit unit, final boolean saveAdditionalInformation);
    }
}
