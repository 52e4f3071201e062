/*
 * Declares library operations: listing, creating with a unit list, updating, deleting, and reading
 * or changing a library's units. Only creation and update may throw LogicErrorException.
 * removeUnits takes just the library and no unit list, unlike addUnits, which takes the units to
 * add.
 */
package minodex.vl.database.service.interfaces;

import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;

/**
 * Interface class for library objects
 */

public interface LibraryServiceBase {

    void addUnits(Library library, List<Unit> units) throws DatabaseWriteAccessException;

    List<Library> allLibraries() throws DatabaseReadAccessException;

    void createLibrary(Library library, List<Unit> units) throws DatabaseWriteAccessException, LogicErrorException;

    void deleteLibrary(Library library) throws DatabaseWriteAccessException;

    List<Unit> getUnits(Library library) throws DatabaseReadAccessException;

    void removeUnits(Library library) throws DatabaseWriteAccessException;

    void updateLibrary(Library library) throws DatabaseWriteAccessException, LogicErrorException;
}
