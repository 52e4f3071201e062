/*
 * Extends WordServiceBase with two reads: every word, and the words of one unit given by id.
 */
package minodex.vl.database.service.interfaces;

import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Word;

public interface WordService extends WordServiceBase {

    List<Word> allWords() throws DatabaseReadAccessException;

    List<Word> allWordsOfUnit(long unitId) throws DatabaseReadAccessException;

}
