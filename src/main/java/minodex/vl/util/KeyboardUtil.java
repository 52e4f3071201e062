/*
 * Shows the soft keyboard for an EditText 50 ms later by posting showSoftInput to the view's
 * queue; SHOW_IMPLICIT marks the request as not explicitly made by the user.
 */
package minodex.vl.util;

import android.app.Activity;
import android.app.Service;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	public static void showKeyboard(final Activity activity, final EditText editText) {
		final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
		final int DELAY = 50;
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, DELAY);
	}
}
