/*
 * Base widget provider that turns each update request into a job for WidgetUpdateService. The job
 * is tagged with the subclass's type so the service knows which layout to rebuild.
 */
package minodex.vl.controller.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public abstract class WidgetProvider extends AppWidgetProvider {

    public static final String SMALL_WIDGET = "small";
    public static final String MEDIUM_WIDGET = "medium";
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action, such as the tap intent the service attaches to each
        // widget, go straight to an update; all others take the standard dispatch, which also
        // reaches onUpdate.
        if (intent.getAction() == null) {
            Intent service = new Intent(context, WidgetUpdateService.class);
            service.putExtra(TYPE, getType());
            WidgetUpdateService.enqueueWork(context, service);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent service = new Intent(context, WidgetUpdateService.class);
        service.putExtra(TYPE, getType());
        WidgetUpdateService.enqueueWork(context, service);
    }

    public abstract String getType();
}
