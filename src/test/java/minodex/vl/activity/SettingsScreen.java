package minodex.vl.activity;

import static minodex.vl.TestSupport.drawer;
import static minodex.vl.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;

import minodex.vl.R;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/** Opens the settings screen from the drawer and taps its rows as a user does; adds test words. */
@SuppressWarnings("deprecation")
public class SettingsScreen {

    /** Chooses "Settings" in VLActivity's drawer and builds the screen from the started intent. */
    public static PreferenceFragment open(VLActivity vlActivity) {
        drawer(vlActivity, R.id.settings_item);
        Intent intent = shadowOf(vlActivity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the row of the preference with this key in the settings list. */
    public static void click(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row " + key);
    }

    /** Test data: a rank-1 word "go"/"gehen" in the current collection, due at queryDate. */
    public static Word addWord(VLActivity vlActivity, DateTime queryDate) throws Exception {
        Word word = new Word(Arrays.asList(new Translation("English", "go"), new Translation("German", "gehen")),
                ServiceCacheSingleton.getInstance().getUnit(vlActivity.currentUnit()), DateTime.now(), DateTime.now(), queryDate, 1);
        ServiceCacheSingleton.getInstance().createWord(word);
        idle();
        return word;
    }
}
