/*
 * Static helpers that build and show Material Dialogs for an activity: an imprint panel, an about
 * panel with the app version and a button to the licenses screen, and a text input prompt. Each
 * method inflates its own layout, sets it as the dialog's custom view and shows the dialog at
 * once. The input variant also returns its dialog and reports the typed text through
 * InputDialogCallback only when the positive button is pressed. That button stays disabled while
 * the field is empty.
 */
package minodex.vl.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

import minodex.vl.R;
import minodex.vl.activity.LicensesActivity;
import minodex.vl.databinding.DialogInputBinding;
import minodex.vl.util.KeyboardUtil;

public class DialogUtil {
    public static void showImprintDialog(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent, because MaterialDialog attaches it as its custom view; false
        // for the scroll-view flag means the layout itself decides how it scrolls.
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.dialog_imprint, null);

        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.imprint)
                .customView(content, false)
                .build();
        dialog.show();
    }

    public static void showAboutDialog(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.dialog_about, null);
        TextView versionNameView = (TextView) content.findViewById(R.id.version_name_view);
        try {
            // Flag 0 requests no extra package details, since only versionName is read; if the
            // lookup throws, the view keeps its layout text and the dialog is still shown.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = pInfo.versionName;
            versionNameView.setText(activity.getResources().getString(R.string.version) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView developerView = (TextView) content.findViewById(R.id.developer_view);
        developerView.setText(activity.getResources().getString(R.string.developer) + ": Alex Muster");

        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .icon(activity.getResources().getDrawable(R.mipmap.ic_launcher))
                .title(activity.getResources().getString(R.string.about))
                .customView(content, false)
                .positiveText(android.R.string.ok)
                .neutralText(R.string.software_licenses)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // The neutral button starts the licenses screen from the calling activity.
                        Intent intent = new Intent(activity, LicensesActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Uses plain text without suggestions as the input type. hintTextId and preText may be null,
     * which leaves the hint or text from the layout.
     */
    public static MaterialDialog showInputDialog(Activity activity, int titleId, int positiveTextId, final InputDialogCallback inputDialogCallback, Integer hintTextId, String preText) {
        return DialogUtil.showInputDialog(activity, titleId, positiveTextId, inputDialogCallback, hintTextId, preText, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Builds the prompt on a data-bound layout whose EditText is input. The dialog is not
     * cancelable, so it closes only through its positive or negative button. The callback runs
     * only on positive and receives the current text, which is never empty because the button is
     * disabled for empty text. Returns the shown dialog so the caller can dismiss it.
     */
    public static MaterialDialog showInputDialog(Activity activity, int titleId, int positiveTextId, final InputDialogCallback inputDialogCallback, Integer hintTextId, String preText, int inputType) {
        final DialogInputBinding dialogInputBinding = DialogInputBinding.inflate(activity.getLayoutInflater());
        if (hintTextId != null) {
            dialogInputBinding.input.setHint(hintTextId);
        }
        if (preText != null) {
            dialogInputBinding.input.setText(preText);
        }
        dialogInputBinding.input.setInputType(inputType);
        MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                .title(titleId)
                .customView(dialogInputBinding.getRoot(), false)
                .positiveText(positiveTextId)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog1, which1) -> inputDialogCallback.onInput(dialogInputBinding.input.getText().toString()))
                .cancelable(false)
                .build();
        // The button exists once build() has run, so the watcher can toggle it before the dialog
        // is shown.
        final MDButton positiveButton = materialDialog.getActionButton(DialogAction.POSITIVE);
        dialogInputBinding.input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean enabled = s != null && s.length() > 0;
                positiveButton.setEnabled(enabled); // disable / enable positive button
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is added after setText, so it never saw preText and only reacts to later
        // edits; the starting state is set here instead: preText "abc" enables the button, while
        // null or "" leaves it disabled.
        positiveButton.setEnabled(preText != null && !preText.isEmpty()); // set initial value

        dialogInputBinding.input.requestFocus();
        materialDialog.show();
        // Runs after requestFocus and show, so the input holds focus in a visible window when the
        // keyboard is requested.
        KeyboardUtil.showKeyboard(activity, dialogInputBinding.input);
        return materialDialog;
    }

    /**
     * Receives the field's text when the positive button is pressed.
     */
    public interface InputDialogCallback {
        void onInput(String input);
    }
}
