/*
 * Stores, removes and reads vocabulary words through the ORMLite DAOs that DatabaseHelper hands
 * out, with translation rows handled by a TranslationServiceImpl built on the same helper. Writes
 * go parent before child: a word row is created before its translations are linked and written,
 * while deletes remove dependent rows before the word. Failures inside the try blocks are rethrown
 * as DatabaseReadAccessException or DatabaseWriteAccessException carrying only the original
 * message. The due-word lookup limits by date, skips words of archived units and sorts the result.
 */
package minodex.vl.database.service;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.comparator.WordComparator;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.database.service.interfaces.WordService;
import minodex.vl.enumeration.WordComparatorValue;

public class WordServiceImpl implements WordService {


    private DatabaseHelper helper;
    /**
     * Built on this service's helper, so translation writes go through the same DatabaseHelper as
     * the word writes.
     */
    private TranslationServiceImpl translationServiceImpl;

    public WordServiceImpl(DatabaseHelper helper) {
        this.helper = helper;
        this.translationServiceImpl = new TranslationServiceImpl(helper);
    }

    @Override
    public void createWord(Word word) throws DatabaseWriteAccessException, LogicErrorException {

        // Rejects a word with fewer than two translations before anything is written, so a failed
        // check leaves the database unchanged.
        if (word.getTranslations().size() < 2)
            throw new LogicErrorException("Word needs two translations");

        try {
            // The word row is created first so the translations written below refer to a stored
            // word.
            helper.getWordDao().create(word);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
        // Sets the back-reference that ties each translation row to this word.
        for (Translation t : word.getTranslations())
            t.setWord(word);

        this.translationServiceImpl.createTranslations(word.getTranslations());
    }


    @Override
    public void createWords(final Collection<Word> wortList) throws DatabaseWriteAccessException, LogicErrorException {
        // Validates and links every word before any insert, so one word with a single translation
        // aborts the whole call with nothing written; three words with 2, 3 and 2 translations
        // yield one list of 7 translations.
        List<Translation> translations = new ArrayList<>();
        for (Word word : wortList) {
            if (word.getTranslations().size() < 2)
                throw new LogicErrorException("Word needs two translations");
            for (Translation t : word.getTranslations())
                t.setWord(word);
            translations.addAll(word.getTranslations());
        }

        try {
            final RuntimeExceptionDao<Word, Long> dao = this.helper.getWordDao();
            // callBatchTasks runs all word inserts as one ORMLite batch; translations are written
            // only after it returns, once every word row exists.
            dao.callBatchTasks(new Callable<Void>() {
                public Void call() throws Exception {
                    for (Word word : wortList)
                        dao.create(word);
                    return null;
                }
            });
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }

        // One call for the translations of all words, rather than one per word.
        translationServiceImpl.createTranslations(translations);
    }

    @Deprecated
    public void createWordsO(Collection<Word> wortList) throws DatabaseWriteAccessException, LogicErrorException {
        // Validates and writes one word at a time, so a word failing the two-translation check
        // after earlier ones leaves those earlier words stored.
        for (Word w : wortList)
            this.createWord(w);
    }

    @Override
    public void updateWord(Word word) throws DatabaseWriteAccessException {
        try {
            // Writes only the word row; its translations are not updated here.
            this.helper.getWordDao().update(word);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteWord(Word word) throws DatabaseWriteAccessException {
        //Cascade delete
        if (word.getTranslations() != null && word.getTranslations().size() > 0)
            this.translationServiceImpl.deleteTranslations(word.getTranslations());

        // Translations are removed before the word so none stays pointing at a deleted word; a
        // null or empty translation list skips that step.
        try {
            this.helper.getWordDao().delete(word);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteWords(Collection<Word> words) throws DatabaseWriteAccessException {

        //Words are deleted in batches of at most 100
        int maxLimit = 100;

        /*
        convert collection to list partitions
         */
        List<List<Word>> wordPartions = new ArrayList<>();
        // Splits the input into lists of at most maxLimit words: 250 words give lists of 100, 100
        // and 50, and an empty collection gives no lists and deletes nothing.
        List<Word> list = new ArrayList<>();
        Iterator<Word> iterator = words.iterator();
        while (iterator.hasNext()) {
            // A full list is closed before the next word is added, so no list exceeds 100.
            if (list.size() >= maxLimit) {
                wordPartions.add(list);
                list = new ArrayList<>();
            }
            list.add(iterator.next());
        }

        // Keeps the final partial list, which the loop never closes.
        if (!list.isEmpty())
            wordPartions.add(list);

        // Each partition is deleted on its own, so a failure in a later partition leaves the
        // earlier partitions already deleted.
        for (List<Word> wordList : wordPartions) {

            /*
            Get complete Translation list
             */
            List<Translation> translationList = new ArrayList<>();
            for (Word word : wordList)
                translationList.addAll(word.getTranslations());

            /*
            Get complete Information List
             */
            List<Information> informationList = new ArrayList<>();
            for (Translation translation : translationList) {
                // Reloads the translation when its information collection is not populated, so its
                // information rows can be gathered.
                if (translation.getInformation() == null)
                    helper.getTranslationDao().refresh(translation);
                informationList.addAll(translation.getInformation());
            }
            // Deletes children before parents: information, then translations, then words,
            // skipping any empty list.
            try {
                if (!informationList.isEmpty())
                    this.helper.getInformationDao().delete(informationList);
                if (!translationList.isEmpty())
                    this.helper.getTranslationDao().delete(translationList);
                if (!wordList.isEmpty())
                    this.helper.getWordDao().delete(wordList);
            } catch (Exception e) {
                throw new DatabaseWriteAccessException(e.getMessage());
            }
        }
    }

    @Override
    public List<Word> allWords() throws DatabaseReadAccessException {
        try {
            // Returns every word row, with no unit or archive filter.
            return this.helper.getWordDao().queryForAll();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    @Override
    public List<Word> allWordsOfUnit(long unitId) throws DatabaseReadAccessException {
        try {
            // Matches words by the raw unit_id column value.
            return this.helper.getWordDao().queryBuilder().where().eq("unit_id", unitId).query();
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }

    @Override
    public List<Word> getWordsForQuery(int daysInFuture) throws DatabaseReadAccessException {
        // Midnight today plus daysInFuture + 1 days in the default time zone: with 0 the limit is
        // the start of tomorrow, so everything due today is included; with 2 it is the start of
        // the day three days ahead.
        DateTime queryDateLimit = DateTime.now().withMillisOfDay(0).plusDays(daysInFuture + 1);
        try {

            QueryBuilder<Unit, Long> unitBuilder = this.helper.getUnitDao().queryBuilder();
            // Through the join below, words of archived units are left out.
            unitBuilder.where().eq("archived", false);

            QueryBuilder<Word, Long> wordQueryBuilder = this.helper.getWordDao().queryBuilder();
            // le keeps words due at or before the limit, overdue ones included.
            wordQueryBuilder.join(unitBuilder).where().le("queryDate", queryDateLimit);

            List<Word> list = wordQueryBuilder.query();

            // Guards the sort against a null result.
            if (list == null)
                list = new ArrayList<>();

            // Orders the due words by query date using WordComparator.
            Collections.sort(list, new WordComparator(WordComparatorValue.QUERY_DATE, true));

            return list;
        } catch (Exception e) {
            throw new DatabaseReadAccessException(e.getMessage());
        }
    }
}
