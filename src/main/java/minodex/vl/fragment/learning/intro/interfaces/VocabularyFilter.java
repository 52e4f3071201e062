/*
 * Exposes the vocabulary filter choices: an on/off switch, selected rank values, and an optional
 * language pair with learning direction.
 */
package minodex.vl.fragment.learning.intro.interfaces;

import minodex.vl.controller.query.LearningDirection;

public interface VocabularyFilter {

    boolean isFilterEnabled();

    int[] getSelectedRanks();

    boolean considerLanguageSelection();

    LearningDirection getLearningDirection();

    String getSelectedLanguage1();

    String getSelectedLanguage2();

}
