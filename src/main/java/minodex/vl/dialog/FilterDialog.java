/*
 * Three dialogs let the user pick a vocabulary filter: restrict to the current unit, restrict by a
 * language pair, and query in only one direction. All three share the layout setup in initView,
 * which copies the stored Filter into checkboxes and spinners and wires up the language controls.
 * Each dialog reads those views back when OK is pressed. The two word-filter dialogs save a new
 * Filter through SettingsUtil and recompute the cached filtering off the UI thread before calling
 * FilterCallback. The time-match dialog only hands the choices to its callback. A DialogHolder
 * lets listeners created before the dialog exists hide it and show it again later.
 */
package minodex.vl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import lombok.Data;
import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.model.Filter;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;
import minodex.vl.util.LanguageUtil;

public class FilterDialog {

    /**
     * Called on the UI thread after the service cache has applied the saved filter and sorting.
     */
    public interface FilterCallback {
        void filterAndSortingUpdated();
    }

    /**
     * Shows the filter dialog for the word list; OK stores the edited Filter and refreshes the
     * cache, while cancel leaves the settings unchanged.
     */
    public static void filterWords(final VLActivity activity, final FilterCallback callback) {
        final Filter filter = SettingsUtil.getFilter(activity);

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_filter, null);

        // Empty at first: initView needs a place for the dialog before the dialog is built, and
        // setDialog fills it below.
        final DialogHolder dialogHolder = new DialogHolder();
        final DialogViewHolder dialogViewHolder = initView(content, filter, activity, dialogHolder);

