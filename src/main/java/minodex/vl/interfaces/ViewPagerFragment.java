/*
 * Paging contract: move forward or back, report page count and position.
 */
package minodex.vl.interfaces;

public interface ViewPagerFragment {
    public boolean moveToNextPage();
    public boolean moveToPreviousPage();
    public int getPageCount();
    public int getCurrentPage();
}
