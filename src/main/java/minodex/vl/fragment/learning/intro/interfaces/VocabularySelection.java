/*
 * Reports whether a collection is selected, and the selected collection or library name.
 */
package minodex.vl.fragment.learning.intro.interfaces;

public interface VocabularySelection {

    boolean isCollectionSelected();

    String getNameOfSelectedCollectionOrLibrary();

}
