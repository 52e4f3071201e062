/*
 * Adds read-only unit queries: a name check returning a boolean, and two library lists for a unit,
 * those assigned and those not. Each throws DatabaseReadAccessException on failure.
 */
package minodex.vl.database.service.interfaces;

import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;

public interface UnitService extends UnitServiceBase {

    /**
     * Looks up a unit by its name.
     */
    boolean exists(String name) throws DatabaseReadAccessException;

    List<Library> getLibraries(Unit unit) throws DatabaseReadAccessException;

    List<Library> getLibrariesNotAssigned(Unit unit) throws DatabaseReadAccessException;


}
