/*
 * Hosts a pager of learning-settings pages and turns their selections into one LearningSettings
 * handed to the host. A page-change listener hides the navigation buttons while the user drags and
 * sets them for the settled page once scrolling is idle; onResume sets them too. Back, forward and
 * ok all go through onClick, and ok reads the four selection pages from the adapter. Page colours
 * come from theme attributes in onCreate and are served by position to the page transformer. The
 * binding and adapter exist only between onCreateView and onDestroyView.
 */
package minodex.vl.fragment.learning;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import minodex.vl.R;
import minodex.vl.adapter.LearningSettingsPagerAdapter;
import minodex.vl.adapter.viewpager.ColorPageTransformer;
import minodex.vl.adapter.viewpager.interfaces.PageColor;
import minodex.vl.databinding.FragmentLearningIntroBinding;
import minodex.vl.fragment.CallbackFragment;
import minodex.vl.fragment.learning.intro.interfaces.ModeSelection;
import minodex.vl.fragment.learning.intro.interfaces.ViewSelection;
import minodex.vl.fragment.learning.intro.interfaces.VocabularyFilter;
import minodex.vl.fragment.learning.intro.interfaces.VocabularySelection;
import minodex.vl.interfaces.ViewPagerFragment;
import minodex.vl.model.learning.LearningSettings;
import minodex.vl.util.AttributeUtil;

