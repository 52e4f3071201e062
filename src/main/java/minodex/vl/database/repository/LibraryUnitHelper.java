/*
 * Static helpers that store libraries, units and the library_unit rows linking them, using the
 * DAOs and SQLite database handed out by DatabaseHelper. Writes go through ORMLite DAOs, except
 * the bulk link deletions, which run SQL deletes on library_unit directly. The two membership
 * queries run one raw three-table join and, when asked, subtract its result from the full table.
 * No state is kept between calls, and every caught database failure is rethrown as a read or write
 * access exception that carries only the original message.
 */
package minodex.vl.database.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.LibraryUnit;
import minodex.vl.database.model.Unit;

public class LibraryUnitHelper {

    /**
     * Joins each library to each of its units through library_unit. Because it selects every
     * column of all three tables, the cursor positions read in getUnits and getLibraries depend on
     * the column count and order of those tables.
     */
    private static final String JOIN_QUERY = "SELECT * FROM library " +
            "JOIN library_unit ON library.id = library_unit.library_id " +
            "JOIN unit ON library_unit.unit_id = unit.id";

    /**
     * Inserts the library row before the link rows that reference it, then creates one link row
     * per unit in a single callBatchTasks batch. An empty list leaves just the library. Units are
     * linked here without the duplicate check that addUnits makes.
     */
    public static void createLibrary(final DatabaseHelper helper, final Library library, final List<Unit> units) throws DatabaseWriteAccessException {
        try {
            helper.getLibraryDao().create(library);
            final RuntimeExceptionDao<LibraryUnit, Long> libraryUnitDao = helper.getLibraryUnitDao();
            libraryUnitDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Unit unit : units)
                        libraryUnitDao.create(new LibraryUnit(library, unit));
                    return null;
                }
            });
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    public static void createLibrary(DatabaseHelper helper, Library library) throws DatabaseWriteAccessException {
        try {
            helper.getLibraryDao().create(library);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Links the units inside one callBatchTasks batch, looking up an existing link row before each
     * insert, so a unit already linked to this library is skipped.
     */
    public static void addUnits(final DatabaseHelper helper, final Library library, final List<Unit> units) throws DatabaseWriteAccessException {
        try {
            final RuntimeExceptionDao<LibraryUnit, Long> libraryUnitDao = helper.getLibraryUnitDao();
            libraryUnitDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    QueryBuilder<LibraryUnit, Long> queryBuilder = libraryUnitDao.queryBuilder();
                    // only assign the Unit if it is not yet in the Library
                    for (Unit unit : units)
                        if (queryBuilder.where().eq("library_id", library.getId()).and().eq("unit_id", unit.getId()).queryForFirst() == null)
                            libraryUnitDao.create(new LibraryUnit(library, unit));
                    return null;
                }
            });
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Same check-then-insert as addUnits for one unit: a link row is created only if no row has
     * both this library id and this unit id.
     */
    public static void addUnit(DatabaseHelper helper, Library library, Unit unit) throws DatabaseWriteAccessException {
        try {
            RuntimeExceptionDao<LibraryUnit, Long> libraryUnitDao = helper.getLibraryUnitDao();
            QueryBuilder<LibraryUnit, Long> queryBuilder = libraryUnitDao.queryBuilder();
            // only assign the Unit if it is not yet in the Library
            if (queryBuilder.where().eq("library_id", library.getId()).and().eq("unit_id", unit.getId()).queryForFirst() == null)
                libraryUnitDao.create(new LibraryUnit(library, unit));
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Deletes the first link row that matches both ids. If none matches, nothing is deleted and no
     * error is raised.
     */
    public static void removeUnit(DatabaseHelper helper, Library library, Unit unit) throws DatabaseWriteAccessException {
        try {
            RuntimeExceptionDao<LibraryUnit, Long> libraryUnitDao = helper.getLibraryUnitDao();
            QueryBuilder<LibraryUnit, Long> queryBuilder = libraryUnitDao.queryBuilder();
            LibraryUnit libraryUnit = queryBuilder.where().eq("library_id", library.getId()).and().eq("unit_id", unit.getId()).queryForFirst();
            if (libraryUnit != null)
                libraryUnitDao.delete(libraryUnit);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Removes every link row of the library in one SQL delete and leaves the library and unit rows
     * in place. The id is passed as a string bind argument.
     */
    public static void removeUnits(DatabaseHelper helper, Library library) throws DatabaseWriteAccessException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("library_unit", "library_id = ?", new String[]{library.getId() + ""});
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    public static void deleteLibrary(DatabaseHelper helper, Library library) throws DatabaseWriteAccessException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Link rows go first, so that no library_unit row keeps the id of the library deleted
            // on the next line.
            db.delete("library_unit", "library_id = ?", new String[]{library.getId() + ""});
            helper.getLibraryDao().delete(library);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    public static List<Library> allLibraries(DatabaseHelper helper) throws DatabaseReadAccessException {
        try {
            return helper.getLibraryDao().queryForAll();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    /**
     * Returns the library only when exactly one row has this name. Zero matches, or two rows both
     * named "A", give null.
     */
    public static Library getLibrary(DatabaseHelper helper, String libraryName) throws DatabaseReadAccessException {
        try {
            List<Library> libraries = helper.getLibraryDao().queryForEq("name", libraryName);
            if (libraries.size() == 1)
                return libraries.get(0);
            else
                return null;
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    /**
     * With containedInLibrary true, returns the units linked to the library; with false, returns all
     * units except those.
     */
    public static List<Unit> getUnits(DatabaseHelper helper, Library library, boolean containedInLibrary) throws DatabaseReadAccessException {
        List<Unit> libraryUnits = new ArrayList<>();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The library id is appended to the SQL text, so with id 4 the statement ends in
            // "WHERE library.id = 4".
            Cursor cursor = db.rawQuery(JOIN_QUERY + " WHERE library.id = " + library.getId(), null);
            if (cursor != null)
                if (cursor.moveToFirst()) {
                    do {
                        // Passes column 6 of the joined row to the Unit constructor and takes the
                        // id from column 5; these positions are fixed by the column order that
                        // SELECT * produces.
                        Unit unit = new Unit(cursor.getString(6));
                        unit.setId(cursor.getLong(5));
                        libraryUnits.add(unit);
                    } while (cursor.moveToNext());
                }
            // The cursor is closed only on the normal path; the units already collected stay in
            // the list.
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
        // For the complement, all units are loaded and each linked unit is taken out with
        // List.remove, which matches by Unit.equals. The result therefore depends on how Unit
        // defines equality: with units 1, 2 and 3 and only 2 linked, 1 and 3 remain.
        if (containedInLibrary)
            return libraryUnits;
        else {
            List<Unit> unitsNotInLibrary = helper.getUnitDao().queryForAll();
            for (Unit unit : libraryUnits)
                unitsNotInLibrary.remove(unit);
            return unitsNotInLibrary;
        }
    }

    public static void createUnit(DatabaseHelper helper, Unit unit) throws DatabaseWriteAccessException {
        try {
            helper.getUnitDao().create(unit);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Link rows of the unit are deleted before the unit row, so no library keeps a link to the
     * removed id.
     */
    public static void deleteUnit(DatabaseHelper helper, Unit unit) throws DatabaseWriteAccessException {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("library_unit", "unit_id = ?", new String[]{unit.getId() + ""});
            helper.getUnitDao().delete(unit);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    public static List<Unit> allUnits(DatabaseHelper helper) throws DatabaseReadAccessException {
        try {
            return helper.getUnitDao().queryForAll();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    /**
     * Same single-match rule as getLibrary: a unit is returned only when exactly one row has the
     * name, otherwise null.
     */
    public static Unit getUnit(DatabaseHelper helper, String unitName) throws DatabaseReadAccessException {
        try {
            List<Unit> units = helper.getUnitDao().queryForEq("name", unitName);
            if (units.size() == 1)
                return units.get(0);
            else
                return null;
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    /**
     * True only when exactly one unit has the name, since it reuses the single-match rule of
     * getUnit.
     */
    public static boolean unitExists(DatabaseHelper helper, String unitName) throws DatabaseReadAccessException {
        return getUnit(helper, unitName) != null;
    }

    /**
     * List of Libraries, which contains or not a Unit
     */
    public static List<Library> getLibraries(DatabaseHelper helper, Unit unit, boolean containingUnit) throws DatabaseReadAccessException {
        List<Library> unitLibraries = new ArrayList<>();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Same join as getUnits, filtered on the unit id instead of the library id.
            Cursor cursor = db.rawQuery(JOIN_QUERY + " WHERE unit.id = " + unit.getId(), null);
            if (cursor != null)
                if (cursor.moveToFirst()) {
                    do {
                        // Passes column 1 to the Library constructor and takes the id from column
                        // 0, the leading library columns of the join.
                        Library library = new Library(cursor.getString(1));
                        library.setId(cursor.getLong(0));
                        unitLibraries.add(library);
                    } while (cursor.moveToNext());
                }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
        // The complement works as in getUnits, with removal matched by Library.equals.
        if (containingUnit)
            return unitLibraries;
        else {
            List<Library> librariesWithoutUnit = helper.getLibraryDao().queryForAll();
            for (Library library : unitLibraries)
                librariesWithoutUnit.remove(library);
            return librariesWithoutUnit;
        }
    }
}
