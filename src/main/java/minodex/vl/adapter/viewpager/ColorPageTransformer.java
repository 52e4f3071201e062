package minodex.vl.adapter.viewpager;

import android.animation.ArgbEvaluator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import minodex.vl.adapter.viewpager.interfaces.PageColor;

/**
 * While the pager is swiped, blends each page's background from its own colour to the colour of
 * the neighbour that moves in, so both pages show the same colour at every offset.
 */
public class ColorPageTransformer implements ViewPager.PageTransformer {

    private final PageColor pageColor;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorPageTransformer(PageColor pageColor) {
        this.pageColor = pageColor;
    }

    @Override
    public void transformPage(View page, float position) {
        // Each page root carries its index as tag.
        int index = (Integer) page.getTag();
        int neighbour = position < 0 ? index + 1 : index - 1;
        float fraction = Math.min(Math.abs(position), 1f);
        page.setBackgroundColor((Integer) evaluator.evaluate(fraction, pageColor.getColor(index), pageColor.getColor(neighbour)));
    }
}
