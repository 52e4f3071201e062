/*
 * Renders home-screen widgets in the background. WidgetProvider enqueues an intent carrying a
 * type, onHandleWork picks the small or the medium builder, and the resulting RemoteViews replace
 * every widget of that provider. The small widget shows the time left until the next query stored
 * in settings. The medium widget draws two bitmaps of upcoming query dates loaded through
 * ServiceCacheSingleton. Both attach a tap intent with no action, which makes the provider enqueue
 * a fresh update.
 */
package minodex.vl.controller.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Word;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.singleton.ServiceCacheSingleton;

public class WidgetUpdateService extends JobIntentService {

    /**
     * Every enqueued update shares this job id, as JobIntentService expects for one service class.
     */
    public static final int JOB_ID = 8654;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, WidgetUpdateService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // An intent without a type, or with an unknown type, does nothing.
        if (intent.getStringExtra(WidgetProvider.TYPE) != null) {
            RemoteViews views;
            if (intent.getStringExtra(WidgetProvider.TYPE).equals(WidgetProvider.SMALL_WIDGET)) {
                ComponentName small = new ComponentName(this, SmallWidgetProvider.class);
                views = buildSmallUpdate(this);
                // Updating by ComponentName applies the same views to every instance of the
                // provider.
                AppWidgetManager.getInstance(this).updateAppWidget(small, views);
            } else if (intent.getStringExtra(WidgetProvider.TYPE).equals(WidgetProvider.MEDIUM_WIDGET)) {
                ComponentName big = new ComponentName(this, MediumWidgetProvider.class);
                views = buildMediumUpdate(this);
                AppWidgetManager.getInstance(this).updateAppWidget(big, views);
            }
        }
    }

    /**
     * Updates the screen for the small widget for all created widget of this type.
     */
    private RemoteViews buildSmallUpdate(Context context) {

        RemoteViews update = new RemoteViews(context.getPackageName(), R.layout.widget_small);

        SpannableString countdown;
        int color = 0;

        // The value is read as epoch milliseconds; a time not strictly after now falls through to
        // the red now text.
        long timeOfQuery = SettingsUtil.getNextQuery(this);
        DateTime queryDateTime = new DateTime(timeOfQuery);

        if (queryDateTime.isAfter(DateTime.now())) {

            int days = Days.daysBetween(DateTime.now(), queryDateTime).getDays();

            // Less than a full day away, the text shows hours and minutes in orange; otherwise it
            // shows days with one decimal.
            if (days == 0) {

                // Adding one rounds the truncated minute count up, so 30 seconds away reads 0h 1
                // min. For 2 h 4 min 30 s: 124 + 1 = 125, which gives hours 2 and minutes 5, that
                // is "2h 5 min".
                int minutes = Minutes.minutesBetween(DateTime.now(), queryDateTime).getMinutes() + 1;
                int hours = minutes / 60;
                minutes = minutes % 60;
                String timeString = (hours + "h " + (minutes > 0 ? (minutes + " min") : ""));
                countdown = new SpannableString(timeString);
                // Shrinks everything after the hour digits and the h to half size; for "2h 5 min"
                // the span starts at index 2, so " 5 min" is small.
                countdown.setSpan(new RelativeSizeSpan(0.5f), (hours + "").length() + 1, timeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                color = getResources().getColor(R.color.orange);

            } else {

                int hours = Hours.hoursBetween(DateTime.now(), queryDateTime).getHours();
                // Keeps only the hours beyond the whole days, 0 to 23.
                hours = hours - (days * 24);

                // Tenths of a day, truncated: 2 days 15 hours gives 15 * 10 / 24 = 6.25, so 6 and
                // the text "2,6 " followed by the plural day word.
                int digit = (int) (((float) hours * 10 / 24));

                String timeString = days + (digit > 0 ? ("," + digit) : "") + " ";
                // The singular is used only for exactly one day with no decimal; 1,4 still takes
                // the plural.
                timeString += days == 1 && digit == 0 ? getResources().getString(R.string.day) : getResources().getString(R.string.days);

                // More than 365 days away leaves the text empty.
                if (days <= 365) countdown = new SpannableString(timeString);
                else countdown = new SpannableString("");

                color = getResources().getColor(R.color.s04light);
            }

        } else {

            countdown = new SpannableString(getResources().getString(R.string.now));
            color = getResources().getColor(R.color.red);

        }

        update.setTextViewText(R.id.days_till_query, countdown);
        update.setTextColor(R.id.days_till_query, color);
        update.setTextViewText(R.id.last_updated, DateTime.now().toString("dd.MM.yyyy HH:mm"));

        // update all widgets of this type
        update.setOnClickPendingIntent(R.id.small_widget, PendingIntent.getBroadcast(context, R.id.small_widget, new Intent(this, SmallWidgetProvider.class), 0));

        return update;
    }

    private RemoteViews buildMediumUpdate(Context context) {

        RemoteViews update = new RemoteViews(context.getPackageName(), R.layout.widget_medium);

        ServiceCacheSingleton serviceCacheSingleton = ServiceCacheSingleton.getInstance();

        // When the cache has no database helper yet, one is obtained from OpenHelperManager before
        // any read.
        if (serviceCacheSingleton.getHelper() == null) {
            Timber.d("Helper of ServiceCacheSingleton is null. Creating new one...");
            serviceCacheSingleton.setHelper(OpenHelperManager.getHelper(context, DatabaseHelper.class));
        }

        List<Word> allWords = new ArrayList<>();

        // On a read failure the list stays empty, and both bitmaps are drawn without query markers
        // or red overdue section.
        try {
            allWords = serviceCacheSingleton.getWordsForQuery(4);
        } catch (DatabaseReadAccessException e) {
            Timber.e(e, "Fehler beim Aktualisieren des Widgets");
        }

        DateTime now = DateTime.now();
        DateTime beginOfToday = now.withMillisOfDay(0);
        DateTime beginOfTomorrow = beginOfToday.plusHours(24);
        DateTime beginOfDayAfterTomorrow = beginOfToday.plusHours(24 * 2);
        DateTime beginOfDayAfterDayAfterTomorrow = beginOfToday.plusHours(24 * 3);
        DateTime beginOfFourthDayAfterToday = beginOfToday.plusHours(24 * 4);

        List<Word> nowToTomorrow = new ArrayList<>();
        List<Word> tomorrow = new ArrayList<>();
        List<Word> dayAfterTomorrow = new ArrayList<>();
        List<Word> dayAfterDayAfterTomorrow = new ArrayList<>();
        List<Word> restOfTheWeek = new ArrayList<>();

        boolean alreadyDue = false;
        // Sorts each word into one bucket by its query date. An already past date only sets
        // alreadyDue. The other buckets are the rest of today, tomorrow, the day after, the third
        // day, and everything from the fourth day's start, which goes into restOfTheWeek.
        for (Word word : allWords) {
            if (word.getQueryDate().isBefore(beginOfDayAfterTomorrow)) {
                if (word.getQueryDate().isBefore(beginOfToday) || word.getQueryDate().isBefore(beginOfTomorrow)) {
                    // Past-due words are not drawn one by one; a single flag colours the elapsed
                    // part of today red.
                    if (word.getQueryDate().isBefore(now)) {
                        alreadyDue = true;
                        continue;
                    }
                    nowToTomorrow.add(word);
                    continue;
                }
                tomorrow.add(word);
                continue;
            }
            if (word.getQueryDate().isBefore(beginOfDayAfterDayAfterTomorrow)) {
                dayAfterTomorrow.add(word);
                continue;
            }
            if (word.getQueryDate().isBefore(beginOfFourthDayAfterToday)) {
                dayAfterDayAfterTomorrow.add(word);
                continue;
            }
            restOfTheWeek.add(word);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Three pixels per hour: 24 * 3 = 72 covers the whole day.
        int width = 72;
        int height = 30;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(getResources().getColor(R.color.s04light));
        canvas.drawRect(0, 0, b.getWidth(), b.getHeight(), paint);

        // Only the hour counts, so at 14:20 both the elapsed section and the now bar end or start
        // at x = 42.
        int nowSectionSize = now.getHourOfDay() * 3;
        if (alreadyDue) {
            paint.setColor(getResources().getColor(R.color.red));
            canvas.drawRect(0, 0, nowSectionSize, height, paint);
        }

        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(nowSectionSize, 0, nowSectionSize + 3, height, paint);

        paint.setColor(getResources().getColor(R.color.orange));
        for (Word word : nowToTomorrow) {
            // Each word due later today gets a 3-pixel orange bar at its hour; 18:30, for example,
            // is drawn at x 54 to 57.
            int hour = word.getQueryDate().getHourOfDay() * 3;
            canvas.drawRect(hour, 0, hour + 3, height, paint);
        }

        int currentDayMarkerPosition = now.getHourOfDay() * 3;
        paint.setColor(getResources().getColor(R.color.white));
        // The orange bar of a word due later in the current hour was painted over the first white
        // now bar. Redrawing that bar as three white pieces leaves orange showing at y 6 to 12 and
        // 18 to 24.
        canvas.drawRect(currentDayMarkerPosition, 0, currentDayMarkerPosition + 3, 6, paint);
        canvas.drawRect(currentDayMarkerPosition, 12, currentDayMarkerPosition + 3, 18, paint);
        canvas.drawRect(currentDayMarkerPosition, 24, currentDayMarkerPosition + 3, height, paint);

        update.setImageViewBitmap(R.id.medium_widget_today, b);

        // The second strip holds four days of 24 one-pixel hour slots, each followed by an 8-pixel
        // divider. The slots start at x 0, 32, 64 and 96, and the dividers at 24, 56 and 88.
        b = Bitmap.createBitmap(120, 30, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(getResources().getColor(R.color.s04light));
        canvas.drawRect(0, 0, b.getWidth(), b.getHeight(), paint);

        paint.setColor(getResources().getColor(R.color.s04));
        canvas.drawRect(24, 0, 32, height, paint);
        canvas.drawRect(56, 0, 64, height, paint);
        canvas.drawRect(88, 0, 96, height, paint);

        paint.setColor(getResources().getColor(R.color.orange));
        for (Word word : tomorrow) {
            int hour = word.getQueryDate().getHourOfDay();
            canvas.drawRect(0 + hour, 0, 1 + hour, height, paint);
        }
        for (Word word : dayAfterTomorrow) {
            int hour = word.getQueryDate().getHourOfDay();
            canvas.drawRect(32 + hour, 0, 32 + hour + 1, height, paint);
        }
        for (Word word : dayAfterDayAfterTomorrow) {
            int hour = word.getQueryDate().getHourOfDay();
            canvas.drawRect(64 + hour, 0, 64 + hour + 1, height, paint);
        }
        // Words from the fourth day on share the last column and are placed by hour alone, so
        // different dates at the same hour overlap.
        for (Word word : restOfTheWeek) {
            int hour = word.getQueryDate().getHourOfDay();
            canvas.drawRect(96 + hour, 0, 96 + hour + 1, height, paint);
        }

        update.setImageViewBitmap(R.id.medium_widget_days, b);
        update.setTextViewText(R.id.medium_widget_last_updated, now.toString("dd.MM.yyyy HH:mm"));

        // update all widgets of this type
        update.setOnClickPendingIntent(R.id.medium_widget, PendingIntent.getBroadcast(context, R.id.medium_widget, new Intent(this, MediumWidgetProvider.class), 0));

        return update;
    }
}