public class LearningIntroFragment extends CallbackFragment<LearningIntroFragment.LearningIntroCallback>
        implements ViewPagerFragment, PageColor, View.OnClickListener {

    private FragmentLearningIntroBinding binding;

    private LearningSettingsPagerAdapter adapter;


    /**
     * Colours for pages 0 to 3, set in onCreate; they stay 0 when no context was available then.
     */
    private int learningIntroPageColor1;
    private int learningIntroPageColor2;
    private int learningIntroPageColor3;
    private int learningIntroPageColor4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getContext is null while detached, so the colours are read only when it exists.
        Context context = getContext();
        if (context != null) {
            learningIntroPageColor1 = AttributeUtil.getColor(context, R.attr.learning_intro_page_color_1);
            learningIntroPageColor2 = AttributeUtil.getColor(context, R.attr.learning_intro_page_color_2);
            learningIntroPageColor3 = AttributeUtil.getColor(context, R.attr.learning_intro_page_color_3);
            learningIntroPageColor4 = AttributeUtil.getColor(context, R.attr.learning_intro_page_color_4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearningIntroBinding.inflate(inflater, container, false);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = new LearningSettingsPagerAdapter(getChildFragmentManager(), this);

        // A limit of the page count keeps every page alive, so selections on other pages are not
        // discarded while swiping.
        binding.viewPager.setOffscreenPageLimit(LearningSettingsPagerAdapter.FRAGMENT_COUNT);

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging hides all three buttons; settling leaves them hidden, and only idle
                // shows the set that fits the page now current.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        hideButtons();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        showCorrectButtons();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // This fragment is the PageColor source the transformer asks for colours by position.
        binding.viewPager.setPageTransformer(false, new ColorPageTransformer(this));

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are set here and removed in onStop, so clicks are handled only while started.
        binding.backButton.setOnClickListener(this);
        binding.forwardButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The scroll listener reacts only to state changes, so the buttons are set here for
        // whatever page is current on resume.
        showCorrectButtons();
    }

    @Override
    public void onStop() {
        binding.backButton.setOnClickListener(null);
        binding.forwardButton.setOnClickListener(null);
        binding.okButton.setOnClickListener(null);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, methods that touch binding, such as showCorrectButtons or getCurrentPage,
        // throw NullPointerException until a new view is created.
        binding = null;
        adapter = null;
    }


    public void hideButtons() {
        binding.backButton.setVisibility(View.GONE);
        binding.forwardButton.setVisibility(View.GONE);
        binding.okButton.setVisibility(View.GONE);
    }

    /**
     * Back hides on page 0 and forward gives way to ok on the last page; with four pages, page 0
     * shows forward only, pages 1 and 2 show back and forward, and page 3 shows back and ok.
     */
    public void showCorrectButtons() {
        // back button
        if (firstPageShown()) {
            binding.backButton.setVisibility(View.GONE);
        } else {
            binding.backButton.setVisibility(View.VISIBLE);
        }

        // forward and ok button
        if (lastPageShown()) {
            binding.forwardButton.setVisibility(View.GONE);
            binding.okButton.setVisibility(View.VISIBLE);
        } else {
            binding.forwardButton.setVisibility(View.VISIBLE);
            binding.okButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched against the bound views; clicks on any other view do nothing.
        if (v.equals(binding.backButton)) {
            moveToPreviousPage();
        } else if (v.equals(binding.forwardButton)) {
            moveToNextPage();
        } else if (v.equals(binding.okButton)) {
            // get fragments with their data
            VocabularySelection vocabularySelection = adapter.getVocabularySelection();
            // The pages are read when ok is pressed, so the settings hold whatever each page shows
            // at that moment.
            VocabularyFilter vocabularyFilter = adapter.getVocabularyFilter();
            ViewSelection viewSelection = adapter.getViewSelection();
            ModeSelection modeSelection = adapter.getModeSelection();

            // build the learning settings from the fragment data
            LearningSettings learningSettings = new LearningSettings(
                    vocabularySelection.isCollectionSelected(),
                    vocabularySelection.getNameOfSelectedCollectionOrLibrary(),

                    vocabularyFilter.isFilterEnabled(),
                    vocabularyFilter.getSelectedRanks(),
                    vocabularyFilter.considerLanguageSelection(),
                    vocabularyFilter.getSelectedLanguage1(),
                    vocabularyFilter.getSelectedLanguage2(),
                    vocabularyFilter.getLearningDirection(),

                    viewSelection.isReadingViewSelected(),

                    modeSelection.getSelectedMode(),
                    modeSelection.getMinVocabularyCount()
            );

            // pass the learning settings to the callback
            callback.prepareLearning(learningSettings);
        }
    }


    @Override
    public int getCurrentPage() {
        return binding.viewPager.getCurrentItem();
    }

    @Override
    public int getPageCount() {
        // Must match the cases in getColor.
        return LearningSettingsPagerAdapter.FRAGMENT_COUNT;
    }

    /**
     * Both page checks read the pager's zero-based current item, so they need a live binding.
     */
    public boolean firstPageShown() {
        return binding.viewPager.getCurrentItem() == 0;
    }

    public boolean lastPageShown() {
        // With a page count of four, index 3 is the last page.
        return binding.viewPager.getCurrentItem() == getPageCount() - 1;
    }

    @Override
    public boolean moveToNextPage() {
        // Returns false and stays put on the last page; otherwise scrolls one page forward with
        // animation.
        if (!lastPageShown()) {
            binding.viewPager.setCurrentItem(getCurrentPage() + 1, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean moveToPreviousPage() {
        // Mirrors moveToNextPage: false on page 0, else one animated step back.
        if (!firstPageShown()) {
            binding.viewPager.setCurrentItem(getCurrentPage() - 1, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getColor(int position) {
        // Positions 0 to 3 map to the theme colours; any other position falls back to blue, so
        // pages beyond the fourth would be blue.
        switch (position) {
            case 0:
                return learningIntroPageColor1;
            case 1:
                return learningIntroPageColor2;
            case 2:
                return learningIntroPageColor3;
            case 3:
                return learningIntroPageColor4;
            default:
                return Color.BLUE;
        }
    }


    /**
     * The host activity must implement this; prepareLearning is called once per ok press with the
     * built settings.
     */
    public interface LearningIntroCallback {
        // user completed the learning settings
        void prepareLearning(LearningSettings learningSettings);
    }
}
