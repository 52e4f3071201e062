package minodex.vl.activity;

import static minodex.vl.TestSupport.click;
import static minodex.vl.TestSupport.findText;
import static minodex.vl.TestSupport.fling;
import static minodex.vl.TestSupport.idle;
import static minodex.vl.TestSupport.listRows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

/** Test data through the app's cache, and user gestures the learning and time-match tests share. */
public class LearningTestSupport {

    /** A collection with German–English words given as German, English, German, English, … */
    public static Unit unit(String name, String... germanEnglish) throws Exception {
        Unit unit = new Unit(name);
        ServiceCacheSingleton.getInstance().createUnit(unit);
        for (int i = 0; i < germanEnglish.length; i += 2) {
            word(name, "German", germanEnglish[i], "English", germanEnglish[i + 1]);
        }
        return unit;
    }

    public static Word word(String unitName, String language1, String meaning1, String language2, String meaning2) throws Exception {
        ServiceCacheSingleton cache = ServiceCacheSingleton.getInstance();
        List<Translation> translations = new ArrayList<>(Arrays.asList(new Translation(language1, meaning1), new Translation(language2, meaning2)));
        Word word = new Word(translations, cache.getUnit(unitName));
        cache.createWord(word);
        return word;
    }

    /**
     * Lets the screen draw frames for the given time. Robolectric draws none by itself, and
     * smooth pager scrolls and slides advance only while frames are drawn.
     */
    public static void frames(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        idle();
    }

    /**
     * Lets the given seconds pass on the main looper, one at a time: one long idleFor runs
     * second-by-second countdowns late.
     */
    public static void seconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A click on a view whose click may have no OnClickListener (check boxes, radios). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the row of a list dialog that shows the text. */
    public static void clickRow(MaterialDialog dialog, String text) {
        ViewGroup list = listRows(dialog);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks the entry with the text in a spinner. */
    public static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** A finger swipe over the view from the middle of its top edge (fast enough for a fling). */
    public static void swipe(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = 10;
        fling(view, x, y, x + dx, y + dy);
    }
}
