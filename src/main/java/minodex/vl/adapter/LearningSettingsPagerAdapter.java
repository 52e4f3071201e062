/*
 * Supplies a ViewPager with four setup pages for a learning session, in this order: vocabulary
 * selection, vocabulary filter, view selection and mode selection. Each page is created with its
 * color from PageColor and its index. Fragments are cached in fields so the getters can hand
 * callers each page as its selection interface. instantiateItem overwrites the cache with whatever
 * the FragmentPagerAdapter returns. After recreation that is the restored fragment rather than one
 * built by getItem, so the getters point at the pages actually shown.
 */
package minodex.vl.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import minodex.vl.adapter.viewpager.interfaces.PageColor;
import minodex.vl.fragment.learning.intro.ModeSelectionFragment;
import minodex.vl.fragment.learning.intro.ViewSelectionFragment;
import minodex.vl.fragment.learning.intro.VocabularyFilterFragment;
import minodex.vl.fragment.learning.intro.VocabularySelectionFragment;
import minodex.vl.fragment.learning.intro.interfaces.ModeSelection;
import minodex.vl.fragment.learning.intro.interfaces.ViewSelection;
import minodex.vl.fragment.learning.intro.interfaces.VocabularyFilter;
import minodex.vl.fragment.learning.intro.interfaces.VocabularySelection;

public class LearningSettingsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases handled in getItem and instantiateItem.
     */
    public static final int FRAGMENT_COUNT = 4;

    private Fragment vokabelauswahl;
    private Fragment vokabelfilter;
    private Fragment modusauswahl;
    private Fragment ansichtauswahl;

    private PageColor pageColor;

    public LearningSettingsPagerAdapter(FragmentManager fm, PageColor pageColor) {
        super(fm);
        this.pageColor = pageColor;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                if (vokabelauswahl == null) {
                    // The color index and the page index are both the position. Position 2 is the
                    // view page and position 3 the mode page, which is not the order the fields
                    // are declared in.
                    vokabelauswahl = VocabularySelectionFragment.newInstance(pageColor.getColor(0), 0);
                }
                return vokabelauswahl;

            case 1:
                if (vokabelfilter == null) {
                    vokabelfilter = VocabularyFilterFragment.newInstance(pageColor.getColor(1), 1);
                }
                return vokabelfilter;

            case 2:
                if (ansichtauswahl == null) {
                    ansichtauswahl = ViewSelectionFragment.newInstance(pageColor.getColor(2), 2);
                }
                return ansichtauswahl;

            case 3:
                if (modusauswahl == null) {
                    modusauswahl = ModeSelectionFragment.newInstance(pageColor.getColor(3), 3);
                }
                return modusauswahl;

            default:
                // Not reached while getCount returns 4.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call reuses an existing fragment of the FragmentManager for this position when
        // one exists, and otherwise calls getItem.
        Object object = super.instantiateItem(container, position);
        switch(position){
            case 0:
                // These casts require the fragment at each position to be exactly that class, as
                // getItem creates it.
                vokabelauswahl = (VocabularySelectionFragment) object;
                break;

            case 1:
                vokabelfilter = (VocabularyFilterFragment) object;
                break;

            case 2:
                ansichtauswahl = (ViewSelectionFragment) object;
                break;

            case 3:
                modusauswahl = (ModeSelectionFragment) object;
                break;
        }
        return object;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    public VocabularySelection getVocabularySelection(){
        // Returns null until page 0 has been created or restored. The cast requires the fragment
        // to implement VocabularySelection.
        return (VocabularySelection) vokabelauswahl;
    }

    public VocabularyFilter getVocabularyFilter(){
        return (VocabularyFilter) vokabelfilter;
    }

    public ViewSelection getViewSelection(){
        return (ViewSelection) ansichtauswahl;
    }

    public ModeSelection getModeSelection(){
        return (ModeSelection) modusauswahl;
    }
}
