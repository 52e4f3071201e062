/*
 * Dialogs for choosing units from the service cache and for picking a saved language pair. Each
 * one builds its item labels from cached data, shows a non-cancelable MaterialDialog and reports
 * the outcome through a small callback interface instead of a return value. Choosing units also
 * checks through the cache that at least one of the chosen units holds words before passing the
 * names on.
 */
package minodex.vl.dialog;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Unit;
import minodex.vl.singleton.ServiceCacheSingleton;

public class GenericDialog {

    public interface ChooseUnitsCallback {
        void unitsChosen(String[] unitNames);
        void notEnoughVocabulary();
    }

    /**
     * Multi-choice list of the units that are not archived. When OK is pressed with items ticked,
     * unitsChosen gets the names if at least one chosen unit has a word; otherwise
     * notEnoughVocabulary is called.
     */
    public static void chooseUnits(final Activity activity, int titleId, final ChooseUnitsCallback callback) {
        final ServiceCacheSingleton serviceCache = ServiceCacheSingleton.getInstance();
        List<Unit> allUnits = serviceCache.allUnitsNotArchived();
        // The labels are unit names in cache order, so a selected index maps straight back to its
        // name in items.
        final CharSequence items[] = new CharSequence[allUnits.size()];
        for (int i = 0; i < allUnits.size(); i++) {
            items[i] = allUnits.get(i).getName();
        }

        new MaterialDialog.Builder(activity)
                .title(titleId)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .items(items)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        return true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        Integer[] selectedIndizes = materialDialog.getSelectedIndices();
                        // When nothing is ticked, the handler returns without calling either
                        // callback method, so the caller is not notified.
                        if (selectedIndizes == null || selectedIndizes.length <= 0) {
                            return;
                        }

                        String[] selectedUnitNames = new String[selectedIndizes.length];
                        for (int i = 0; i < selectedIndizes.length; i++) {
                            int index = selectedIndizes[i];
                            selectedUnitNames[i] = items[index].toString();
                        }
                        boolean foundVocabulary = false;
                        // Stops at the first unit that has a word: for unit A with 0 words and
                        // unit B with 3, foundVocabulary turns true at B. A unit whose read throws
                        // is logged and counts as empty.
                        for (String unitName : selectedUnitNames) {
                            try {
                                if (serviceCache.allWordsOfUnitLazy(unitName).size() > 0) {
                                    foundVocabulary = true;
                                    break;
                                }
                            } catch (DatabaseReadAccessException e) {
                                Timber.e(e, "Sollte nicht passieren, da Unit gecached sein muesste!");
                            }
                        }
                        if (foundVocabulary) {
                            callback.unitsChosen(selectedUnitNames);
                        } else {
                            callback.notEnoughVocabulary();
                        }
                    }
                })
                .cancelable(false)
                .show();

    }

    public interface ChooseUnitCallback {
        void unitChosen(String unitName);
        void noUnitChosen();
    }

    /**
     * Single-choice list over all units, with archived ones marked by a suffix. The plain names
     * array is kept apart from the display labels so that unitChosen receives the bare unit name.
     * Cancel reports noUnitChosen.
     */
    public static void chooseUnitAlsoFromArchivedUnits(final Activity activity, int titleId, final ChooseUnitCallback callback) {
        List<Unit> allUnits = ServiceCacheSingleton.getInstance().allUnits();
        final String items[] = new String[allUnits.size()];
        final CharSequence itemsCharSequence[] = new CharSequence[allUnits.size()];
        for (int i = 0; i < allUnits.size(); i++) {
            Unit u = allUnits.get(i);
            items[i] = u.getName();
            // For display only: an archived unit X is listed as X followed by the archived label
            // in parentheses.
            itemsCharSequence[i] = u.getName() + (u.isArchived() ? " (" + activity.getString(R.string.archived) + ")" : "");
        }

        new MaterialDialog.Builder(activity)
                .title(titleId)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .items(itemsCharSequence)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        return true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        int selectedIndex = materialDialog.getSelectedIndex();
                        callback.unitChosen(items[selectedIndex]);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        callback.noUnitChosen();
                    }
                })
                .cancelable(false)
                .show();
    }

    public interface LanguageCombinationsCallback {
        void languagesSelected(String language1, String language2);
        void noCombinations();
    }

    /**
     * Lists the cached language pairs, each entry holding its two languages at indices 0 and 1,
     * and passes a tapped pair to the callback. If there are no pairs, no dialog appears and
     * noCombinations is called at once.
     */
    public static void showLanguageCombinations(Activity activity, LanguageCombinationsCallback callback) {
        final List<List<String>> languageCombinations = ServiceCacheSingleton.getInstance().getLanguageCombinations();
        if (languageCombinations.size() > 0) {
            CharSequence[] languageCombinationsCharSequences = new CharSequence[languageCombinations.size()];
            for (int i = 0; i < languageCombinations.size(); i++) {
                List<String> l = languageCombinations.get(i);
                // Shown as the first and second language joined by a spaced dash; the index of a
                // tapped label maps back to the same list entry.
                languageCombinationsCharSequences[i] = l.get(0) + "  -  " + l.get(1);
            }
            new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(R.string.favorites)
                    .items(languageCombinationsCharSequences)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            List<String> languagesSelected = languageCombinations.get(which);
                            callback.languagesSelected(languagesSelected.get(0), languagesSelected.get(1));
                        }
                    })
                    .show();
        } else {
            callback.noCombinations();
        }
    }

}
