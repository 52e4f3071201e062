package minodex.vl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import minodex.vl.activity.OrmLiteActivity;
import minodex.vl.activity.TimeMatchActivity;
import minodex.vl.activity.VLActivity;
import minodex.vl.controller.query.defaultview.RankModeController;
import minodex.vl.singleton.ServiceCacheSingleton;

/**
 * Drives the app as a user does: starts the launcher activity, passes the EULA with its OK button,
 * waits for the background tasks and clicks dialog buttons. Robolectric keeps the app's static
 * state between tests, so each start clears it first.
 */
public class TestSupport {

    public static void resetStatics() throws Exception {
        VLActivity.minEinmalGestartet = false;
        setStatic(OrmLiteActivity.class, "helper", null);
        setStatic(ServiceCacheSingleton.class, "instance", null);
        setStatic(OpenHelperManager.class, "helper", null);
        setStatic(OpenHelperManager.class, "instanceCount", 0);
        setStatic(TimeMatchActivity.class, "timeMatch", null);
        RankModeController.alreadyQueried.clear();
        // JobIntentService keeps the JobScheduler of the first test's context, while each test
        // gets a new one; forgetting it lets this test's queued work be seen.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts VLActivity as the launcher does and waits until the first start has loaded the data. */
    public static ActivityController<VLActivity> start() throws Exception {
        resetStatics();
        ActivityController<VLActivity> controller = Robolectric.buildActivity(VLActivity.class).setup();
        VLActivity activity = controller.get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(VLActivity.TASK_FRAGMENT_TAG) == null);
        return controller;
    }

    /** Starts VLActivity and accepts the EULA with its OK button. */
    public static VLActivity startAndAcceptEula() throws Exception {
        VLActivity activity = start().get();
        click(eulaDialog(), DialogAction.POSITIVE);
        return activity;
    }

    public static MaterialDialog eulaDialog() {
        return dialogTitled(" v" + BuildConfig.VERSION_NAME);
    }

    /** The newest shown dialog whose title contains the text. */
    public static MaterialDialog dialogTitled(String title) {
        MaterialDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && ((MaterialDialog) dialog).getTitleView().getText().toString().contains(title)) {
                found = (MaterialDialog) dialog;
            }
        }
        return found;
    }

    public static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void click(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    public static void click(View view) {
        assertTrue("clickable", view.performClick());
        idle();
    }

    /** Chooses an entry of the navigation drawer. */
    public static void drawer(VLActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.navigation_drawer);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The rows of a list dialog, laid out so that they exist. */
    public static ViewGroup listRows(MaterialDialog dialog) {
        ViewGroup list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Taps a row of a list dialog. */
    public static void tapListRow(MaterialDialog dialog, int index) {
        click(listRows(dialog).getChildAt(index));
    }

    /** The shown view whose text equals the given one, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A fling over the view from (x1, y1) to (x2, y2): down, moves and up 100 ms apart in all. */
    public static void fling(View view, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background tasks go on meanwhile. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("condition reached in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
