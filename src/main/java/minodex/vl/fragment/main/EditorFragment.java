/*
 * Shows the user's words as a searchable list with a rank diagram, and lets the user select words
 * to edit, move or delete them through a contextual action bar. Every refresh goes through
 * updateRecyclerViewAndRankDiagramView, which reads words from ServiceCacheSingleton, applies the
 * search term and pushes the result to the adapter and the diagram. The radio clicks, the search
 * button, clearing the search field, the dialog callbacks and onResume all trigger it. mActionMode
 * marks whether selection mode is active, and every refresh ends that mode. The base class calls
 * setListeners and unsetListeners on start and stop, so the view binding must exist whenever they
 * run.
 */
package minodex.vl.fragment.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.DividerItemDecoration;
import minodex.vl.adapter.recyclerview.VocabularyRecyclerAdapter;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.databinding.FragmentEditorBinding;
import minodex.vl.dialog.FilterDialog;
import minodex.vl.dialog.GenericDialog;
import minodex.vl.dialog.SortingDialog;
import minodex.vl.dialog.WordDialog;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

public class EditorFragment extends FabFragment implements View.OnClickListener, TextWatcher, VocabularyRecyclerAdapter.OnItemClickListener, FilterDialog.FilterCallback, SortingDialog.SortingCallback, WordDialog.EditingCallback {

