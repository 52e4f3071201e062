/*
 * Shows a licence and update-notes dialog once for each app version code and records acceptance in
 * private shared preferences. show builds a key from the version code; if that key is not yet
 * true, it opens a dialog that cannot be cancelled. OK stores the flag and dismisses the dialog,
 * while Cancel finishes the activity.
 */
package minodex.vl.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.MaterialDialog;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;

public class Eula {

    private final String EULA_PREFIX = "eula_";
    private VLActivity activity = null;

    public Eula(VLActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null if the lookup throws NameNotFoundException; the stack trace is printed and the
     * caller receives that null.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

    public void show() {
        final PackageInfo packageInfo = getPackageInfo();
        // The key depends on the version code, so version code 12 gives "eula_12"; each new
        // version shows the dialog again even after an earlier acceptance.
        final String eulaKey = EULA_PREFIX + packageInfo.versionCode;
        final SharedPreferences preferences = activity.getSharedPreferences("minodex.vl", Activity.MODE_PRIVATE);
        boolean accepted = preferences.getBoolean(eulaKey, false);
        if (!accepted) {
            String title = activity.getString(R.string.app_name) + " v" + packageInfo.versionName;
            String message = activity.getString(R.string.updates) + "\n\n";
            message += activity.getString(R.string.eula);

            MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(eulaKey, true);
                    // commit writes synchronously, so the flag is stored before the dialog is
                    // dismissed.
                    editor.commit();
                    materialDialog.dismiss();
                }

                @Override
                public void onNegative(MaterialDialog materialDialog) {
                    activity.finish();
                }
            };

            // cancelable(false) keeps back presses and outside taps from closing it, which leaves
            // OK or Cancel as the only ways out.
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .content(message)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(callback)
                    .cancelable(false)
                    .build();

            dialog.show();

        }
    }

}
