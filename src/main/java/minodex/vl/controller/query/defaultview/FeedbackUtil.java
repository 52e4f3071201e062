/*
 * Shows a green, non-cancelable confirmation dialog for an exactly matching answer. The question
 * is the title and the answer is the content, both in large white text. Its single OK button calls
 * Callback.ok, which is the caller's only way to continue.
 */
package minodex.vl.controller.query.defaultview;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;

public class FeedbackUtil {

    public interface Callback {
        public abstract void ok();
    }

    public static void showDialog(Activity activity, String question, String correctAnswer, Callback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .titleColorRes(R.color.white)
                .contentColorRes(R.color.white)
                .backgroundColorRes(R.color.green)
                .positiveColorRes(R.color.white)
                .buttonRippleColorRes(R.color.primaryColor)
                .title(question)
                .content(correctAnswer)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    callback.ok();
                                }
                            }
                )
                .cancelable(false)
                .build();

        // Text sizes are set after build(), once the views exist, and before show().
        // TextView.setTextSize(float) takes sp units.
        dialog.getTitleView().setTextSize(30);
        dialog.getContentView().setTextSize(30);
        dialog.show();
    }

}