    /**
     * Fetched from the activity and cache singletons in onCreateView, not passed in.
     */
    VLActivity activity;
    ServiceCacheSingleton serviceCacheSingleton;
    VocabularyRecyclerAdapter adapter;
    /**
     * Non-null exactly while the contextual bar is shown: set in onItemLongClicked, cleared in
     * onDestroyActionMode; clicks and refreshes branch on it.
     */
    ActionMode mActionMode;
    private FragmentEditorBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView");
        binding = FragmentEditorBinding.inflate(inflater, container, false);
        activity = VLActivity.getInstance();
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();
        binding.wordRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.wordRecyclerView.addItemDecoration(new DividerItemDecoration(activity));
        // The adapter starts empty and is first filled by the refresh in initViewsOnResume.
        adapter = new VocabularyRecyclerAdapter(activity, new ArrayList<>(), this);
        binding.wordRecyclerView.setAdapter(adapter);
        // The radios must match the saved setting before onResume, because the refresh decides
        // between all words and filtered words from allRadio's checked state.
        initViewsOnce();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references, so code that touches binding or adapter may run only
        // between onCreateView and onDestroyView.
        binding = null;
        adapter = null;
    }

    public void initViewsOnce() {
        boolean filterEnabled = SettingsUtil.getFilterEnabled(activity);
        binding.filterWrapper.allRadio.setChecked(!filterEnabled);
        binding.filterWrapper.filterRadio.setChecked(filterEnabled);
        // INVISIBLE, not GONE, so the button keeps its space and the radio row does not shift when
        // it toggles.
        binding.filterWrapper.filterButton.setVisibility(filterEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setListeners() {
        Timber.v("setListeners");
        binding.searchInput.addTextChangedListener(this);
        binding.filterWrapper.allRadio.setOnClickListener(this);
        binding.filterWrapper.filterRadio.setOnClickListener(this);
        binding.filterWrapper.filterButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
    }

    @Override
    public void unsetListeners() {
        binding.searchInput.removeTextChangedListener(this);
        binding.filterWrapper.allRadio.setOnClickListener(null);
        binding.filterWrapper.filterRadio.setOnClickListener(null);
        binding.filterWrapper.filterButton.setOnClickListener(null);
        binding.searchButton.setOnClickListener(null);
        // Finishing the mode runs onDestroyActionMode, which unlocks the drawer and clears the
        // selection before the fragment stops.
        if (mActionMode != null) mActionMode.finish();

    }

    @Override
    public void initViewsOnResume() {
        updateRecyclerViewAndRankDiagramView();
    }

    @Override
    public void fabClicked() {
        // The sort dialog reports back through sortingUpdated, which refreshes the list.
        SortingDialog.sortWords(activity, this);
    }

    @Override
    public boolean isFabVisible() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(binding.filterWrapper.allRadio)) {
            // After a click on allRadio it is checked, so the stored filter flag becomes false;
            // the filterRadio branch stores true the same way.
            SettingsUtil.setFilterEnabled(activity, !binding.filterWrapper.allRadio.isChecked());
            binding.filterWrapper.filterButton.setVisibility(View.INVISIBLE);
            activity.updateActionBar();
            updateRecyclerViewAndRankDiagramView();
        } else if (view.equals(binding.filterWrapper.filterRadio)) {
            SettingsUtil.setFilterEnabled(activity, binding.filterWrapper.filterRadio.isChecked());
            binding.filterWrapper.filterButton.setVisibility(View.VISIBLE);
            activity.updateActionBar();
            updateRecyclerViewAndRankDiagramView();
        } else if (view.equals(binding.filterWrapper.filterButton)) {
            FilterDialog.filterWords(activity, this);
        } else if (view.equals(binding.searchButton)) {
            // Typing alone does not filter; the typed term only takes effect through this button
            // or when the field is cleared.
            hideKeyboard();
            updateRecyclerViewAndRankDiagramView();
        }
    }

    /**
     * Drives the contextual bar; it starts with the one-element menu because a long press always
     * selects exactly one word.
     */
    private final ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.editor_fragment_cab_one_element, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle(getString(R.string.selection));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The drawer is unlocked as soon as any action is picked; onDestroyActionMode unlocks
            // it again when the mode ends.
            activity.unlockNavigationDrawer();
            List<Word> selectedWords = adapter.getSelectedWords();
            // The count is taken now because the plural strings and branches below run later,
            // after the posted dialog returns.
            int size = selectedWords.size();
            Resources resources = activity.getResources();
            switch (item.getItemId()) {
                case R.id.edit_selected_word_item:
                    // Posted to the main looper, so the dialog opens after this menu callback
                    // returns; with any count other than one the mode just ends.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (size == 1)
                            WordDialog.editWord(activity, serviceCacheSingleton, selectedWords.get(0), EditorFragment.this);
                        mode.finish();
                    });
                    return true;
                case R.id.move_selected_words_item:
                    // The unit list also offers archived units; each word is reassigned and saved
                    // one at a time.
                    new Handler(Looper.getMainLooper()).post(() -> GenericDialog.chooseUnitAlsoFromArchivedUnits(activity, R.string.move_to, new GenericDialog.ChooseUnitCallback() {
                        @Override
                        public void unitChosen(String unitName) {
                            Unit selectedUnit = serviceCacheSingleton.getUnit(unitName);
                            try {
                                // A write failure stops the loop at that word; words saved before
                                // it keep their new unit, but the toast reports failure for the
                                // whole selection.
                                for (Word word : selectedWords) {
                                    word.setUnit(selectedUnit);
                                    serviceCacheSingleton.updateWord(word);
                                }
                                updateRecyclerViewAndRankDiagramView();
                                Toast.makeText(activity, resources.getQuantityString(R.plurals.the_words_were_moved, size), Toast.LENGTH_SHORT).show();
                            } catch (DatabaseWriteAccessException e) {
                                Timber.e(e, "Verschieben von Vokabel");
                                Toast.makeText(activity, resources.getQuantityString(R.plurals.the_words_could_not_be_moved, size), Toast.LENGTH_SHORT).show();
                            }
                            mode.finish();
                        }

                        @Override
                        public void noUnitChosen() {
                            mode.finish();
                        }
                    }));
                    return true;
                case R.id.delete_selected_words_item:
                    // The confirmation cannot be dismissed by tapping outside, so only the two
                    // buttons close it, and each of them ends the mode.
                    new Handler(Looper.getMainLooper()).post(() -> new MaterialDialog.Builder(activity)
                            .title(resources.getQuantityString(R.plurals.delete_words, size))
                            .content(resources.getQuantityString(R.plurals.do_you_really_want_to_delete_the_selected_words, size))
                            .positiveText(R.string.delete)
                            .negativeText(android.R.string.cancel)
                            .onPositive((dialog1, action) -> {
                                try {
                                    // A single word goes through deleteWord and any larger
                                    // selection through deleteWords in one call.
                                    if (size == 1) serviceCacheSingleton.deleteWord(selectedWords.get(0));
                                    else serviceCacheSingleton.deleteWords(selectedWords);
                                    updateRecyclerViewAndRankDiagramView();
                                    Toast.makeText(activity, resources.getQuantityString(R.plurals.the_words_were_deleted, size), Toast.LENGTH_SHORT).show();
                                } catch (DatabaseWriteAccessException e) {
                                    Timber.e(e, "Löschen von Vokabeln");
                                    Toast.makeText(activity, resources.getQuantityString(R.plurals.the_words_could_not_be_deleted, size), Toast.LENGTH_SHORT).show();
                                }
                                mode.finish();
                            })
                            .onNegative((dialog1, action) -> mode.finish())
                            .cancelable(false)
                            .show());
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends; nulling mActionMode lets the next long press start a
            // fresh mode, and clearSelection removes the highlights.
            activity.unlockNavigationDrawer();
            mActionMode = null;
            adapter.clearSelection();
        }
    };

    @Override
    public boolean onItemLongClicked(int position) {
        // Returns false while a mode is active, so a second long press starts no second mode.
        if (mActionMode != null) return false;
        activity.lockNavigationDrawer();
        // The mode must exist before toggleSelection, which sets its subtitle and menu.
        mActionMode = activity.startSupportActionMode(mActionModeCallback);
        toggleSelection(position);
        return true;
    }

    @Override
    public void onItemClicked(int position) {
        // Outside selection mode a plain tap does nothing here.
        if (mActionMode != null) {
            toggleSelection(position);
        }
    }

    private void toggleSelection(int position) {
        // The count before and after the toggle decides whether the menu must be swapped.
        int previouslySelectedWordCount = adapter.getSelectedWordCount();
        adapter.toggleSelection(position);
        int currentlySelectedWordCount = adapter.getSelectedWordCount();
        // Deselecting the last word ends selection mode instead of showing an empty bar.
        if (currentlySelectedWordCount < 1) {
            mActionMode.finish();
        } else {
            mActionMode.setSubtitle(currentlySelectedWordCount == 1 ? getString(R.string.one_word) : getString(R.string.xxx_words, currentlySelectedWordCount));
            // Going from 1 to 2 words sets only the multiple menu, and going from 2 to 1 sets only
            // the single menu. Going from 0 to 1 on the first long press sets neither, because
            // onCreateActionMode already inflated the single menu. Going from 2 to 3 also sets
            // neither, so the multiple menu stays.
            boolean setUpSingleMenu = previouslySelectedWordCount > 0 && currentlySelectedWordCount == 1;
            boolean setUpMultipleMenu = previouslySelectedWordCount == 1;
            if (setUpSingleMenu || setUpMultipleMenu) {
                MenuInflater menuInflater = mActionMode.getMenuInflater();
                // The menu is cleared first so the new items replace the old ones instead of
                // adding to them.
                mActionMode.getMenu().clear();
                if (setUpMultipleMenu)
                    menuInflater.inflate(R.menu.editor_fragment_cab_multiple_elements, mActionMode.getMenu());
                if (setUpSingleMenu)
                    menuInflater.inflate(R.menu.editor_fragment_cab_one_element, mActionMode.getMenu());
            }
        }
    }

    public void updateRecyclerViewAndRankDiagramView() {
        // Ends any selection first, since positions in the new list no longer match the selected
        // rows.
        if (mActionMode != null) mActionMode.finish();
        List<Word> words;
        if (binding.filterWrapper.allRadio.isChecked())
            words = serviceCacheSingleton.getNotArchivedWords();
        else
            words = serviceCacheSingleton.getFilteredWords();

        // Search is a case-insensitive substring match on translation meanings: "HOU" matches a
        // word with meaning "House". The break adds each word only once, and an empty term keeps
        // the list unchanged.
        String searchTerm = binding.searchInput.getText().toString().toLowerCase();
        if (!searchTerm.isEmpty()) {
            List<Word> searchedWords = new ArrayList<>();
            for (Word word : words) {
                for (Translation translation : word.getTranslations()) {
                    if (translation.getMeaning().toLowerCase().contains(searchTerm)) {
                        searchedWords.add(word);
                        break;
                    }
                }
            }
            words = searchedWords;
        }

        adapter.updateData(words);
        // The diagram gets the same list as the adapter, and invalidate forces it to redraw with
        // the new data.
        binding.rankDiagramView.setVokabeln(words);
        binding.rankDiagramView.invalidate();
    }


    // TextWatcher implementation

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only an emptied field refreshes here, which restores the unsearched list; a non-empty
        // edit waits for the search button.
        if (binding.searchInput.getText().toString().isEmpty()) {
            hideKeyboard();
            updateRecyclerViewAndRankDiagramView();
        }
    }

    // FilterCallback implementation

    @Override
    public void filterAndSortingUpdated() {
        // The filter, sorting and editing callbacks all use the same full refresh, so each
        // dialog's change shows at once.
        updateRecyclerViewAndRankDiagramView();
    }

    // SortingCallback implementation

    @Override
    public void sortingUpdated() {
        updateRecyclerViewAndRankDiagramView();
    }

    // EditingCallback implementation

    @Override
    public void wordUpdated() {
        updateRecyclerViewAndRankDiagramView();
    }
}
