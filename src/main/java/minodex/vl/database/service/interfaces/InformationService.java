/*
 * Declares Information persistence: create and delete for one item or a collection, plus update,
 * on top of an empty InformationServiceBase. Only the create methods can throw
 * LogicErrorException, so only they signal a rule violation besides a write failure.
 */
package minodex.vl.database.service.interfaces;

import java.util.Collection;

import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;

public interface InformationService extends InformationServiceBase {

    void createInformation(Collection<Information> information) throws DatabaseWriteAccessException, LogicErrorException;

    void createInformation(Information information) throws DatabaseWriteAccessException, LogicErrorException;

    void deleteInformation(Collection<Information> information) throws DatabaseWriteAccessException;

    void deleteInformation(Information information) throws DatabaseWriteAccessException;

    void updateInformation(Information information) throws DatabaseWriteAccessException;
}
