/*
 * Exposes the selected learning mode and a minimum vocabulary count.
 */
package minodex.vl.fragment.learning.intro.interfaces;

import minodex.vl.model.learning.GeneralMode;

public interface ModeSelection {

    GeneralMode getSelectedMode();

    int getMinVocabularyCount();

}
