/*
 * Declares creating and deleting translations singly or in bulk, extending
 * TranslationServiceBase's update. The single delete can throw LogicErrorException while the bulk
 * delete cannot, so callers of deleteTranslations handle only write failures.
 */
package minodex.vl.database.service.interfaces;

import java.util.Collection;

import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Translation;

public interface TranslationService extends TranslationServiceBase {

    void createTranslation(Translation translation) throws DatabaseWriteAccessException, LogicErrorException;

    void createTranslations(Collection<Translation> translations) throws DatabaseWriteAccessException, LogicErrorException;

    void deleteTranslation(Translation translation) throws DatabaseWriteAccessException, LogicErrorException;

    void deleteTranslations(Collection<Translation> translations) throws DatabaseWriteAccessException;
}
