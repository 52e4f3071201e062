package minodex.vl.adapter.viewpager.interfaces;

/**
 * Gives the background colour of each page of a pager.
 */
public interface PageColor {
    public int getColor(int position);
}