        final MaterialDialog dialog =
        new MaterialDialog.Builder(activity)
            .title(R.string.filter_vocabulary)
            .customView(content, false)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    final boolean onlyCurrentUnit = dialogViewHolder.onlyConsiderCurrentUnitCheck.isChecked();
                    final boolean considerLanguageSelection = dialogViewHolder.considerLanguageSelectionCheck.isChecked();
                    final String language1 = (String) dialogViewHolder.languageSelectionSpinner1.getSelectedItem();
                    final String language2 = (String) dialogViewHolder.languageSelectionSpinner2.getSelectedItem();
                    final boolean onlyQueryOneDirection = dialogViewHolder.onlyQueryOneDirectionCheck.isChecked();
                    // The language strings are the spinners' selected items and are saved even
                    // when language selection is switched off.
                    SettingsUtil.setFilter(activity, new Filter(onlyCurrentUnit, considerLanguageSelection, language1, language2, onlyQueryOneDirection));
                    // The cache update runs in doInBackground, off the UI thread; onPostExecute
                    // brings the callback back onto the UI thread once the update has finished.
                    new AsyncTask<Void, Void, Void>(){
                        @Override
                        protected Void doInBackground(Void... params) {
                            ServiceCacheSingleton.getInstance().updateFilterAndSorting(activity, false);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            callback.filterAndSortingUpdated();
                        }
                    }.execute();
                }
            })
            .cancelable(false)
            .build();
        // Set before show, so the holder is filled before any click on the favorites button, whose
        // listener reads it to hide this dialog and show it again.
        dialogHolder.setDialog(dialog);
        dialog.show();
    }

    /**
     * Reading-view variant that adds a pair of radio buttons to choose between showing all words
     * and applying the filter; the choice is stored as a separate enabled flag next to the Filter
     * itself.
     */
    public static void filterWordsReadingView(final Activity activity, final FilterCallback callback) {
        final boolean filterEnabled = SettingsUtil.getFilterEnabled(activity);
        final Filter filter = SettingsUtil.getFilter(activity);

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_filter_reading_view, null);

        final DialogHolder dialogHolder = new DialogHolder();
        final DialogViewHolder dialogViewHolder = initView(content, filter, activity, dialogHolder);

        final RadioButton allRadio = (RadioButton) content.findViewById(R.id.all_radio);
        // The two radios start in opposite states, mirroring the stored enabled flag.
        allRadio.setChecked(!filterEnabled);
        final RadioButton filterRadio = (RadioButton) content.findViewById(R.id.filter_radio);
        filterRadio.setChecked(filterEnabled);

        final LinearLayout filterSettings = (LinearLayout) content.findViewById(R.id.filter_settings);
        // Shared by both radios: the filter settings panel is visible only while the all radio is
        // not checked.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allRadio.isChecked()) {
                    filterSettings.setVisibility(View.GONE);
                } else {
                    filterSettings.setVisibility(View.VISIBLE);
                }
            }
        };
        allRadio.setOnClickListener(onClickListener);
        filterRadio.setOnClickListener(onClickListener);

        // Sets the starting visibility, because the click listener only runs after the user taps a
        // radio.
        if (!filterEnabled) {
            filterSettings.setVisibility(View.GONE);
        }

        final MaterialDialog dialog =
                new MaterialDialog.Builder(activity)
                        .title(R.string.filter_vocabulary)
                        .customView(content, false)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                final boolean onlyCurrentUnit = dialogViewHolder.onlyConsiderCurrentUnitCheck.isChecked();
                                final boolean considerLanguageSelection = dialogViewHolder.considerLanguageSelectionCheck.isChecked();
                                final String language1 = (String) dialogViewHolder.languageSelectionSpinner1.getSelectedItem();
                                final String language2 = (String) dialogViewHolder.languageSelectionSpinner2.getSelectedItem();
                                final boolean onlyQueryOneDirection = dialogViewHolder.onlyQueryOneDirectionCheck.isChecked();
                                // The enabled flag is saved apart from the Filter, and the Filter
                                // is saved even when all words are chosen, so those settings come
                                // back if filtering is enabled later.
                                SettingsUtil.setFilterEnabled(activity, filterRadio.isChecked());
                                SettingsUtil.setFilter(activity, new Filter(onlyCurrentUnit, considerLanguageSelection, language1, language2, onlyQueryOneDirection));
                                new AsyncTask<Void, Void, Void>(){
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        ServiceCacheSingleton.getInstance().updateFilterAndSorting(activity, false);
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        callback.filterAndSortingUpdated();
                                    }
                                }.execute();
                            }
                        })
                        .cancelable(false)
                        .build();
        dialogHolder.setDialog(dialog);
        dialog.show();
    }

    /**
     * Fills a DialogViewHolder from content and the stored filter, then wires the language
     * controls; content must be a layout that contains every id looked up here. The language
     * spinners, swap button, favorites button and one-direction checkbox share one visibility,
     * which is visible only while the consider-language checkbox is checked.
     */
    private static DialogViewHolder initView(final View content, final Filter filter, final Activity activity, final DialogHolder dialogHolder) {
        final DialogViewHolder dialogViewHolder = new DialogViewHolder();

        dialogViewHolder.onlyConsiderCurrentUnitCheck = (CheckBox) content.findViewById(R.id.only_consider_current_unit_check);
        dialogViewHolder.onlyConsiderCurrentUnitCheck.setChecked(filter.isOnlyCurrentUnit());

        dialogViewHolder.considerLanguageSelectionCheck = (CheckBox) content.findViewById(R.id.consider_language_selection_check);
        dialogViewHolder.considerLanguageSelectionCheck.setChecked(filter.isConsiderLanguageSelection());

        dialogViewHolder.languageFavoritesButton = (ImageButton) content.findViewById(R.id.language_favorites_button);
        dialogViewHolder.languageFavoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter dialog is hidden rather than dismissed while the favorites list is
                // open, so its edits survive; both callbacks below show it again.
                dialogHolder.getDialog().hide();
                GenericDialog.showLanguageCombinations(activity, new GenericDialog.LanguageCombinationsCallback() {
                    @Override
                    public void languagesSelected(String language1, String language2) {
                        // Maps each chosen language name to its index in the spinner adapter.
                        dialogViewHolder.languageSelectionSpinner1.setSelection(LanguageUtil.getSpinnerPosition(language1));
                        dialogViewHolder.languageSelectionSpinner2.setSelection(LanguageUtil.getSpinnerPosition(language2));
                        dialogHolder.getDialog().show();
                    }

                    @Override
                    public void noCombinations() {
                        Toast.makeText(activity, R.string.no_vocabulary, Toast.LENGTH_SHORT).show();
                        dialogHolder.getDialog().show();
                    }
                });
            }
        });
        // The initial visibility comes from the stored filter; the checkbox listener below updates
        // it on each click.
        int languageSettingsVisibility = filter.isConsiderLanguageSelection() ? View.VISIBLE : View.GONE;
        dialogViewHolder.languageFavoritesButton.setVisibility(languageSettingsVisibility);

        dialogViewHolder.languageSelectionSpinner1 = (Spinner) content.findViewById(R.id.language_selection_spinner_1);
        // Each spinner gets its own adapter instance from LanguageUtil.
        dialogViewHolder.languageSelectionSpinner1.setAdapter(LanguageUtil.getLanguageAdapter(activity));
        int position1 = LanguageUtil.getSpinnerPosition(filter.getLanguage1());
        dialogViewHolder.languageSelectionSpinner1.setSelection(position1);
        dialogViewHolder.languageSelectionSpinner1.setVisibility(languageSettingsVisibility);

        dialogViewHolder.languageSelectionSpinner2 = (Spinner) content.findViewById(R.id.language_selection_spinner_2);
        dialogViewHolder.languageSelectionSpinner2.setAdapter(LanguageUtil.getLanguageAdapter(activity));
        int position2 = LanguageUtil.getSpinnerPosition(filter.getLanguage2());
        dialogViewHolder.languageSelectionSpinner2.setSelection(position2);
        dialogViewHolder.languageSelectionSpinner2.setVisibility(languageSettingsVisibility);

        dialogViewHolder.swapLanguagesButton = (ImageButton) content.findViewById(R.id.swap_languages_button);
        dialogViewHolder.swapLanguagesButton.setVisibility(languageSettingsVisibility);
        dialogViewHolder.swapLanguagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the spinners by position: if they sit at 2 and 5, they end up at 5 and 2.
                int position1 = dialogViewHolder.languageSelectionSpinner1.getSelectedItemPosition();
                int position2 = dialogViewHolder.languageSelectionSpinner2.getSelectedItemPosition();
                dialogViewHolder.languageSelectionSpinner1.setSelection(position2);
                dialogViewHolder.languageSelectionSpinner2.setSelection(position1);
            }
        });

        dialogViewHolder.onlyQueryOneDirectionCheck = (CheckBox) content.findViewById(R.id.only_query_one_direction_check);
        dialogViewHolder.onlyQueryOneDirectionCheck.setChecked(filter.isOnlyQueryOneDirection());
        dialogViewHolder.onlyQueryOneDirectionCheck.setVisibility(languageSettingsVisibility);

        dialogViewHolder.considerLanguageSelectionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int visibility = dialogViewHolder.considerLanguageSelectionCheck.isChecked() ? View.VISIBLE : View.GONE;
                dialogViewHolder.languageFavoritesButton.setVisibility(visibility);
                dialogViewHolder.languageSelectionSpinner1.setVisibility(visibility);
                dialogViewHolder.languageSelectionSpinner2.setVisibility(visibility);
                dialogViewHolder.swapLanguagesButton.setVisibility(visibility);
                dialogViewHolder.onlyQueryOneDirectionCheck.setVisibility(visibility);
            }
        });
        return dialogViewHolder;
    }

    /**
     * Receives the language choices from the time-match dialog, which offers no current-unit
     * option.
     */
    public interface TimeMatchFilterCallback {
        void filterSelected(boolean considerLanguageSelection, String language1, String language2, boolean onlyQueryOneDirection);
    }

    /**
     * Reuses the word-filter layout without the current-unit option and saves nothing: on OK the
     * selections go straight to the callback.
     */
    public static void filterWordsTimeMatch(final Activity activity, final TimeMatchFilterCallback callback) {
        final Filter filter = SettingsUtil.getFilter(activity);

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_filter, null);
        // Hidden before initView, which still binds that checkbox and sets its value, although its
        // value is never read in this dialog.
        content.findViewById(R.id.only_consider_current_unit_check).setVisibility(View.GONE);

        final DialogHolder dialogHolder = new DialogHolder();
        final DialogViewHolder dialogViewHolder = initView(content, filter, activity, dialogHolder);

        final MaterialDialog dialog =
            new MaterialDialog.Builder(activity)
                .title(R.string.time_match)
                .customView(content, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        final boolean considerLanguageSelection = dialogViewHolder.considerLanguageSelectionCheck.isChecked();
                        final String language1 = (String) dialogViewHolder.languageSelectionSpinner1.getSelectedItem();
                        final String language2 = (String) dialogViewHolder.languageSelectionSpinner2.getSelectedItem();
                        final boolean onlyQueryOneDirection = dialogViewHolder.onlyQueryOneDirectionCheck.isChecked();
                        callback.filterSelected(considerLanguageSelection, language1, language2, onlyQueryOneDirection);
                    }
                })
                .cancelable(false)
                .build();
        dialogHolder.setDialog(dialog);
        dialog.show();
    }

    /**
     * References to the filter controls, filled once by initView and read later by the OK handlers
     * and listeners.
     */
    private static class DialogViewHolder {
        CheckBox onlyConsiderCurrentUnitCheck;
        CheckBox considerLanguageSelectionCheck;
        Spinner languageSelectionSpinner1;
        Spinner languageSelectionSpinner2;
        ImageButton languageFavoritesButton;
        ImageButton swapLanguagesButton;
        CheckBox onlyQueryOneDirectionCheck;
    }

    @Data
    private static class DialogHolder {
        /**
         * Null until the owning method calls setDialog after building its dialog.
         */
        private Dialog dialog;
    }

}
