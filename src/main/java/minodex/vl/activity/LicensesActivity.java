/*
 * Shows library credits. Each button opens its project page through an external VIEW intent, and
 * four text views are filled with license texts read from bundled asset files. The files load in
 * order inside one try block. An IOException on one leaves that view and every later one without
 * text and only logs the error.
 */
package minodex.vl.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import minodex.vl.databinding.ActivityLicensesBinding;
import minodex.vl.preferences.SettingsUtil;

public class LicensesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(SettingsUtil.getThemeStyle(this));
        ActivityLicensesBinding activityLicensesBinding = ActivityLicensesBinding.inflate(getLayoutInflater());
        setContentView(activityLicensesBinding.getRoot());

        setSupportActionBar(activityLicensesBinding.appBar.getRoot());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activityLicensesBinding.jodaTimeButton.setOnClickListener(v -> openUrl("http://www.joda.org/joda-time/"));
        activityLicensesBinding.opencsvButton.setOnClickListener(v -> openUrl("http://opencsv.sourceforge.net/"));
        activityLicensesBinding.gsonButton.setOnClickListener(v -> openUrl("https://github.com/google/gson"));
        activityLicensesBinding.rxjavaButton.setOnClickListener(v -> openUrl("https://github.com/ReactiveX/RxJava"));
        activityLicensesBinding.rxandroidButton.setOnClickListener(v -> openUrl("https://github.com/ReactiveX/RxAndroid"));
        activityLicensesBinding.timberButton.setOnClickListener(v -> openUrl("https://github.com/JakeWharton/timber"));
        activityLicensesBinding.tickerButton.setOnClickListener(v -> openUrl("https://github.com/robinhood/ticker"));
        activityLicensesBinding.projectLombokButton.setOnClickListener(v -> openUrl("https://projectlombok.org/"));
        activityLicensesBinding.materialDialogsButton.setOnClickListener(v -> openUrl("https://github.com/afollestad/material-dialogs"));
        activityLicensesBinding.juniversalchardetButton.setOnClickListener(v -> openUrl("https://github.com/albfernandez/juniversalchardet"));
        activityLicensesBinding.ormLiteButton.setOnClickListener(v -> openUrl("http://ormlite.com/"));

        try {
            // One try block covers all four loads, so the first failure skips the remaining files.
            setLicenseText("ormlite_license.txt", activityLicensesBinding.ormLiteTextView);
            setLicenseText("copy_of_apache_license.txt", activityLicensesBinding.apacheTextView);
            setLicenseText("copy_of_mit_license.txt", activityLicensesBinding.mitTextView);
            setLicenseText("copy_of_mpl_1.1_license.txt", activityLicensesBinding.mpl11TextView);
        } catch (IOException e) {
            Log.e("LizenzenActivity", e.toString());
        }
    }

    /**
     * Throws IOException when the asset is missing or cannot be read, leaving the text view
     * unchanged.
     */
    public void setLicenseText(String filename, TextView textView) throws IOException {
        InputStream input;

        input = getAssets().open(filename);

        // The buffer is sized from available() and filled by a single read call, relying on the
        // asset stream to deliver the whole file at once.
        int size = input.available();
        byte[] buffer = new byte[size];
        //noinspection ResultOfMethodCallIgnored
        input.read(buffer);
        input.close();

        // byte buffer into a string
        String text = new String(buffer);
        textView.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home arrow acts like Back and finishes this screen.
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    private void openUrl(String url) {
        // Hands the address to whatever app handles VIEW for it. If none is installed,
        // startActivity throws ActivityNotFoundException.
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);
    }

}
