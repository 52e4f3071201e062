/*
 * Lets the user pick a word sort key and direction, saves the choice in the settings and re-sorts
 * the cached data in the background. sortWords shows a single-choice list with the saved key
 * preselected; the two buttons stand for ascending and descending, and both go through
 * CommonButtonCallback.sort. sort writes the new Sorting with SettingsUtil, then an AsyncTask
 * reads it back and passes it to ServiceCacheSingleton before SortingCallback.sortingUpdated runs.
 * The list order, the index-to-key switch in sort and the key-to-index switch in sortWords must
 * stay in step.
 */
package minodex.vl.dialog;

import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.enumeration.WordComparatorValue;
import minodex.vl.model.Sorting;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

public class SortingDialog {
    public interface SortingCallback {
        void sortingUpdated();
    }

    /**
     * Holds the activity and callback used by sort, so both button callbacks share one
     * implementation and differ only in the direction they pass.
     */
    abstract static class CommonButtonCallback implements MaterialDialog.SingleButtonCallback {
        private VLActivity activity;
        private SortingCallback callback;

        public CommonButtonCallback(VLActivity activity, SortingCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        public void sort(MaterialDialog dialog, boolean direction) {
            // Determine sortBy
            WordComparatorValue sortBy = WordComparatorValue.QUERY_DATE;
            // getSelectedIndex is the list position chosen in the dialog, and any index outside 0
            // to 3 keeps the QUERY_DATE default. Example: "alteration date" is index 2 and gives
            // AMENDMENT_DATE.
            switch (dialog.getSelectedIndex()) {
                case 0:
                    sortBy = WordComparatorValue.RANK;
                    break;
                case 1:
                    sortBy = WordComparatorValue.CREATION_DATE;
                    break;
                case 2:
                    sortBy = WordComparatorValue.AMENDMENT_DATE;
                    break;
                case 3:
                    sortBy = WordComparatorValue.QUERY_DATE;
                default:
                    break;
            }

            // The setting is written before the task starts, because doInBackground reads the
            // sorting back from the settings rather than using sortBy.
            SettingsUtil.setSorting(activity, new Sorting(sortBy, direction));

            // updateSorting runs off the main thread. onPostExecute runs on the main thread after
            // updateSorting has returned, and only then is sortingUpdated called.
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    ServiceCacheSingleton serviceCacheSingleton = ServiceCacheSingleton.getInstance();
                    serviceCacheSingleton.updateSorting(
                            SettingsUtil.getSorting(activity)
                    );
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    callback.sortingUpdated();
                }
            };
            asyncTask.execute();
        }
    }

    public static void sortWords(
            final VLActivity activity,
            final SortingCallback callback
    ) {
        CharSequence[] possibleSortings = {
                activity.getResources().getText(R.string.rank),
                activity.getResources().getText(R.string.date_of_construction),
                activity.getResources().getText(R.string.alteration_date),
                activity.getResources().getText(R.string.date_of_query)
        };
        int wordComparatorValueIndex;
        Sorting sorting = SettingsUtil.getSorting(activity);
        // Maps the saved key to its list position. QUERY_DATE and any other key fall to the
        // default, position 3.
        switch (sorting.getSortBy()) {
            case RANK:
                wordComparatorValueIndex = 0;
                break;
            case CREATION_DATE:
                wordComparatorValueIndex = 1;
                break;
            case AMENDMENT_DATE:
                wordComparatorValueIndex = 2;
                break;
            default:
                wordComparatorValueIndex = 3;
                break;
        }
        new MaterialDialog.Builder(activity)
                .items(possibleSortings)
                .itemsCallbackSingleChoice(
                    wordComparatorValueIndex,
                    new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        return false;
                    }
                    }
                )
                .positiveText(R.string.ascending)
                .negativeText(R.string.descending)
                .onPositive(
                        new CommonButtonCallback(activity, callback) {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The positive button is labelled ascending and passes true; the
                                // negative one passes false, so a Sorting direction of true means
                                // ascending.
                                sort(dialog, true);
                            }
                        })
                .onNegative(
                        new CommonButtonCallback(
                                activity,
                                callback
                        ) {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sort(dialog, false);
                            }
                        }
                ).show();
    }
}
