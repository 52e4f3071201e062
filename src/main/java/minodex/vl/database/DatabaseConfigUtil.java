/*
 * Run as a standalone program, it writes the ORMLite table configuration file ormlite_config.txt.
 */
package minodex.vl.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {
    public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt");
    }
}
