/*
 * Robolectric tests drive the settings screen the way a user would. Each test starts the main
 * activity with the EULA accepted, opens settings through the drawer with SettingsScreen.open,
 * taps rows by preference key with SettingsScreen.click and answers the dialogs that follow. The
 * outcome is then read from several sides: row summaries, the stored shared preferences, the
 * shadow alarm manager and package manager, recorded intents, and main screens started afterwards.
 * The tests rely on a single tap on a checkbox row flipping it away from its default.
 */
package minodex.vl.activity;

import static minodex.vl.TestSupport.*;
import static minodex.vl.activity.SettingsScreen.addWord;
import static minodex.vl.activity.SettingsScreen.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import minodex.vl.R;
import minodex.vl.controller.BootCompletedReceiver;
import minodex.vl.controller.RunServiceReceiver;
import minodex.vl.fragment.main.InputFragment;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

/**
 * Robolectric's runner gives each test a simulated Android framework, so activities, dialogs,
 * alarms and preferences work on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsActivityTest {

    @Test
    public void h1DarkThemeClosesSettingsAndRecreatesMainScreenDark() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        // The light theme is the starting state, and the summary shows the label of the chosen
        // entry.
        assertEquals("Light", settings.findPreference("THEME").getSummary());
        SettingsScreen.click(settings, "THEME");
        // Row 1 of the theme list dialog is the one that must yield "Dark", and the choice only
        // takes effect once the positive button is pressed.
        tapListRow(latestDialog(), 1);
        click(latestDialog(), DialogAction.POSITIVE);
        // Applying a theme finishes the settings activity and recreates the main screen, so
        // VLActivity.getInstance() must now return a different object than the one started above.
        assertTrue(settings.getActivity().isFinishing());
        VLActivity recreated = VLActivity.getInstance();
        assertNotSame(vl, recreated);
        // The card background attribute is resolved from the recreated activity's theme and
        // compared with the colour expected under the dark theme; resolving it on the old activity
        // would test the wrong theme.
        TypedValue cardColor = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.card_background_color, cardColor, true);
        assertEquals(0xFF424242, cardColor.data);
        // Opening settings again from the recreated screen shows that the choice was stored and
        // not only applied once.
        assertEquals("Dark", open(recreated).findPreference("THEME").getSummary());
    }

    @Test
    public void h2RemindersOnArmAlarmAndBootReceiverOffCancelsBoth() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) vl.getSystemService(Context.ALARM_SERVICE));
        ComponentName bootReceiver = new ComponentName(vl, BootCompletedReceiver.class);
        PackageManager packageManager = vl.getPackageManager();
        // Before reminders are on, the boot receiver is left in its manifest default state and no
        // alarm is scheduled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(bootReceiver));
        assertNull(alarms.peekNextScheduledAlarm());

        // One tap turns reminders on: a repeating RTC_WAKEUP alarm is armed whose pending intent
        // targets RunServiceReceiver, and the boot receiver is explicitly enabled.
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 7,200,000 ms is 120 × 60,000 ms, the default that h3 also sees as the "120 minutes"
        // summary.
        assertEquals(7200000, alarm.getIntervalMs());
        assertEquals(RunServiceReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(bootReceiver));

        // The second tap turns reminders off, and since the getBoolean fallback is true, a false
        // result can only come from a stored false. Switching off must cancel every alarm and
        // disable the receiver outright rather than return it to the default state.
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        assertFalse(SettingsUtil.getPreferences(vl).getBoolean("SHOW_NOTIFICATIONS", true));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(bootReceiver));
    }

    @Test
    public void h3IntervalBelowFiveOrNotANumberIsIgnoredThirtyRearmsTheAlarm() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        // The default interval shows as 120 minutes.
        assertEquals("120 minutes", settings.findPreference("INTERVAL").getSummary());
        // Reminders are switched on first so that an alarm exists whose re-arming can be checked.
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        // The inputs go through the same dialog in turn. "4" is below five and "x" is not a
        // number, so both leave the summary at 120 minutes, and only "30" is accepted.
        for (String input : new String[]{"4", "x", "30"}) {
            SettingsScreen.click(settings, "INTERVAL");
            MaterialDialog dialog = dialogTitled("Interval in minutes");
            ((EditText) dialog.getCustomView().findViewById(R.id.interval_input)).setText(input);
            click(dialog, DialogAction.POSITIVE);
            if (!input.equals("30")) {
                assertEquals("120 minutes", settings.findPreference("INTERVAL").getSummary());
            }
        }
        assertEquals("30 minutes", settings.findPreference("INTERVAL").getSummary());
        // The accepted value is stored in milliseconds: 30 × 60,000 = 1,800,000. The fallback of 0
        // rules out reading a default.
        assertEquals(1800000, SettingsUtil.getPreferences(vl).getLong("INTERVAL", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) vl.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm afterwards shows that the new interval replaced the armed alarm
        // instead of adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(1800000, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void h4SoundsAndVibrationIsLeftToTheChannelFromApi26() throws Exception {
        // The test expects no row with this key on the screen, so findPreference returns null.
        PreferenceFragment settings = open(startAndAcceptEula());
        assertNull(settings.findPreference("ENABLE_SOUNDS_AND_VIBRATION"));
    }

    @Test
    public void h5NotificationLightIsLeftToTheChannelFromApi26() throws Exception {
        // Likewise, no LED colour row is expected.
        PreferenceFragment settings = open(startAndAcceptEula());
        assertNull(settings.findPreference("LED_COLOR"));
    }

    @Test
    public void h6NotificationSettingsOpensTheChannelScreen() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        // The row starts the system's channel settings screen. The intent must name both the
        // channel id and this app's package, and a channel with that id must be registered with
        // the notification manager.
        SettingsScreen.click(settings, "NOTIFICATION_SETTINGS");
        Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("minodex.vl", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals(vl.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNotNull(((NotificationManager) vl.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("minodex.vl"));
    }

    @Test
    public void h7NightsRestBeginningIsStoredAsMillisecondsOfDay() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        // Night's rest is switched on first. Its beginning defaults to 22:00, and the time picker
        // opens on hour 22.
        SettingsScreen.click(settings, "ENABLE_NIGHT_S_REST");
        assertEquals("22:00", settings.findPreference("NIGHT_S_REST_BEGINNING").getSummary());
        SettingsScreen.click(settings, "NIGHT_S_REST_BEGINNING");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's view tree is searched by type with find to reach its TimePicker.
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        assertEquals(22, (int) picker.getCurrentHour());
        picker.setCurrentHour(23);
        picker.setCurrentMinute(30);
        // android.R.id.button1 is the framework's positive dialog button, and tapping it stores
        // the picked time.
        click(dialog.findViewById(android.R.id.button1));
        SharedPreferences preferences = SettingsUtil.getPreferences(vl);
        assertTrue(preferences.getBoolean("ENABLE_NIGHT_S_REST", false));
        // The time is stored as milliseconds since midnight: 23 × 3,600,000 + 30 × 60,000 =
        // 82,800,000 + 1,800,000 = 84,600,000.
        assertEquals(84600000, preferences.getInt("NIGHT_S_REST_BEGINNING", 0));
        assertEquals("23:30", settings.findPreference("NIGHT_S_REST_BEGINNING").getSummary());
        // The service information built from the preferences must count that very instant as
        // inside night's rest, so the beginning itself is included.
        assertTrue(SettingsUtil.getServiceInformation(vl).getNightsRest().isNightsRest(84600000));
    }

    @Test
    public void h8UpdateWidgetsIsStored() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // One tap flips the stored flag, which the service information exposes as
        // isUpdateWidgets().
        SettingsScreen.click(open(vl), "UPDATE_WIDGETS");
        assertTrue(SettingsUtil.getServiceInformation(vl).isUpdateWidgets());
    }

    @Test
    public void h9TimeMatchSecondsAreShownAndNotRangeChecked() throws Exception {
        VLActivity vl = startAndAcceptEula();
        PreferenceFragment settings = open(vl);
        // The defaults are a 3 s surcharge and a 6 s deduction.
        assertEquals("3s", settings.findPreference("TIME_MATCH_TIME_ADDITION").getSummary());
        assertEquals("6s", settings.findPreference("TIME_MATCH_TIME_WITHDRAWAL").getSummary());
        // Zero and a negative number are accepted as they stand, and the summaries append "s" to
        // the raw number.
        enter(settings, "TIME_MATCH_TIME_ADDITION", "Time surcharge", "0");
        enter(settings, "TIME_MATCH_TIME_WITHDRAWAL", "Time deduction", "-5");
        assertEquals("0s", settings.findPreference("TIME_MATCH_TIME_ADDITION").getSummary());
        assertEquals("-5s", settings.findPreference("TIME_MATCH_TIME_WITHDRAWAL").getSummary());
        // A fallback of 3 would hide a missing write, so reading 0 proves that 0 was stored.
        assertEquals(0, SettingsUtil.getPreferences(vl).getInt("TIME_MATCH_TIME_ADDITION", 3));
    }

    @Test
    public void h10WithoutAutomaticTabSwitchTheAppStartsInInputDespiteDueWords() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // A word due an hour ago would otherwise make the query the start screen, as the restart
        // in VLActivityTest shows.
        addWord(vl, DateTime.now().minusHours(1));
        // This tap switches the automatic change to the query off.
        SettingsScreen.click(open(vl), "AUTOMATIC_FRAGMENT_CHANGE_TO_QUERY");
        // A new main activity is built, and with the option off it must still open on the input
        // screen.
        VLActivity restarted = start().get();
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.content) instanceof InputFragment);
    }

    @Test
    public void h11WithoutWhitespaceRemovalNewWordsKeepTheirSpaces() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // This tap turns whitespace removal off.
        SettingsScreen.click(open(vl), "REMOVE_WHITESPACES_WHEN_ENTERING_NEW_WORDS");
        ((EditText) vl.findViewById(R.id.language_input_1)).setText("English");
        ((EditText) vl.findViewById(R.id.meaning_input_1)).setText(" to  go ");
        ((EditText) vl.findViewById(R.id.language_input_2)).setText("German");
        ((EditText) vl.findViewById(R.id.meaning_input_2)).setText("gehen");
        // The FAB saves the typed word, and the stored meaning must keep the leading, doubled and
        // trailing spaces of " to  go ".
        click(vl.findViewById(R.id.fab));
        assertEquals(" to  go ", ServiceCacheSingleton.getInstance().getNotArchivedWords().get(0).getTranslations().iterator().next().getMeaning());
    }

    @Test
    public void h12ReadingViewWithoutRankAndHelp() throws Exception {
        VLActivity vl = startAndAcceptEula();
        addWord(vl, DateTime.now().minusHours(1));
        PreferenceFragment settings = open(vl);
        // Both reading view options are flipped from their defaults by a single tap each.
        SettingsScreen.click(settings, "READING_VIEW_SHOW_RANK");
        SettingsScreen.click(settings, "READING_VIEW_HIDE_HELP");
        // The reading view button sits in the query section, and a due word was added first so
        // there is something to show.
        drawer(vl, R.id.query_item);
        click(vl.findViewById(R.id.reading_view_button));
        // Robolectric only records startActivity, so the reading view is built by hand from the
        // intent the main screen tried to start.
        ReadingViewActivity readingView = Robolectric.buildActivity(ReadingViewActivity.class, shadowOf(vl).getNextStartedActivity()).setup().get();
        // The rank label and the help text must both be GONE, not merely invisible.
        assertEquals(View.GONE, readingView.findViewById(R.id.rank_label).getVisibility());
        assertEquals(View.GONE, readingView.findViewById(R.id.reading_view_help).getVisibility());
    }

    /**
     * Opens the text entry dialog of the preference with this key, checks the dialog by its title,
     * types into its R.id.input field and confirms. The interval dialog uses a different field id
     * and is handled inline in h3.
     */
    private static void enter(PreferenceFragment settings, String key, String title, String text) {
        SettingsScreen.click(settings, key);
        MaterialDialog dialog = dialogTitled(title);
        ((EditText) dialog.getCustomView().findViewById(R.id.input)).setText(text);
        click(dialog, DialogAction.POSITIVE);
    }

    /**
     * Depth-first search of a view tree for the first view of the given type. The root is checked
     * before its children, in child order, and null is returned when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
