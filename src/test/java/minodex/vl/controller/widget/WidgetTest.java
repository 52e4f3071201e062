/*
 * Checks the small and medium home-screen widgets by running WidgetUpdateService directly and
 * reading the views that the shadow widget manager holds. A provider-wide updateAppWidget is sent
 * through ShadowProviderUpdates to that provider's widget ids, so the views the service updates
 * are the ones the test holds. Time is pinned with Joda for exact countdown text and pixel
 * positions, and it is reset after each test.
 */
package minodex.vl.controller.widget;

import static minodex.vl.TestSupport.*;
import static minodex.vl.activity.SettingsScreen.addWord;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;

/**
 * Registers the shadow below for every AppWidgetManager these tests use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowProviderUpdates.class)
public class WidgetTest {

    /** Robolectric's widget manager lacks updateAppWidget(ComponentName, ..): it goes to that provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the provider's widget ids and updates each of them through the existing
            // per-id method.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @After
    public void realTime() {
        // Returns Joda to the system clock after the fixed times set in the tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void i1SmallWidgetCountsDownToTheNextQuery() throws Exception {
        // The pinned time also appears in last_updated, formatted as day.month.year hour:minute.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 12, 12, 0).getMillis());
        VLActivity vl = startAndAcceptEula();
        View widget = addWidget(vl, SmallWidgetProvider.class, R.layout.widget_small, WidgetProvider.SMALL_WIDGET);
        TextView countdown = widget.findViewById(R.id.days_till_query);
        // With no words stored the countdown stays empty.
        assertEquals("", countdown.getText().toString());
        assertEquals("12.06.2024 12:00", ((TextView) widget.findViewById(R.id.last_updated)).getText().toString());

        // 2 days 13 h is 61 h, or 2.54 days, which the widget shows with one decimal and a comma
        // as "2,5 days".
        addWord(vl, DateTime.now().plusDays(2).plusHours(13));
        update(vl, WidgetProvider.SMALL_WIDGET);
        assertEquals("2,5 days", countdown.getText().toString());
        // The nearer word now decides the countdown; exactly 24 hours reads in the singular as "1
        // day".
        addWord(vl, DateTime.now().plusDays(1));
        update(vl, WidgetProvider.SMALL_WIDGET);
        assertEquals("1 day", countdown.getText().toString());
        // 90 min 30 s is shown as "1h 31 min", and at this distance the text turns orange.
        addWord(vl, DateTime.now().plusMinutes(90).plusSeconds(30));
        update(vl, WidgetProvider.SMALL_WIDGET);
        assertEquals("1h 31 min", countdown.getText().toString());
        assertEquals(vl.getResources().getColor(R.color.orange), countdown.getCurrentTextColor());
        // A word due at this instant shows "Now" in red.
        addWord(vl, DateTime.now());
        update(vl, WidgetProvider.SMALL_WIDGET);
        assertEquals("Now", countdown.getText().toString());
        assertEquals(vl.getResources().getColor(R.color.red), countdown.getCurrentTextColor());
    }

    @Test
    public void i2MediumWidgetMarksTheHoursOfDueWords() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 12, 12, 30).getMillis());
        VLActivity vl = startAndAcceptEula();
        // One word is due tomorrow at 15:00 and one today at 18:00, both after the pinned 12:30.
        addWord(vl, DateTime.now().plusDays(1).withTime(15, 0, 0, 0));
        addWord(vl, DateTime.now().withTime(18, 0, 0, 0));
        View widget = addWidget(vl, MediumWidgetProvider.class, R.layout.widget_medium, WidgetProvider.MEDIUM_WIDGET);
        int orange = vl.getResources().getColor(R.color.orange);
        Bitmap days = bitmap(widget, R.id.medium_widget_days);
        // In the days strip x = 15 is orange and x = 14 is not, so tomorrow's 15:00 lands on
        // column 15.
        assertEquals(orange, days.getPixel(15, 15));
        assertNotEquals(orange, days.getPixel(14, 15));
        Bitmap today = bitmap(widget, R.id.medium_widget_today);
        // In today's strip each hour takes three pixels, so 18:00 lands at x = 54.
        assertEquals(orange, today.getPixel(18 * 3, 15));
        // No overdue word exists yet, so the start of today's strip is not red.
        assertNotEquals(vl.getResources().getColor(R.color.red), today.getPixel(0, 15));

        // A word overdue by an hour turns the start of today's strip red after the next update.
        addWord(vl, DateTime.now().minusHours(1));
        update(vl, WidgetProvider.MEDIUM_WIDGET);
        assertEquals(vl.getResources().getColor(R.color.red), bitmap(widget, R.id.medium_widget_today).getPixel(0, 15));
    }

    /** The user places the widget; its first update runs as the system's job would run it. */
    private static View addWidget(VLActivity vl, Class<? extends WidgetProvider> provider, int layout, String type) throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(vl));
        JobScheduler jobs = (JobScheduler) vl.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Clears start-up jobs so the assertion below proves that placing the widget scheduled the
        // update job.
        jobs.cancelAll();
        int id = widgets.createWidget(provider, layout);
        assertNotNull(jobs.getPendingJob(WidgetUpdateService.JOB_ID));
        // Runs the update the scheduled job would run and then returns the view the shadow holds
        // for the new id.
        update(vl, type);
        return widgets.getViewFor(id);
    }

    private static void update(VLActivity vl, String type) {
        // TYPE tells the service which kind of widget to redraw.
        Robolectric.buildService(WidgetUpdateService.class).create().get()
                .onHandleWork(new Intent(vl, WidgetUpdateService.class).putExtra(WidgetProvider.TYPE, type));
    }

    private static Bitmap bitmap(View widget, int id) {
        // Assumes the ImageView holds a BitmapDrawable, so the rendered strip can be read pixel by
        // pixel.
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
    }
}
