/*
 * Shows the dialogs for creating, editing, deleting and renaming libraries, based on a library and
 * a list of units. None of the methods changes data itself; each confirmed choice is handed to a
 * BibliothekDialogCallback, which does the work. Creating takes two steps: a multi-choice list of
 * unit names, then a name input from DialogUtil, with the chosen units held in a list that the
 * name callback reads later. Editing shows the same list with the library's current units already
 * ticked.
 */
package minodex.vl.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.R;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;

public class LibraryDialog {
    public static void createLibrary(
            final Activity activity,
            final BibliothekDialogCallback callback,
            final List<Unit> units
    ) {
        // unitNames is built in the same order as units, so an index the dialog reports is also an
        // index into units.
        List<String> unitNames = new ArrayList<>();
        for (Unit unit : units) {
            unitNames.add(unit.getName());
        }

        // Captured by the selection callback and read later by the name callback. It is cleared at
        // the start of each selection callback, so it holds only the latest choice.
        final List<Unit> selection = new ArrayList<>();
        new MaterialDialog.Builder(activity)
                .title(R.string.create_library)
                .items(unitNames)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        selection.clear();

                        for (int unitIndex : which) {
                            selection.add(
                                    units.get(unitIndex)
                            );
                        }
                        // The name dialog is opened from inside the selection callback. The
                        // library is created with both the chosen units and the name, and
                        // selection is passed at the moment the name is confirmed.
                        DialogUtil.showInputDialog(
                                activity,
                                R.string.create_library,
                                R.string.save,
                                name -> {
                                    callback.createLibrary(name, selection);
                                },
                                R.string.label,
                                null
                        );
                        return true;
                    }
                })
                .show();
    }

    public static void editLibrary(
            final Activity activity,
            final BibliothekDialogCallback callback,
            final Library library,
            final List<Unit> units,
            List<Unit> selectedUnits
    ) {
        List<String> unitNames = new ArrayList<>();
        for (Unit unit : units) {
            unitNames.add(unit.getName());
        }
        // Turns the currently selected units into positions in units so they can be preselected.
        // indexOf compares with equals, and a unit missing from units yields -1. Example: units
        // [A, B, C] with selected [C, A] gives {2, 0}.
        final Integer[] idx = new Integer[selectedUnits.size()];
        for (int i = 0; i < selectedUnits.size(); ++i) {
            idx[i] = units.indexOf(selectedUnits.get(i));
        }

        final List<Unit> selection = new ArrayList<>();
        new MaterialDialog.Builder(activity)
                .title(R.string.edit_library)
                .items(unitNames)
                .positiveText(R.string.save)
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .itemsCallbackMultiChoice(
                idx,
                new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        selection.clear();

                        for (int unitIndex : which) {
                            selection.add(
                                    units.get(unitIndex)
                            );
                        }
                        // Unlike createLibrary, the edited selection goes straight to the callback
                        // with no further dialog.
                        callback.editLibrary(library, selection);
                        return true;
                    }
                }
        )
        .show();
    }

    public static void removeLibrary(
            final Activity activity,
            final BibliothekDialogCallback callback,
            final Library library
    ) {
        // The content text puts the library name into the confirmation string. Only OK reaches
        // removeLibrary, and cancelable(false) stops back presses or outside taps from closing the
        // dialog.
        new MaterialDialog.Builder(activity)
                .title(R.string.delete_library)
                .content(
                        activity.getResources().getString(
                                R.string.do_you_really_want_to_delete_the_library_xxx,
                                library.getName()
                        )
                )
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.removeLibrary(library);
                    }
                })
                .show();
    }

    public static void renameLibrary(
            final Activity activity,
            final BibliothekDialogCallback callback,
            final Library library
    ) {
        // Passes the current name as the last argument, where createLibrary passes null. The
        // entered name goes to renameLibrary together with the library.
        DialogUtil.showInputDialog(
                activity,
                R.string.rename_library,
                R.string.save,
                name -> {
                    callback.renameLibrary(library, name);
                },
                R.string.label,
                library.getName()
        );
    }

    /**
     * Receives each confirmed action. The unit lists passed in are the dialogs' own selection
     * lists, built from the units argument.
     */
    public interface BibliothekDialogCallback {
        void createLibrary(final String libraryName, final List<Unit> units);
        void removeLibrary(final Library library);
        void renameLibrary(final Library library, final String newName);
        void editLibrary(Library library, List<Unit> units);
    }
}
