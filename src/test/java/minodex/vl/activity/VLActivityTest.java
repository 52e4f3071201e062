package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import minodex.vl.BuildConfig;
import minodex.vl.fragment.main.InputFragment;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

@RunWith(RobolectricTestRunner.class)
public class VLActivityTest {

    @Test
    public void firstStartShowsEulaAndOkStoresAcceptance() throws Exception {
        ActivityController<VLActivity> controller = start();
        VLActivity activity = controller.get();
        assertNotNull(eulaDialog());
        click(eulaDialog(), DialogAction.POSITIVE);
        assertNull(eulaDialog());
        SharedPreferences preferences = SettingsUtil.getPreferences(activity);
        assertTrue(preferences.getBoolean("eula_" + BuildConfig.VERSION_CODE, false));
        // The data are loaded, the current unit exists and the input section is shown.
        assertEquals(activity.currentUnit(), ServiceCacheSingleton.getInstance().getUnit(activity.currentUnit()).getName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(minodex.vl.R.id.content) instanceof InputFragment);
    }
}
