/*
 * Resolves the launcher activity by asking the package manager for a MAIN/LAUNCHER intent
 * restricted to the app's own package, then builds that activity through Robolectric. The main
 * looper is then run for about two seconds so that work posted from background threads reaches the
 * screen. Only after that are the window and the still-showing dialogs drawn, in that order, onto
 * one bitmap.
 */
package minodex.vl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: launches the manifest's launcher activity as a phone would and
 * writes a picture of the window, with the dialog on top, to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The qualifiers set a 360 × 640 dp screen at xhdpi, which is 2 px per dp, so the size of the
     * picture depends on them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is taken; if the manifest had no launcher entry, get(0)
        // would throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit as a launcher would; setup() drives the activity
        // through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(activityClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Waits for the start-up work in the background, as a user would.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            // 200 rounds of 10 ms give about 2 s. Each idle runs what background tasks have posted
            // to the main thread in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs live in windows of their own and are not part of the activity's decor view, so
        // each one still showing is drawn separately on top.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                View dialog = shown.getWindow().getDecorView();
                // save and restore undo the translation, so the next dialog is placed from the
                // same origin.
                canvas.save();
                // Centres the dialog on the window; for example, a 720 px wide root and a 600 px
                // wide dialog shift it 60 px to the right.
                canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
        }
        File out = new File("target/screens/start.png");
        // The folder must exist before the stream opens, or FileOutputStream fails when
        // target/screens is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false when it fails, which fails the test; the quality value has no
            // effect on lossless PNG.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }
}
