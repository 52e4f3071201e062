package minodex.vl.database.service;

import java.util.List;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.database.repository.LibraryUnitHelper;
import minodex.vl.database.service.interfaces.LibraryService;

/**
 * Services for Library
 */
public class LibraryServiceImpl implements LibraryService {

    private DatabaseHelper helper;

    public LibraryServiceImpl(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Creates new Library
     *
     * @param library new Library to be created
     * @throws LogicErrorException          if library with same name exists
     * @throws DatabaseWriteAccessException if exception occurs during creation
     */
    @Override
    public void createLibrary(Library library) throws DatabaseWriteAccessException, LogicErrorException {
        // The name check happens here, not in the insert. getLibrary returns null when a name is
        // duplicated, so the check only finds a conflict when exactly one library has the name.
        if (LibraryUnitHelper.getLibrary(helper, library.getName()) != null)
            throw new LogicErrorException("Library already exists");
        LibraryUnitHelper.createLibrary(helper, library);
    }

    /**
     * Creates a new Library with Units inside
     *
     * @param library new Library to be created
     * @param units   Units, which should be associated with the Library
     * @throws DatabaseWriteAccessException if exception occurs during creation
     * @throws LogicErrorException          if Library with same name exists
     */
    @Override
    public void createLibrary(Library library, List<Unit> units) throws DatabaseWriteAccessException, LogicErrorException {
        if (LibraryUnitHelper.getLibrary(helper, library.getName()) != null)
            throw new LogicErrorException("Library already exists");
        LibraryUnitHelper.createLibrary(helper, library, units);
    }

    /**
     * Updates existing Library.
     *
     * @param library Library which should be updated
     * @throws DatabaseWriteAccessException if exception occurs during update
     * @throws LogicErrorException          if Library with same name exists
     */
    @Override
    public void updateLibrary(Library library) throws DatabaseWriteAccessException, LogicErrorException {
        Library libraryWithSameName = LibraryUnitHelper.getLibrary(helper, library.getName());
        // A library may keep its own name; only a different id with the same name is a conflict.
        if (libraryWithSameName != null && libraryWithSameName.getId() != library.getId()) // Library with same name exists
            throw new LogicErrorException("Library already exists");
        try {
            helper.getLibraryDao().update(library);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Assigns a List of Units to a Library
     *
     * @param library The Library the List of Units should be assigned to
     * @param units   A List of Units which will be assigned to a Library
     * @throws DatabaseWriteAccessException
     */
    @Override
    public void addUnits(Library library, List<Unit> units) throws DatabaseWriteAccessException {
        // Units already linked to the library are skipped.
        LibraryUnitHelper.addUnits(helper, library, units);
    }

    @Override
    public void addUnit(Library library, Unit unit) throws DatabaseWriteAccessException {
        LibraryUnitHelper.addUnit(helper, library, unit);
    }

    /**
     * Deletes the assignment of a Unit to a Library
     *
     * @param library The Library the Unit should be removed from
     * @param unit    The assignment of the Unit to the Library to be removed
     * @throws DatabaseWriteAccessException
     */
    @Override
    public void removeUnit(Library library, Unit unit) throws DatabaseWriteAccessException {
        LibraryUnitHelper.removeUnit(helper, library, unit);
    }

    /**
     * Deletes the assignment of all Units to a Library
     *
     * @param library The Library the associations of the Units to be removed.
     * @throws DatabaseWriteAccessException
     */
    @Override
    public void removeUnits(Library library) throws DatabaseWriteAccessException {
        // Only the links are removed; the Library and the Units remain.
        LibraryUnitHelper.removeUnits(helper, library);
    }

    /**
     * Deletes Library from database
     *
     * @param library The Library which should be deleted
     * @throws DatabaseWriteAccessException
     */
    @Override
    public void deleteLibrary(Library library) throws DatabaseWriteAccessException {
        // Its unit links are removed before the library itself.
        LibraryUnitHelper.deleteLibrary(helper, library);
    }

    /**
     * Returns a List of all Libraries
     *
     * @throws DatabaseReadAccessException
     */
    @Override
    public List<Library> allLibraries() throws DatabaseReadAccessException {
        return LibraryUnitHelper.allLibraries(helper);
    }

    @Override
    public List<Unit> getUnits(Library library) throws DatabaseReadAccessException {
        // true: only the units linked to the library.
        return LibraryUnitHelper.getUnits(helper, library, true);
    }

    @Override
    public List<Unit> getUnitsNotInLibrary(Library library) throws DatabaseReadAccessException {
        // false: all units minus the linked ones.
        return LibraryUnitHelper.getUnits(helper, library, false);
    }

}
