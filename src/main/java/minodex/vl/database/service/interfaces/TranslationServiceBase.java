package minodex.vl.database.service.interfaces;

import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.model.Translation;

/**
 * Functions for translation objects
 */
public interface TranslationServiceBase {

    /**
     * Update the given translation.
     *
     * @param translation translation to update
     * @throws DatabaseWriteAccessException if the translation cannot be written
     */
    void updateTranslation(Translation translation) throws DatabaseWriteAccessException;
}
