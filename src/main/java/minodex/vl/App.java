/*
 * Sets up app-wide services when the process starts. It plants a Timber tree that sends info,
 * warning, error and assert messages to Logcat, and it installs a Joda-Time zone provider.
 */
package minodex.vl;

import android.app.Application;
import android.util.Log;

import org.joda.time.DateTimeZone;

import minodex.vl.util.FastDateTimeZoneProvider;
import timber.log.Timber;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Logging-Libraries
        Timber.plant(new CrashReportingTree());
        // Joda-Time reads its zones from java.util.TimeZone instead of its own data files.
        DateTimeZone.setProvider(new FastDateTimeZoneProvider());
    }

    /**
     * Drops verbose and debug messages, forwards everything else to Logcat.
     */
    private static class CrashReportingTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message,
                           Throwable t) {
            // Returning here keeps verbose and debug output out of Logcat. The tree is planted
            // with no build check, so this holds in debug builds too.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            if (priority == Log.ERROR) {
                Log.e(tag, message, t);
            } else if (priority == Log.WARN) {
                Log.w(tag, message, t);
            } else if (priority == Log.INFO) {
                Log.i(tag, message, t);
            } else {
                // Assert and any other priority go through println, which takes the priority as
                // given but has no parameter for the throwable.
                Log.println(priority, tag, message);
            }
        }
    }

}
