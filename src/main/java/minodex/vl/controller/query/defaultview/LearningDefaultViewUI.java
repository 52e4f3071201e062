/*
 * Screen contract for the default-view controllers: the answer field, a question refresh hook, and
 * the Activity for dialogs and keyboard.
 */
package minodex.vl.controller.query.defaultview;

import android.app.Activity;
import android.widget.EditText;

public interface LearningDefaultViewUI {

    public abstract EditText getInputField();

    public abstract void updateQuestion();

    public Activity getActivity();
}
