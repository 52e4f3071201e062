/*
 * Declares the basic unit lifecycle: listing all units, and creating, updating and deleting one.
 * Create and update may raise LogicErrorException; deleteUnit is the only method returning a
 * value, an int.
 */
package minodex.vl.database.service.interfaces;

import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Unit;

/**
 * Interface class for unit objects
 */

public interface UnitServiceBase {

    List<Unit> allUnits() throws DatabaseReadAccessException;

    void createUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException;

    int deleteUnit(Unit unit) throws DatabaseWriteAccessException;

    void updateUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException;

}
