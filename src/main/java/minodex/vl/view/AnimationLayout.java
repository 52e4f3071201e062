/*
 * A LinearLayout that loads a slide-down and a slide-up animation from resources when it is built,
 * so callers can play either on the layout itself with slideDown() or slideUp(). Each constructor
 * stores the context before calling init(), which needs it to load the animations.
 */
package minodex.vl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import minodex.vl.R;

public class AnimationLayout extends LinearLayout {

    private Context context;
    private Animation slideDownAnimation;
    private Animation slideUpAnimation;

    public AnimationLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Public, so calling it again loads fresh instances of both animations and replaces the
     * earlier ones.
     */
    public void init() {
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public void slideDown() {
        startAnimation(slideDownAnimation);
    }

    public void slideUp() {
        startAnimation(slideUpAnimation);
    }
}
