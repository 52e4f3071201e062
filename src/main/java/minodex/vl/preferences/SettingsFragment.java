/*
 * Shows the settings screen from an XML preference resource bound to the private preference file
 * that SettingsUtil names, keeps each custom row's summary in step with its stored value, and
 * opens a dialog for each row that needs one. A click goes through onPreferenceClick to a dialog
 * method, the dialog writes the new value to SharedPreferences, and the change listener,
 * registered only between onResume and onPause, then refreshes the summary or acts on it: it
 * restarts activities for the theme, or arms or cancels the alarm. setAlarm is static so it can
 * run without the fragment, scheduling repeating broadcasts to RunServiceReceiver at the stored
 * interval, while showNotifications enables or disables BootCompletedReceiver alongside the alarm.
 */
package minodex.vl.preferences;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.BootCompletedReceiver;
import minodex.vl.controller.RunServiceReceiver;
import minodex.vl.controller.VLService;
import minodex.vl.dialog.DialogUtil;
import minodex.vl.util.Util;

/**
 * Acts as its own click listener and change listener, so both callbacks dispatch on the preference
 * key strings used in R.xml.preferences.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Default interval in milliseconds, used whenever "INTERVAL" has never been written: 2 × 3 600
     * 000 = 7 200 000 ms, which the summary shows as 120 minutes and which matches the recommended
     * value in determineInterval.
     */
    public static final long INTERVAL = 2 * AlarmManager.INTERVAL_HOUR; // 2 Stunden
    /**
     * Rows looked up once in onCreate and kept so onSharedPreferenceChanged can rewrite their
     * summaries.
     */
    private Preference theme;
    private Preference interval;
    private Preference ledColor;
    private Preference timeMatchTimeAddition;
    private Preference timeMatchTimeWithdrawal;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Name and mode must be set before addPreferencesFromResource, otherwise the inflated rows
        // would read and write the default preference file instead of the one
        // SettingsUtil.getPreferences opens.
        getPreferenceManager().setSharedPreferencesName(SettingsUtil.getSharedPreferencesName());
        getPreferenceManager().setSharedPreferencesMode(SettingsUtil.getSharedPreferencesMode());
        addPreferencesFromResource(R.xml.preferences);

        // Each key looked up here must exist in R.xml.preferences, because the result is used at
        // once without a null check.
        theme = getPreferenceManager().findPreference("THEME");
        theme.setOnPreferenceClickListener(this);
        theme.setSummary(themeSummary());

        PreferenceCategory backgroundProcessCategory = (PreferenceCategory) getPreferenceManager().findPreference("BACKGROUND_PROCESS_CATEGORY");
        interval = getPreferenceManager().findPreference("INTERVAL");
        interval.setOnPreferenceClickListener(this);
        // The stored value is in milliseconds and is shown in minutes through integer division,
        // e.g. 7 200 000 / 60 000 = 120; any leftover seconds are dropped.
        interval.setSummary(getPreferenceManager().getSharedPreferences().getLong(interval.getKey(), INTERVAL) / (60 * 1000) + " " + getResources().getString(R.string.minutes));

        Preference enableSoundsAndVibrationsPreference = getPreferenceManager().findPreference("ENABLE_SOUNDS_AND_VIBRATION");
        ledColor = getPreferenceManager().findPreference("LED_COLOR");
        ledColor.setOnPreferenceClickListener(this);
        // Unset LED color falls back to Color.BLUE, the same default used by
        // changeNotificationLight and SettingsUtil.getServiceInformation.
        ledColor.setSummary(Util.ledFarbeToString(getActivity(), getPreferenceManager().getSharedPreferences().getInt("LED_COLOR", Color.BLUE)));

        Preference notificationSettings = getPreferenceManager().findPreference("NOTIFICATION_SETTINGS");
        notificationSettings.setOnPreferenceClickListener(this);
        // From API 26, sound, vibration and light are set per notification channel, so those two
        // rows are removed and only the link to the system channel screen stays; on older versions
        // the link is removed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            backgroundProcessCategory.removePreference(enableSoundsAndVibrationsPreference);
            backgroundProcessCategory.removePreference(ledColor);
        } else {
            backgroundProcessCategory.removePreference(notificationSettings);
        }

        timeMatchTimeAddition = getPreferenceManager().findPreference("TIME_MATCH_TIME_ADDITION");
        timeMatchTimeAddition.setOnPreferenceClickListener(this);
        // Defaults of 3 and 6 seconds are repeated in onSharedPreferenceChanged and in both change
        // dialogs and have to stay equal there.
        timeMatchTimeAddition.setSummary(Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_ADDITION", 3)) + "s");
        timeMatchTimeWithdrawal = getPreferenceManager().findPreference("TIME_MATCH_TIME_WITHDRAWAL");
        timeMatchTimeWithdrawal.setOnPreferenceClickListener(this);
        timeMatchTimeWithdrawal.setSummary(Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_WITHDRAWAL", 6)) + "s");
    }

    @Override
    public void onResume() {
        // Registration pairs with the unregister in onPause, so summaries only react to changes
        // while the screen is in the foreground.
        super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregister the listener
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only keys with a visible summary or a side effect are handled; other keys are ignored
        // here.
        if (key.equals("THEME")) {
            theme.setSummary(themeSummary());
            // restart activity
            Activity activity = getActivity();
            // Finishes the activity hosting this fragment and rebuilds VLActivity, so both screens
            // are created again with the newly stored theme.
            activity.finish();
            VLActivity.getInstance().recreate();
        } else if (key.equals("SHOW_NOTIFICATIONS")) {
            // Reads the value just written and either arms the alarm or cancels it along with any
            // shown notification.
            showNotifications(getPreferenceManager().getSharedPreferences().getBoolean("SHOW_NOTIFICATIONS", false));
        } else if (key.equals("INTERVAL")) {
            interval.setSummary(getPreferenceManager().getSharedPreferences().getLong(interval.getKey(), INTERVAL) / (60 * 1000) + " " + getResources().getString(R.string.minutes));
        } else if (key.equals("LED_COLOR")) {
            ledColor.setSummary(Util.ledFarbeToString(getActivity(), getPreferenceManager().getSharedPreferences().getInt("LED_COLOR", Color.BLUE)));
        } else if (key.equals("TIME_MATCH_TIME_ADDITION")) {
            timeMatchTimeAddition.setSummary(Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_ADDITION", 3)) + "s");
        } else if (key.equals("TIME_MATCH_TIME_WITHDRAWAL")) {
            timeMatchTimeWithdrawal.setSummary(Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_WITHDRAWAL", 6)) + "s");
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns true for each handled key to mark the click as consumed; any other key returns
        // false so the framework's default handling applies.
        switch (preference.getKey()) {
            case "THEME":
                changeTheme();
                return true;
            case "INTERVAL":
                determineInterval();
                return true;
            case "LED_COLOR":
                changeNotificationLight();
                return true;
            case "TIME_MATCH_TIME_ADDITION":
                changeTimeMatchTimeAddition();
                return true;
            case "TIME_MATCH_TIME_WITHDRAWAL":
                changeTimeMatchTimeWithdrawal();
                return true;
            case "NOTIFICATION_SETTINGS":
                // This row is removed below API 26 in onCreate, and the check also guards the
                // channel-settings API, which exists only from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creates the channel before opening its system screen so the page has a
                    // channel with CHANNEL_ID to show.
                    VLService.createNotificationChannelIfNecessary(getActivity());
                    // open OS notification settings
                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, VLService.CHANNEL_ID);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                    startActivity(intent);
                }
                return true;
        }
        return false;
    }

    public void changeTheme() {
        // List positions are the stored THEME values: 0 for light and 1 for dark, as read by
        // themeSummary and SettingsUtil.getThemeStyle.
        CharSequence[] range = {getResources().getText(R.string.light), getResources().getText(R.string.dark)};
        final SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        int selected = preferences.getInt("THEME", 0);

        new MaterialDialog.Builder(getActivity())
                .items(range)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // Writing the index fires onSharedPreferenceChanged, which updates the
                        // summary and restarts the activities.
                        editor.putInt("THEME", which);
                        editor.apply();
                        return true;
                    }

                })
                .cancelable(false)
                .show();
    }

    @SuppressWarnings("deprecation")
    public void showNotifications(boolean boolAlarm) {
        Activity activity = getActivity();

        ComponentName componentName = new ComponentName(activity, BootCompletedReceiver.class);
        PackageManager packageManager = activity.getPackageManager();

        if (boolAlarm) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            setAlarm(activity);
        } else {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            // Cancel the alarm
            Intent notificationIntent = new Intent(activity, RunServiceReceiver.class);
            // AlarmManager.cancel matches by request code and intent target, so this must use
            // request code 0 and RunServiceReceiver exactly as setAlarm does, or the scheduled
            // alarm would not be found.
            PendingIntent intent = PendingIntent.getBroadcast(activity, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(intent);

            // Dismiss the notification
            NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification VLService posted under NOTIFICATION_ID, so turning the
            // feature off also clears what is on screen.
            mNotificationManager.cancel(VLService.NOTIFICATION_ID);
        }
    }

    /**
     * Arms the repeating alarm to RunServiceReceiver with the stored interval; also used after a
     * reboot.
     */
    public static void setAlarm(Context context) {
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code and
        // target, so calling this again re-arms a single alarm instead of adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, RunServiceReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final long interval = SettingsUtil.getPreferences(context).getLong("INTERVAL", SettingsFragment.INTERVAL);
        Timber.d("Intervall in Minuten: " + interval / (60 * 1000));
        // The first broadcast comes one interval from now and then repeats every interval, e.g.
        // with the default about 120 minutes after arming; the wake-up alarm is inexact, so the
        // system may shift it to batch alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, (Calendar.getInstance().getTimeInMillis() + interval), interval, alarmIntent);
    }

    public void determineInterval() {
        final SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout liLayout = (LinearLayout) inflater.inflate(R.layout.dialog_preference_interval, null);
        TextView tvRecommendedInterval = (TextView) liLayout.findViewById(R.id.recommended_interval);
        tvRecommendedInterval.setText(getResources().getString(R.string.recommended_value) + ": " + 120);
        final EditText input = (EditText) liLayout.findViewById(R.id.interval_input);

        new MaterialDialog.Builder(getActivity())
                .title(R.string.interval_in_minutes)
                .customView(liLayout, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        final String value = input.getText().toString();
                        long interval;
                        try {
                            // Empty or non-numeric input throws here and becomes 0, which the
                            // check below then rejects.
                            interval = Long.parseLong(value);
                        } catch (NumberFormatException e) {
                            Timber.e(e, "NumberFormatException");
                            interval = 0;
                        }
                        // Only 5 minutes or more is stored; 0, negatives and values up to 4 are
                        // dropped without a message, while "30" is stored as 30 × 60 000 = 1 800
                        // 000 ms.
                        if (interval > 4) {
                            final SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong("INTERVAL", interval * (60 * 1000));
                            // commit writes synchronously, so the setAlarm call reached through
                            // showNotifications(true) already reads the new interval.
                            editor.commit();
                            if (preferences.getBoolean("SHOW_NOTIFICATIONS", false)) {
                                // Cancel and re-arm so the running alarm picks up the new period;
                                // with notifications off no alarm exists, so nothing is
                                // rescheduled.
                                showNotifications(false);
                                showNotifications(true);
                            }
                        }
                    }

                })
                .cancelable(false)
                .show();
    }

    public void changeNotificationLight() {
        // The order of these names defines the list indexes, and both switches below depend on it.
        CharSequence[] range = {
                getResources().getText(R.string.off),
                getResources().getText(R.string.orange),
                getResources().getText(R.string.red),
                getResources().getText(R.string.green),
                getResources().getText(R.string.blue),
                getResources().getText(R.string.yellow),
                getResources().getText(R.string.cyan),
                getResources().getText(R.string.magenta),
                getResources().getText(R.string.white)
        };

        final SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        int current = preferences.getInt("LED_COLOR", Color.BLUE);
        int selected;
        // Maps the stored ARGB value back to its list index so the dialog opens with the current
        // choice selected; 0 stands for the off entry.
        switch (current) {
            case Color.BLUE:
                selected = 4;
                break;
            case Color.RED:
                selected = 2;
                break;
            case Color.GREEN:
                selected = 3;
                break;
            case Color.MAGENTA:
                selected = 7;
                break;
            case Color.YELLOW:
                selected = 5;
                break;
            case Color.CYAN:
                selected = 6;
                break;
            case Color.WHITE:
                selected = 8;
                break;
            case 0:
                selected = 0;
                break;
            default:
                // any other stored color is the custom orange
                selected = 1;
                break;
        }

        new MaterialDialog.Builder(getActivity())
                .items(range)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Maps the chosen index to the color value to store; off is stored as 0.
                        int color = Color.BLUE;
                        switch (which) {
                            case 0:
                                color = 0;
                                break;
                            case 1:
                                color = getResources().getColor(R.color.orange);
                                break;
                            case 2:
                                color = Color.RED;
                                break;
                            case 3:
                                color = Color.GREEN;
                                break;
                            case 4:
                                color = Color.BLUE;
                                break;
                            case 5:
                                color = Color.YELLOW;
                                break;
                            case 6:
                                color = Color.CYAN;
                                break;
                            case 7:
                                color = Color.MAGENTA;
                                break;
                            case 8:
                                color = Color.WHITE;
                                break;
                            default:
                                color = Color.BLUE;
                                break;
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("LED_COLOR", color);
                        // Committing fires the change listener, which rewrites the LED summary.
                        editor.commit();
                        return true;
                    }

                })
                .cancelable(false)
                .show();
    }

    public void changeTimeMatchTimeAddition() {
        final SharedPreferences preferences = getPreferenceManager().getSharedPreferences();

        // The current value, with the same default of 3, is passed to the dialog as prefilled
        // text.
        String current = Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_ADDITION", 3));
        DialogUtil.showInputDialog(getActivity(), R.string.time_surcharge, android.R.string.ok, (value) -> {
            int seconds = 0;
            try {
                // Empty input or a number too large for an int throws and leaves 0, so
                // "99999999999" stores 0 seconds rather than keeping the previous value.
                seconds = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Timber.e(e, "NumberFormatException");
            }
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("TIME_MATCH_TIME_ADDITION", seconds);
            // Committing fires the change listener, which rewrites this row's summary with the "s"
            // suffix.
            editor.commit();
        }, R.string.in_seconds, current, InputType.TYPE_CLASS_NUMBER);
    }

    public void changeTimeMatchTimeWithdrawal() {
        final SharedPreferences preferences = getPreferenceManager().getSharedPreferences();

        // Same flow as changeTimeMatchTimeAddition, with a default of 6 seconds and its own key.
        String current = Integer.toString(getPreferenceManager().getSharedPreferences().getInt("TIME_MATCH_TIME_WITHDRAWAL", 6));
        DialogUtil.showInputDialog(getActivity(), R.string.time_deduction, android.R.string.ok, (value) -> {
            int seconds = 0;
            try {
                // Input that cannot be parsed stores 0 seconds, as in the addition dialog.
                seconds = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Timber.e(e, "NumberFormatException");
            }
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("TIME_MATCH_TIME_WITHDRAWAL", seconds);
            editor.commit();
        }, R.string.in_seconds, current, InputType.TYPE_CLASS_NUMBER);
    }

    private String themeSummary() {
        // Any stored value other than 0 is shown as dark, the same test getThemeStyle uses to
        // choose the style.
        return getString(getPreferenceManager().getSharedPreferences().getInt("THEME", 0) == 0 ? R.string.light : R.string.dark);
    }

}
