/*
 * Lets the learner judge an answer that did not match the stored one exactly, in a dialog that
 * cannot be dismissed without choosing. The positive button calls the caller's
 * CheckCallback.correct and the negative button calls incorrect, so the caller decides how the
 * verdict changes the query. An empty given answer changes the wording to a yes/no question that
 * shows only the correct answer.
 */
package minodex.vl.controller.query.defaultview;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;

public class CheckDialogUtil {

    /**
     * Contract between the dialog and a query controller; exactly one method runs per button
     * press.
     */
    public interface CheckCallback {
        public abstract void correct();

        public abstract void incorrect();
    }

    public static void showDialog(Activity activity, String correctAnswer, String givenAnswer, CheckCallback callback) {
        String messageTitle = activity.getResources().getString(R.string.please_check_whether_your_answer_was_correct);
        // The correct answer goes on the first line and the learner's text below it, e.g. correct
        // "Haus", given "Hause" gives "Haus\n<your answer>: Hause".
        String messageContent = correctAnswer + "\n" + activity.getResources().getString(R.string.your_answer) + ": " + givenAnswer;
        String positiveButton = activity.getResources().getString(R.string.correct_question_mark);
        String negativeButton = activity.getResources().getString(R.string.incorrect_question_mark);

        // givenAnswer must not be null here, since isEmpty is called on it directly.
        if (givenAnswer.isEmpty()) {
            messageTitle = activity.getResources().getString(R.string.did_you_know_the_answer_question_mark);
            messageContent = correctAnswer;
            positiveButton = activity.getResources().getString(R.string.yes);
            negativeButton = activity.getResources().getString(R.string.no);
        }

        // cancelable(false) stops back presses and outside taps from closing the dialog, so the
        // query only moves on through one of the two callbacks.
        new MaterialDialog.Builder(activity)
                .title(messageTitle)
                .content(messageContent)
                .positiveText(positiveButton)
                .negativeText(negativeButton)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        callback.correct();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        callback.incorrect();
                    }
                })
                .cancelable(false)
                .build()
                .show();
    }
}
