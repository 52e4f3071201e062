/*
 * Checks the reminder service end to end in Robolectric: the clock is pinned through Joda's
 * DateTimeUtils, the app is started, settings are toggled, and fireAlarm plays the repeating alarm
 * through RunServiceReceiver into a single VLService run. Each test reads the outcome from shadow
 * notification, job scheduler and alarm services. realTime resets the clock after every test so a
 * pinned time cannot carry into the next one.
 */
package minodex.vl.controller;

import static minodex.vl.TestSupport.*;
import static minodex.vl.activity.SettingsScreen.addWord;
import static minodex.vl.activity.SettingsScreen.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import minodex.vl.R;
import minodex.vl.activity.SettingsScreen;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.widget.WidgetUpdateService;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class VLServiceTest {

    /**
     * Id under which these tests look up the reminder; the due-word notification and the developer
     * test notification are both read under it.
     */
    private static final int NOTIFICATION_ID = 1465397143;

    @After
    public void realTime() {
        // Puts Joda back on the system clock, undoing at() and any other fixed time set in the
        // test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void alarmNotifiesForDueWordAndRemindersOffRemoveIt() throws Exception {
        // Noon is pinned so that the span since the word's query date comes out to exact minutes.
        at(new DateTime(2024, 6, 12, 12, 0));
        VLActivity vl = startAndAcceptEula();
        // The word fell due 2 days 3 h 5 min 20 s ago; the notification text below shows 2 days 3h
        // 5 min, so the 20 seconds do not appear.
        addWord(vl, DateTime.now().minusDays(2).minusHours(3).minusMinutes(5).minusSeconds(20));
        PreferenceFragment settings = open(vl);
        // The first click switches reminders on, which also arms the alarm that fireAlarm later
        // fires.
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        fireAlarm(vl);
        Notification notification = notifications(vl).getNotification(NOTIFICATION_ID);
        assertEquals("Query", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Possible for 2 days 3h 5 min", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("minodex.vl", notification.getChannelId());

        // A second click switches reminders off, and the assertion shows that this also cancels
        // the notification already on screen.
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        assertNull(notifications(vl).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void noNotificationDuringNightsRestWhoseBoundsAreInclusive() throws Exception {
        // At 23:00 a word that fell due at 22:00 is waiting, yet with night's rest on no
        // notification may appear.
        at(new DateTime(2024, 6, 12, 23, 0));
        VLActivity vl = startAndAcceptEula();
        addWord(vl, DateTime.now().minusHours(1));
        PreferenceFragment settings = open(vl);
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        SettingsScreen.click(settings, "ENABLE_NIGHT_S_REST");
        fireAlarm(vl);
        assertNull(notifications(vl).getNotification(NOTIFICATION_ID));
        // Exactly 06:00 still counts as rest, and one millisecond later the due word is finally
        // notified.
        at(new DateTime(2024, 6, 13, 6, 0));
        fireAlarm(vl);
        assertNull(notifications(vl).getNotification(NOTIFICATION_ID));
        at(new DateTime(2024, 6, 13, 6, 0, 0, 1));
        fireAlarm(vl);
        assertNotNull(notifications(vl).getNotification(NOTIFICATION_ID));
    }

    @Test
    public void noNotificationBeforeTheNextQueryWidgetsUpdatedOnlyWhenSet() throws Exception {
        VLActivity vl = startAndAcceptEula();
        // The word is only due in five minutes, so the alarm must post nothing.
        addWord(vl, DateTime.now().plusMinutes(5));
        PreferenceFragment settings = open(vl);
        SettingsScreen.click(settings, "SHOW_NOTIFICATIONS");
        JobScheduler jobs = (JobScheduler) vl.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Drops jobs scheduled during start-up, so the null check below sees only what the alarm
        // run scheduled.
        jobs.cancelAll();
        fireAlarm(vl);
        assertNull(notifications(vl).getNotification(NOTIFICATION_ID));
        assertNull(jobs.getPendingJob(WidgetUpdateService.JOB_ID));
        // With UPDATE_WIDGETS switched on, the same alarm run now also schedules the widget update
        // job.
        SettingsScreen.click(settings, "UPDATE_WIDGETS");
        fireAlarm(vl);
        assertNotNull(jobs.getPendingJob(WidgetUpdateService.JOB_ID));
    }

    @Test
    public void bootRearmsTheAlarmWhileRemindersAreOn() throws Exception {
        VLActivity vl = startAndAcceptEula();
        AlarmManager alarmManager = (AlarmManager) vl.getSystemService(Context.ALARM_SERVICE);
        SettingsScreen.click(open(vl), "SHOW_NOTIFICATIONS");
        // A restart loses the alarm.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);
        // Confirms the alarm is really gone before the boot broadcast, so any alarm found
        // afterwards was set by boot handling.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        vl.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast so the boot receiver has acted before the alarm is read.
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The re-armed alarm repeats every 7,200,000 ms, that is two hours, and its PendingIntent
        // targets RunServiceReceiver.
        assertEquals(7200000, alarm.getIntervalMs());
        assertEquals(RunServiceReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void k5DeveloperTestNotificationCyclesThroughSpans() throws Exception {
        at(new DateTime(2024, 6, 12, 12, 0));
        VLActivity vl = startAndAcceptEula();
        // The drawer's FAQ entry shows the button that posts a developer test notification.
        drawer(vl, R.id.faq_item);
        Set<String> texts = new HashSet<>();
        // Nine presses collect each notification text in a set; equality with the nine expected
        // texts proves every press gave a different span, in any order.
        for (int i = 0; i < 9; i++) {
            click(vl.findViewById(R.id.developer_test_notification));
            texts.add(notifications(vl).getNotification(NOTIFICATION_ID).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Every press reuses the same id, so the presses replace one notification instead of
        // adding more.
        assertEquals(1, notifications(vl).size());
        Set<String> expected = new HashSet<>();
        for (String span : new String[]{"2 min", "2h 0 min", "2h 2 min", "2 days 0 min", "2 days 2 min", "2 days 2h 0 min",
                "2 days 2h 2 min", "1096 days 0 min", "0 min"}) {
            expected.add("Possible for " + span);
        }
        assertEquals(expected, texts);
    }

    private void at(DateTime time) {
        // From here on Joda's now() returns this instant until realTime resets it.
        DateTimeUtils.setCurrentMillisFixed(time.getMillis());
    }

    /** The alarm goes off: its broadcast reaches RunServiceReceiver, whose job then runs. */
    private static void fireAlarm(VLActivity vl) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) vl.getSystemService(Context.ALARM_SERVICE));
        JobScheduler jobs = (JobScheduler) vl.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Removes any pending VLService job, so the check after the alarm proves that this firing
        // scheduled it.
        jobs.cancel(VLService.JOB_ID);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Delivers the alarm's broadcast to RunServiceReceiver, which schedules the job.
        idle();
        JobInfo job = jobs.getPendingJob(VLService.JOB_ID);
        assertEquals(VLService.class.getName(), job.getService().getClassName());
        // The test calls onHandleWork on a freshly created service itself, because the pending job
        // is only scheduled here and the test does not wait for a scheduler to run it.
        Robolectric.buildService(VLService.class).create().get().onHandleWork(new Intent(vl, RunServiceReceiver.class));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(Context context) {
        // The shadow exposes the posted notifications by id and their count.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
