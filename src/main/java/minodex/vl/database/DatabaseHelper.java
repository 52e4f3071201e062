/*
 * Opens the SQLite database vl.db through ORMLite and manages six entity tables. Table mappings
 * come from the R.raw.ormlite_config resource passed to the superclass. onCreate builds the
 * tables, while onUpgrade and reset drop and rebuild them, which discards every row. Each getter
 * creates a RuntimeExceptionDao on first use and caches it; such DAOs wrap SQLException in
 * unchecked exceptions. close clears the cache so that later calls fetch fresh DAOs. Schema errors
 * are logged and rethrown as RuntimeException.
 */
package minodex.vl.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.LibraryUnit;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "vl.db";
    /**
     * Raising this above the installed value makes Android call onUpgrade, which wipes every table
     * instead of migrating data.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Cached DAOs, null until the matching getter first runs and set back to null by close.
     */
    private RuntimeExceptionDao<Library, Long> libraryRuntimeDao = null;
    private RuntimeExceptionDao<LibraryUnit, Long> libraryUnitRuntimeDao = null;
    private RuntimeExceptionDao<Information, Long> informationRuntimeDao = null;
    private RuntimeExceptionDao<Unit, Long> unitRuntimeDao = null;
    private RuntimeExceptionDao<Translation, Long> translationRuntimeDao = null;
    private RuntimeExceptionDao<Word, Long> wordRuntimeDao = null;

    public DatabaseHelper(Context context) {
        // The null argument selects the default cursor factory; the raw resource holds the table
        // config that OrmLiteConfigUtil writes under res/raw.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config );
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists skips any table that already exists instead of failing, so
        // calling this on a complete schema changes nothing.
        try {

            Log.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTableIfNotExists(connectionSource, Library.class);
            TableUtils.createTableIfNotExists(connectionSource, LibraryUnit.class);
            TableUtils.createTableIfNotExists(connectionSource, Information.class);
            TableUtils.createTableIfNotExists(connectionSource, Unit.class);
            TableUtils.createTableIfNotExists(connectionSource, Translation.class);
            TableUtils.createTableIfNotExists(connectionSource, Word.class);
        } catch (SQLException e) {
            Timber.e(e, "Can't create database");
            // Rethrown unchecked because the overridden signature cannot declare SQLException, so
            // opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Timber.i("onUpgrade");

            // The true flag makes ORMLite ignore drop errors such as a missing table, so a partly
            // built schema still gets rebuilt.
            TableUtils.dropTable(connectionSource, Library.class, true);
            TableUtils.dropTable(connectionSource, LibraryUnit.class, true);
            TableUtils.dropTable(connectionSource, Information.class, true);
            TableUtils.dropTable(connectionSource, Unit.class, true);
            TableUtils.dropTable(connectionSource, Translation.class, true);
            TableUtils.dropTable(connectionSource, Word.class, true);

            // Recreates the tables empty, so an upgrade loses every stored library, unit, word and
            // translation.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Timber.e(e, "Can't drop database");
            throw new RuntimeException(e);
        }
    }

    /**
     * Drops and recreates all six tables on the inherited connectionSource field, leaving them
     * empty, with the same steps as onUpgrade but without calling onCreate.
     */
    public void reset() {
        try {
            Log.i(DatabaseHelper.class.getName(), "reset");
            TableUtils.dropTable(connectionSource, Library.class, true);
            TableUtils.dropTable(connectionSource, LibraryUnit.class, true);
            TableUtils.dropTable(connectionSource, Information.class, true);
            TableUtils.dropTable(connectionSource, Unit.class, true);
            TableUtils.dropTable(connectionSource, Translation.class, true);
            TableUtils.dropTable(connectionSource, Word.class, true);

            TableUtils.createTableIfNotExists(connectionSource, Library.class);
            TableUtils.createTableIfNotExists(connectionSource, LibraryUnit.class);
            TableUtils.createTableIfNotExists(connectionSource, Information.class);
            TableUtils.createTableIfNotExists(connectionSource, Unit.class);
            TableUtils.createTableIfNotExists(connectionSource, Translation.class);
            TableUtils.createTableIfNotExists(connectionSource, Word.class);
        } catch (SQLException e) {
            Timber.e(e, "Can't reset database");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        // Clearing the fields after the superclass closes means the next getter call asks
        // getRuntimeExceptionDao again instead of reusing the old instance.
        super.close();
        libraryRuntimeDao = null;
        libraryUnitRuntimeDao = null;
        informationRuntimeDao = null;
        unitRuntimeDao = null;
        translationRuntimeDao = null;
        wordRuntimeDao = null;
    }

    /**
     * The first call creates the DAO, and later calls return the same instance until close; the
     * other five getters follow this pattern.
     */
    public RuntimeExceptionDao<Library, Long> getLibraryDao() {
        if (libraryRuntimeDao == null) {
            libraryRuntimeDao = getRuntimeExceptionDao(Library.class);
        }
        return libraryRuntimeDao;
    }

    public RuntimeExceptionDao<LibraryUnit, Long> getLibraryUnitDao() {
        if (libraryUnitRuntimeDao == null) {
            libraryUnitRuntimeDao = getRuntimeExceptionDao(LibraryUnit.class);
        }
        return libraryUnitRuntimeDao;
    }

    public RuntimeExceptionDao<Information, Long> getInformationDao() {
        if (informationRuntimeDao == null) {
            informationRuntimeDao = getRuntimeExceptionDao(Information.class);
        }
        return informationRuntimeDao;
    }

    public RuntimeExceptionDao<Unit, Long> getUnitDao() {
        if (unitRuntimeDao == null) {
            unitRuntimeDao = getRuntimeExceptionDao(Unit.class);
        }
        return unitRuntimeDao;
    }

    public RuntimeExceptionDao<Translation, Long> getTranslationDao() {
        if (translationRuntimeDao == null) {
            translationRuntimeDao = getRuntimeExceptionDao(Translation.class);
        }
        return translationRuntimeDao;
    }

    public RuntimeExceptionDao<Word, Long> getWordDao() {
        if (wordRuntimeDao == null) {
            wordRuntimeDao = getRuntimeExceptionDao(Word.class);
        }
        return wordRuntimeDao;
    }

}
