/*
 * Reports whether the reading view was chosen as the learning view.
 */
package minodex.vl.fragment.learning.intro.interfaces;

public interface ViewSelection {

    boolean isReadingViewSelected();

}
