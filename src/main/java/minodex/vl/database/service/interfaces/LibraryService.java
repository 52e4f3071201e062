/*
 * Adds single-unit membership changes, a query for units a library lacks, and a createLibrary
 * overload taking only the library, beside the base's variant that takes units too. Reads throw
 * DatabaseReadAccessException, writes DatabaseWriteAccessException.
 */
package minodex.vl.database.service.interfaces;

import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;

public interface LibraryService extends LibraryServiceBase {

    void createLibrary(Library library) throws DatabaseWriteAccessException, LogicErrorException;

    void addUnit(Library library, Unit unit) throws DatabaseWriteAccessException;

    void removeUnit(Library library, Unit unit) throws DatabaseWriteAccessException;

    List<Unit> getUnitsNotInLibrary(Library library) throws DatabaseReadAccessException;


}
