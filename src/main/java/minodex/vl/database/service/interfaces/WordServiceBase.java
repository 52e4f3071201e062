package minodex.vl.database.service.interfaces;

import java.util.Collection;
import java.util.List;

import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Word;

/**
 * Interface for word objects
 */

public interface WordServiceBase {

    /**
     * The implementation throws LogicErrorException for a word with fewer than two translations.
     */
    void createWord(Word word) throws DatabaseWriteAccessException, LogicErrorException;

    /**
     * The implementation validates every word before writing any of them.
     */
    void createWords(Collection<Word> wordList) throws DatabaseWriteAccessException, LogicErrorException;

    /**
     * The implementation deletes the word's translations before the word itself.
     */
    void deleteWord(Word word) throws DatabaseWriteAccessException;

    /**
     * The implementation deletes information, translations and words in batches of at most 100
     * words.
     */
    void deleteWords(Collection<Word> words) throws DatabaseWriteAccessException;

    /**
     * Get words whose query date falls within the given number of days.
     *
     * @param daysInFuture number of days ahead to include
     * @return the due words
     * @throws DatabaseReadAccessException if the words cannot be read
     */
    List<Word> getWordsForQuery(int daysInFuture) throws DatabaseReadAccessException;

    /**
     * Update the given word.
     *
     * @param word word to update
     * @throws DatabaseWriteAccessException if the word cannot be written
     */
    void updateWord(Word word) throws DatabaseWriteAccessException;
}
