/*
 * Lets subclasses share one database helper. It is opened on the first onCreate of any subclass,
 * kept in a static field for the life of the process, and handed to the service cache at the same
 * time.
 */
package minodex.vl.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.singleton.ServiceCacheSingleton;

public abstract class OrmLiteActivity extends AppCompatActivity {
    private static DatabaseHelper helper;

    public DatabaseHelper getHelper() {
        // Valid only after onCreate has run in some OrmLiteActivity; before that it throws.
        if (helper != null) return helper;
        else throw new IllegalStateException("Helper is null for some unknown reason");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ServiceCacheSingleton s = ServiceCacheSingleton.getInstance();
        if (helper == null) {
            helper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
            s.setHelper(helper);
        }
        super.onCreate(savedInstanceState);
    }

}
