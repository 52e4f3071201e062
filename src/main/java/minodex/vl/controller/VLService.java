/*
 * Reads the stored service settings and posts a notification when the next query time has passed
 * and the time of day lies outside the night's rest. Afterwards, if the setting allows, it queues
 * one widget refresh per widget size, whether or not a notification was posted. showNotification
 * creates the notification channel before it posts. All notifications share one id, so each one
 * replaces the one before.
 */
package minodex.vl.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.widget.WidgetProvider;
import minodex.vl.controller.widget.WidgetUpdateService;
import minodex.vl.model.ServiceInformation;
import minodex.vl.preferences.SettingsUtil;

/**
 * The background process: the repeating alarm hands its work here. When a query is due and it is
 * not the night's rest, a notification tells for how long the query has been possible; the widgets
 * are updated if the setting asks for it.
 */
public class VLService extends JobIntentService {

    /**
     * Passed with every enqueue of this class; JobIntentService expects the same job id for all
     * work of one service class.
     */
    public static final int JOB_ID = 8655;
    public static final String CHANNEL_ID = "minodex.vl";
    /**
     * Posting under this fixed id replaces any earlier query notification, so at most one of them
     * is shown.
     */
    public static final int NOTIFICATION_ID = 1465397143;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, VLService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ServiceInformation information = SettingsUtil.getServiceInformation(this);
        DateTime now = DateTime.now();
        // getNextQuery() is compared as epoch milliseconds, while the night's rest is checked
        // against milliseconds since midnight; for example, 23:30 is 84,600,000. During the rest
        // no notification is posted, but the widget update below still runs.
        if (information.getNextQuery() <= now.getMillis() && !information.getNightsRest().isNightsRest(now.getMillisOfDay())) {
            // The due time, not the time of the last check, starts the span, so the text tells how
            // long the query has already been possible.
            showNotification(this, new DateTime(information.getNextQuery()), now, information.getLedColor(), information.isEnableSoundsAndVibration());
        }
        if (information.isUpdateWidgets()) {
            updateWidgets(this);
        }
    }

    public static void updateWidgets(Context context) {
        // Each size gets its own work item, told apart only by the TYPE extra.
        for (String type : new String[]{WidgetProvider.SMALL_WIDGET, WidgetProvider.MEDIUM_WIDGET}) {
            Intent service = new Intent(context, WidgetUpdateService.class);
            service.putExtra(WidgetProvider.TYPE, type);
            WidgetUpdateService.enqueueWork(context, service);
        }
    }

    public static void createNotificationChannelIfNecessary(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); on older versions this step
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created on the first call only; later calls find it and leave it as
            // it is.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * The span from queryPossibleSince to now is shown in days, hours and minutes; seconds and
     * milliseconds are dropped. A led colour of 0 means no light.
     */
    public static void showNotification(Context context, DateTime queryPossibleSince, DateTime now, int ledColor, boolean enableSoundsAndVibration) {
        createNotificationChannelIfNecessary(context);

        // The dayTime type has no years, months or weeks, so long spans pile up in days. For
        // example, 9 days 3 h 5 min 40 s gives "9 days 3h 5 min", and exactly one day gives "1 day
        // 0 min".
        Period period = new Period(queryPossibleSince, now, PeriodType.dayTime());
        String span = "";
        if (period.getDays() > 0) {
            span += period.getDays() + " " + context.getString(period.getDays() == 1 ? R.string.day : R.string.days) + " ";
        }
        if (period.getHours() > 0) {
            span += period.getHours() + "h ";
        }
        // Minutes are always appended, so a span under one minute reads "0 min".
        span += period.getMinutes() + " min";

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, VLActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.query))
                .setContentText(context.getString(R.string.possible_for_xxx, span))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (ledColor != 0) {
            // The light is on for 1000 ms and off for 2000 ms in each blink.
            builder.setLights(ledColor, 1000, 2000);
        }
        if (enableSoundsAndVibration) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
