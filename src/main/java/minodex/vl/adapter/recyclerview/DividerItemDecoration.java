/*
 * Draws a drawable as a divider between RecyclerView rows. getItemOffsets reserves the drawable's
 * intrinsic height above every row except adapter position 0. onDraw paints the drawable into that
 * gap below each attached child except the last, spanning the width inside the list's padding.
 */
package minodex.vl.adapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import minodex.vl.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    private Drawable divider;

    public DividerItemDecoration(Context context){
        this.divider = ContextCompat.getDrawable(context,R.drawable.divider);
    }

    public DividerItemDecoration(Drawable drawable){
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first adapter item keeps whatever offset the super call set, so no gap opens at the
        // top.
        if(parent.getChildAdapterPosition(view) == 0){
            // No divider above the first item
            return;
        }
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth()-parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Loops over attached children, not adapter items, and stops before the last one, so
        // nothing is drawn below the final visible row.
        for(int i=0; i<childCount-1; i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // For example, a child bottom of 200, a bottom margin of 8 and a divider height of 2
            // give bounds from 208 to 210, inside the gap reserved above the next row.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right ,bottom);
            divider.draw(canvas);
        }
    }
}
