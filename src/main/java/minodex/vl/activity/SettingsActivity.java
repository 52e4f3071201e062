/*
 * Builds the settings screen in code as a vertical layout: the inflated toolbar on top and, below
 * it, a frame that fills the rest and holds the settings fragment. The toolbar becomes the action
 * bar, and its up arrow acts like the back key.
 */
package minodex.vl.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import minodex.vl.R;
import minodex.vl.databinding.AppBarSettingsBinding;
import minodex.vl.preferences.SettingsFragment;
import minodex.vl.preferences.SettingsUtil;

/**
 * Hosts the settings below its own toolbar.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * The deprecation warning comes from getFragmentManager, the platform's fragment manager,
     * which the settings fragment is added through.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before inflating, so the layout uses it.
        setTheme(SettingsUtil.getThemeStyle(this));
        AppBarSettingsBinding appBarSettingsBinding = AppBarSettingsBinding.inflate(getLayoutInflater());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(appBarSettingsBinding.getRoot());
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction below finds this frame by this id, so the id and the replace
        // call must match.
        content.setId(R.id.content);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        setSupportActionBar(appBarSettingsBinding.getRoot());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is only added on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves the screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

}
