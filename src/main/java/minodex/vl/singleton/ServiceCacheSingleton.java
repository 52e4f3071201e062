/*
 * Keeps an in-memory copy of libraries, units and the words of non-archived units, and derives
 * four word lists from it: all such words, those whose query date has passed, and the subsets of
 * both that pass the current filter. Each write goes to the database service first, then patches
 * the per-unit map and the flat lists, re-sorts them, and recomputes the next-query time stored in
 * the settings. firstStart must run before any write or getter that relies on the lists, because
 * it fills the map and then, through unitArchiveChanged, sets the filter and the sorting that
 * later calls dereference. Words of archived units are not held, and the lazy lookups read them
 * from the database on demand without storing them. The public getters hand out copies, so callers
 * cannot change the cached lists.
 */
package minodex.vl.singleton;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import timber.log.Timber;

import minodex.vl.activity.VLActivity;
import minodex.vl.controller.VLService;
import minodex.vl.database.comparator.LibraryComparator;
import minodex.vl.database.comparator.UnitComparator;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.model.FilterWithSupplement;
import minodex.vl.model.Sorting;
import minodex.vl.preferences.SettingsUtil;
import minodex.vl.util.LanguageUtil;

public class ServiceCacheSingleton extends ServiceCacheBase {

    /**
     * Created by the first getInstance call and shared by every later caller, so all screens work
     * on the same cached lists.
     */
    private static ServiceCacheSingleton instance = null;

    /**
     * Wenn das selektierte Lernuniverum nicht alle Gruppen beinhaltet, die für ein Laden gebraucht werden, müssen diese aus der DB nachgeladen werden.
     * In dieser Map werden alle nicht nachträglich geladenen Vokabeln von nicht nachträglich geladenen Gruppen gecached.
     */
    private Map<Unit, List<Word>> wordsOfNotArchivedUnits = new HashMap<>();

    /**
     * When false, updateNextQueryPreference does nothing at all: no settings write, no widget
     * refresh and no rebuild of languagesNotArchived.
     */
    private boolean shouldUpdateNextQueryPreference = true;

    /**
     * Alle Vokabeln von nicht archivierten Gruppen.
     */
    private List<Word> notArchivedWords;

    /**
     * Alle Vokabeln von nicht archivierten Gruppen, deren Abfragedatum vor NOW liegt.
     */
    private List<Word> notArchivedWordsToQuery;

    /**
     * Alle Vokabeln, die zum Lernen freigegeben wurden.
     * Also die nicht archivierten Gruppen oder einer speziellen Gruppe innerhalb des Lernuniversums.
     */
    private List<Word> filteredWords;
    /**
     * Alle Vokabeln, die zum Lernen freigegeben wurden, deren Abfragedatum vor NOW liegt.
     */
    private List<Word> filteredWordsToQuery;

    /**
     * Der Filter gibt das Lernuniverum an, d.h.:
     * <ul>
     * <li>für welche Gruppen auf welche Vokabeln gelernt werden soll</li>
     * <li>für welche Sprachen (falls getrennt nach Sprachen gelernt werden soll)</li>
     * </ul>
     */
    private FilterWithSupplement currentFilter;

    /**
     * Die Sortierung gibt die Reihenfolge an, in welcher die Vokabeln der aktuellen Listen in Vokabellisten dargestellt werden sollen
     * bzw. im Fall der Lernmodi die Reihenfolge der Abfrage (Manipulation der Liste mit der Zeit nicht empfehlenswert).
     */
    private Sorting currentSorting;

    /**
     * Alle Sprachen, in denen nicht archivierte Vokabeln vorhanden sind.
     */
    private Set<String> languagesNotArchived = new HashSet<>();

    private ServiceCacheSingleton() {
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object on each
     * later call.
     */
    public static ServiceCacheSingleton getInstance() {
        if (instance == null) {
            instance = new ServiceCacheSingleton();
        }
        return instance;
    }

    /**
     * Order matters: the map must be filled before unitArchiveChanged, because that call builds
     * the flat lists only from the map's values and then applies the filter and sorting read from
     * the settings.
     */
    public void firstStart(Context context) throws DatabaseReadAccessException {
        // Load all libraries, units and not archived words
        allLibraries = libraryService.allLibraries();
        Collections.sort(allLibraries, new LibraryComparator());
        allUnits = unitService.allUnits();
        Collections.sort(allUnits, new UnitComparator());
        // Only non-archived units get a map entry, so a unit's presence as a key is what
        // isUnitCached and isLibraryCached test.
        wordsOfNotArchivedUnits = new HashMap<>();
        for (Unit u : allUnits) {
            if (!u.isArchived()) {
                wordsOfNotArchivedUnits.put(u, wordService.allWordsOfUnit(u.getId()));
            }
        }

        Timber.i("Library count: " + allLibraries.size());
        Timber.i("Unit count: " + allUnits.size());

        unitArchiveChanged(context);
    }

    /**
     * Empties every cache but keeps currentFilter and currentSorting. With updateNextQuery true
     * and the flag enabled, the next query is computed over an empty list, so it becomes now plus
     * three years and the language set becomes empty.
     */
    public void reset(boolean updateNextQuery) {
        helper.reset();
        allLibraries = new ArrayList<>();
        allUnits = new ArrayList<>();
        wordsOfNotArchivedUnits = new HashMap<>();
        notArchivedWords = new ArrayList<>();
        notArchivedWordsToQuery = new ArrayList<>();
        filteredWords = new ArrayList<>();
        filteredWordsToQuery = new ArrayList<>();
        if (updateNextQuery) {
            updateNextQueryPreference();
        }
    }

    /**
     * Sets each cached word's unit to the Unit object used as its map key, so that later lookups
     * through word.getUnit() in createWord and updateWord, and the unit-name test in the filter,
     * use that same object.
     */
    private void wireWordsAndUnits() {
        for (Map.Entry<Unit, List<Word>> e : wordsOfNotArchivedUnits.entrySet()) {
            wireWordsAndUnit(e.getKey(), e.getValue());
        }
    }

    private void wireWordsAndUnit(Unit u, List<Word> words) {
        for (Word w : words) {
            w.setUnit(u);
        }
    }

    /**
     * A slash in the name is replaced before saving, so "A/B" is stored as "A_B". After the
     * refresh the unit is added to allUnits, which is re-sorted to keep the UnitComparator order.
     */
    @Override
    public void createUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException {
        unit.setName(unit.getName().replaceAll("/", "_"));
        unitService.createUnit(unit);
        helper.getUnitDao().refresh(unit);
        allUnits.add(unit);
        Collections.sort(allUnits, new UnitComparator());
        // An entry must exist before afterWordCreation, which appends to
        // wordsOfNotArchivedUnits.get(unit) for words of non-archived units. Archived units (e.g.
        // from a backup) get none, as in firstStart.
        if (!unit.isArchived()) wordsOfNotArchivedUnits.put(unit, new ArrayList<>());
        // Words that arrive with the unit are only put into the caches here; afterWordCreation
        // does not write them to the database.
        if (unit.getWords() != null && !unit.getWords().isEmpty()) {
            afterWordCreation(unit.getWords());
        }
    }

    /**
     * The unit must already be in allUnits, since its index is looked up and replaced. The list is
     * re-sorted because a renamed unit can change its position.
     */
    @Override
    public void updateUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException {
        unit.setName(unit.getName().replaceAll("/", "_"));
        unitService.updateUnit(unit);
        allUnits.set(allUnits.indexOf(unit), unit);
        Collections.sort(allUnits, new UnitComparator());
    }

    @Override
    public int deleteUnit(Unit unit) throws DatabaseWriteAccessException {
        helper.getUnitDao().refresh(unit);
        List<Word> wordsOfUnit = new ArrayList<>(unit.getWords());
        int nrOfDeletedWords = wordsOfUnit.size();

        unitService.deleteUnit(unit);
        allUnits.remove(unit);
        wordsOfNotArchivedUnits.remove(unit);
        notArchivedWords.removeAll(wordsOfUnit);
        notArchivedWordsToQuery.removeAll(wordsOfUnit);
        filteredWords.removeAll(wordsOfUnit);
        filteredWordsToQuery.removeAll(wordsOfUnit);
        // Removing elements keeps the remaining order, so no sort is needed here, but the next
        // query time can change.
        updateNextQueryPreference();
        return nrOfDeletedWords;
    }

    /**
     * For a word in an archived unit, only the database write and the next-query update happen.
     * Otherwise the word's unit must already have a map entry, or the get call returns null.
     */
    @Override
    public void createWord(Word word) throws DatabaseWriteAccessException, LogicErrorException {
        wordService.createWord(word);
        if (!word.getUnit().isArchived()) {
            wordsOfNotArchivedUnits.get(word.getUnit()).add(word);
            notArchivedWords.add(word);
            // The to-query lists hold only words that are due; for example, a query date one hour
            // ago adds the word, one hour ahead does not.
            if (word.getQueryDate().isBeforeNow()) {
                notArchivedWordsToQuery.add(word);
            }
            addWordToFilteredWordsAndFilteredWordsToQuery(word);
        }
        updateNextQueryPreference();
        sort();
    }

    /**
     * Writes the whole batch first, then updates the caches once, so the preference update and the
     * sort run a single time for all words.
     */
    @Override
    public void createWords(Collection<Word> words) throws DatabaseWriteAccessException, LogicErrorException {
        wordService.createWords(words);
        afterWordCreation(words);
    }

    /**
     * Applies the same per-word steps as createWord, but runs updateNextQueryPreference and sort
     * only once, after the loop.
     */
    private void afterWordCreation(Collection<Word> words) {
        for (Word word : words) {
            if (!word.getUnit().isArchived()) {
                wordsOfNotArchivedUnits.get(word.getUnit()).add(word);
                notArchivedWords.add(word);
                if (word.getQueryDate().isBeforeNow()) {
                    notArchivedWordsToQuery.add(word);
                }
                addWordToFilteredWordsAndFilteredWordsToQuery(word);
            }
        }
        updateNextQueryPreference();
        sort();
    }

    /**
     * Handles moves between units and archive changes. A word whose unit is archived is dropped
     * from every list. Otherwise it is removed from every other unit's list, then replaced in
     * place or appended in its own unit's list and in notArchivedWords, and the filter is checked
     * again.
     */
    @Override
    public void updateWord(Word word) throws DatabaseWriteAccessException {
        wordService.updateWord(word);
        if (word.getUnit().isArchived()) {
            for (List<Word> list : wordsOfNotArchivedUnits.values()) {
                list.remove(word);
            }
            notArchivedWords.remove(word);
            notArchivedWordsToQuery.remove(word);
            filteredWords.remove(word);
            filteredWordsToQuery.remove(word);
        } else {
            // Removing the word from each other unit's list covers a word moved to a new unit; for
            // example, moving from unit A to unit B leaves it only in B's list.
            for (Unit u : wordsOfNotArchivedUnits.keySet()) {
                if (!u.equals(word.getUnit())) {
                    wordsOfNotArchivedUnits.get(u).remove(word);
                }
            }
            List<Word> wordsOfUnit = wordsOfNotArchivedUnits.get(word.getUnit());
            int indexInUnit = wordsOfUnit.indexOf(word);
            if (indexInUnit > -1) {
                wordsOfUnit.set(indexInUnit, word);
            } else {
                wordsOfUnit.add(word);
            }
            int indexInNotArchived = notArchivedWords.indexOf(word);
            if (indexInNotArchived > -1) {
                notArchivedWords.set(indexInNotArchived, word);
            } else {
                notArchivedWords.add(word);
            }
            // A word already in the due list is replaced in place; one not yet present is added
            // only if its query date has passed.
            int indexInNotArchivedToQuery = notArchivedWordsToQuery.indexOf(word);
            if (indexInNotArchivedToQuery > -1) {
                notArchivedWordsToQuery.set(indexInNotArchivedToQuery, word);
            } else {
                if (word.getQueryDate().isBeforeNow()) {
                    notArchivedWordsToQuery.add(word);
                }
            }
            // The same rules as addWordToFilteredWordsAndFilteredWordsToQuery, but applied as an
            // update. A word that now fails the unit-name or language test is removed from both
            // filtered lists, and one that passes is replaced in place or appended.
            if (currentFilter.isOnlyCurrentUnit() && !word.getUnit().getName().equals(currentFilter.getCurrentUnit())) {
                filteredWords.remove(word);
                filteredWordsToQuery.remove(word);
            } else {
                boolean ok = !currentFilter.isConsiderLanguageSelection() || (LanguageUtil.bothLanguagesAvailable(currentFilter.getLanguage1(), currentFilter.getLanguage2(), word.getTranslations()));
                if (ok) {
                    int indexInFiltered = filteredWords.indexOf(word);
                    if (indexInFiltered > -1) {
                        filteredWords.set(indexInFiltered, word);
                    } else {
                        filteredWords.add(word);
                    }
                    // A word is put into filteredWordsToQuery only when it is due; if it is not
                    // due, this step leaves that list unchanged.
                    if (word.getQueryDate().isBeforeNow()) {
                        int indexInFilteredToQuery = filteredWordsToQuery.indexOf(word);
                        if (indexInFilteredToQuery > -1) {
                            filteredWordsToQuery.set(indexInFilteredToQuery, word);
                        } else {
                            filteredWordsToQuery.add(word);
                        }
                    }
                } else {
                    filteredWords.remove(word);
                    filteredWordsToQuery.remove(word);
                }
            }
        }
        updateNextQueryPreference();
        sort();
    }

    @Override
    public void deleteWord(Word word) throws DatabaseWriteAccessException {
        wordService.deleteWord(word);
        for (List<Word> list : wordsOfNotArchivedUnits.values()) {
            list.remove(word);
        }
        notArchivedWords.remove(word);
        notArchivedWordsToQuery.remove(word);
        filteredWords.remove(word);
        filteredWordsToQuery.remove(word);
        updateNextQueryPreference();
    }

    @Override
    public void deleteWords(Collection<Word> words) throws DatabaseWriteAccessException {
        wordService.deleteWords(words);
        for (List<Word> list : wordsOfNotArchivedUnits.values()) {
            list.removeAll(words);
        }
        notArchivedWords.removeAll(words);
        notArchivedWordsToQuery.removeAll(words);
        filteredWords.removeAll(words);
        filteredWordsToQuery.removeAll(words);
        updateNextQueryPreference();
    }

    /**
     * Goes straight to the database service and does not read from the cached lists.
     */
    @Override
    public List<Word> getWordsForQuery(final int max) throws DatabaseReadAccessException {
        return wordService.getWordsForQuery(max);
    }

    /**
     * Finds the unit by exact name. A cached unit yields a copy of its list. A unit with no map
     * entry, such as an archived one, is read from the database and wired, but the result is not
     * stored. An unknown name yields an empty list, because get(null) on the HashMap returns null.
     */
    public List<Word> allWordsOfUnitLazy(String collectionName) throws DatabaseReadAccessException {
        Unit collection = null;
        for (Unit col : allUnits) {
            if (col.getName().equals(collectionName)) {
                collection = col;
                break;
            }
        }

        List<Word> words = wordsOfNotArchivedUnits.get(collection);
        if (words == null) {
            if (collection != null) {
                words = wordService.allWordsOfUnit(collection.getId());
                wireWordsAndUnit(collection, words);
            } else {
                words = new ArrayList<>();
            }
        } else {
            words = new ArrayList<>(words);
        }
        return words;
    }

    /**
     * Finds the library by exact name; an unknown name gives an empty list without any database
     * access.
     */
    public List<Word> allWordsOfLibraryLazy(String libraryName) throws DatabaseReadAccessException {
        Library library = null;
        for (Library lib : allLibraries) {
            if (lib.getName().equals(libraryName)) {
                library = lib;
                break;
            }
        }

        if (library == null) {
            return new ArrayList<>();
        } else {
            return allWordsOfLibraryLazy(library);
        }
    }

    /**
     * Joins the words of every unit of the library in the order getUnits returns them. Cached
     * units add their cached word objects; the others are loaded from the database and wired
     * without being stored. If getUnits throws, the stack trace is printed and the result is
     * empty.
     */
    private List<Word> allWordsOfLibraryLazy(Library library) throws DatabaseReadAccessException {

        List<Unit> collections = new ArrayList<>();
        try {
            collections = getUnits(library);
        } catch (DatabaseReadAccessException e) {
            e.printStackTrace();
        }

        List<Word> words = new ArrayList<>();
        for (Unit collection : collections) {
            if (wordsOfNotArchivedUnits.containsKey(collection)) {
                words.addAll(wordsOfNotArchivedUnits.get(collection));
            } else {
                List<Word> tmp = wordService.allWordsOfUnit(collection.getId());
                wireWordsAndUnit(collection, tmp);
                words.addAll(tmp);
            }
        }
        return words;
    }

    /**
     * Gibt einen Hinweis, ob die Vokabeln einer Gruppe schon geladen wurden.
     *
     * @param unitName Name der Sammlung
     * @return true, wenn die Vokabeln der Gruppe bereits geladen wurden, sonst false
     */
    public boolean isUnitCached(String unitName) {
        // Matches by name, so the result is true only for non-archived units, since only those are
        // keys in the map.
        for (Unit u : wordsOfNotArchivedUnits.keySet()) {
            if (u.getName().equals(unitName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gibt einen Hinweis, ob die Vokabeln einer Bibliothek schon geladen wurden.
     *
     * @param libraryName Name der Bibliothek
     * @return true, wenn die Vokabeln der Bibliothek bereits geladen wurden, sonst false
     */
    public boolean isLibraryCached(String libraryName) {
        // An unknown library name gives false.
        for (Library library : allLibraries) {
            if (library.getName().equals(libraryName)) {
                return isLibraryCached(library);
            }
        }
        return false;
    }

    /**
     * True only if every unit of the library has a map entry; a library with no units therefore
     * gives true.
     */
    private boolean isLibraryCached(Library library) {
        List<Unit> collections = new ArrayList<>();
        try {
            collections = getUnits(library);
        } catch (DatabaseReadAccessException e) {
            Timber.e(e, "Fehler beim Laden aller Sammlungen einer Bibliothek!");
        }

        for (Unit collection : collections) {
            if (!wordsOfNotArchivedUnits.containsKey(collection)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Wenn eine Sammlung nun nicht mehr archiviert ist (also nun wieder Vokabeln hat)
     * oder eine Sammlung nun archiviert ist (also nun keine Vokabeln mehr hat),
     * müssen die Listen der nicht archivierten Vokabeln aus der Map wordsOfNotArchivedUnits neu aufgebaut werden.
     */
    public void unitArchiveChanged(Context context) {
        // The order matters: rewiring first makes each word's unit match its map key before the
        // filter reads unit names.
        Timber.v("unitArchiveChanged");
        wireWordsAndUnits();
        notArchivedWords = new ArrayList<>();
        notArchivedWordsToQuery = new ArrayList<>();
        for (List<Word> words : wordsOfNotArchivedUnits.values()) {
            notArchivedWords.addAll(words);
            for (Word w : words) {
                if (w.getQueryDate().isBeforeNow()) {
                    notArchivedWordsToQuery.add(w);
                }
            }
        }
        // On the first run from firstStart no sorting is set yet, so this is skipped, and
        // updateFilterAndSorting then sets it and sorts all four lists.
        if (currentSorting != null) {
            Collections.sort(notArchivedWords, currentSorting.getComparator());
            Collections.sort(notArchivedWordsToQuery, currentSorting.getComparator());
        }
        // Forced, because the non-archived list has just been rebuilt, so the filtered lists must
        // be derived again even if the filter is unchanged.
        updateFilterAndSorting(context, true);
        updateNextQueryPreference();
    }


    /**
     * Reads the filter and the sorting from the settings of the given context.
     */
    public void updateFilterAndSorting(Context context, boolean forceRefresh) {
        updateFilterAndSorting(SettingsUtil.getFilterWithSupplement(context), forceRefresh, SettingsUtil.getSorting(context));
    }

    /**
     * The filtered lists are rebuilt only when forced, on the first call, or when the new filter
     * is not equal to the current one. The sorting is then applied, which sorts only if it
     * changed.
     */
    private void updateFilterAndSorting(FilterWithSupplement filter, boolean forceRefresh, Sorting sorting) {
        if (forceRefresh || currentFilter == null || !currentFilter.equals(filter)) {
            currentFilter = filter;
            filteredWords = new ArrayList<>();
            filteredWordsToQuery = new ArrayList<>();
            for (Word word : notArchivedWords) {
                addWordToFilteredWordsAndFilteredWordsToQuery(word);
            }
        }
        updateSorting(sorting);
    }

    /**
     * A word passes when the unit test passes (either no unit restriction, or its unit name equals
     * the filter's current unit) and, if language selection is on, both filter languages appear
     * among its translations. currentFilter must already be set.
     */
    private void addWordToFilteredWordsAndFilteredWordsToQuery(Word word) {
        boolean unitOK = !currentFilter.isOnlyCurrentUnit() || word.getUnit().getName().equals(currentFilter.getCurrentUnit());
        if (unitOK) {
            if (!currentFilter.isConsiderLanguageSelection()) {
                filteredWords.add(word);
                if (word.getQueryDate().isBeforeNow()) {
                    filteredWordsToQuery.add(word);
                }
            } else if (LanguageUtil.bothLanguagesAvailable(currentFilter.getLanguage1(), currentFilter.getLanguage2(), word.getTranslations())) {
                filteredWords.add(word);
                if (word.getQueryDate().isBeforeNow()) {
                    filteredWordsToQuery.add(word);
                }
            }
        }
    }

    /**
     * Sorts only when the sorting changes. A call with the same sorting leaves every list
     * untouched, including any order left by updateOnlyWordsToQuery.
     */
    public void updateSorting(Sorting sorting) {
        if (currentSorting == null || !currentSorting.equals(sorting)) {
            currentSorting = sorting;
            sort();
        }
    }

    /**
     * All four lists use the same comparator. currentSorting must already be set, which firstStart
     * makes sure of.
     */
    private void sort() {
        Collections.sort(notArchivedWords, currentSorting.getComparator());
        Collections.sort(notArchivedWordsToQuery, currentSorting.getComparator());

        Collections.sort(filteredWords, currentSorting.getComparator());
        Collections.sort(filteredWordsToQuery, currentSorting.getComparator());
    }


    /**
     * Rebuilds both due lists from the full lists to catch words that became due as time passed.
     * The shuffle means these lists no longer follow currentSorting until the next sort() call.
     * The null checks cover calls made before firstStart has created the lists.
     */
    public void updateOnlyWordsToQuery() {
        notArchivedWordsToQuery = new ArrayList<>();
        if (notArchivedWords != null) {
            for (Word word : notArchivedWords) {
                if (word.getQueryDate().isBeforeNow()) {
                    notArchivedWordsToQuery.add(word);
                }
            }
        }
        Collections.shuffle(notArchivedWordsToQuery);

        filteredWordsToQuery = new ArrayList<>();
        if (filteredWords != null) {
            for (Word w : filteredWords) {
                if (w.getQueryDate().isBeforeNow()) {
                    filteredWordsToQuery.add(w);
                }
            }
        }
        Collections.shuffle(filteredWordsToQuery);
    }


    /**
     * Replaces all information of a translation. The old entries are deleted, each new entry is
     * linked to the translation, and the new entries are created. The refresh reloads the
     * translation from the database. The word's amendment date is set to now, and updateWord both
     * saves the word and updates the cached lists.
     */
    public void setInformationOfTranslation(Translation translation, List<Information> newInformation) throws DatabaseWriteAccessException, LogicErrorException {
        Collection<Information> oldInformation = translation.getInformation();
        if (oldInformation != null && !oldInformation.isEmpty()) {
            informationService.deleteInformation(oldInformation);
        }
        for (Information info : newInformation) {
            info.setTranslation(translation);
        }
        informationService.createInformation(newInformation);
        helper.getTranslationDao().refresh(translation);
        Word word = translation.getWord();
        word.setAmendmentDate(DateTime.now());
        updateWord(word);
    }

    /**
     * The archived flag is set before updateUnit saves it. The map entry is removed before
     * unitArchiveChanged rebuilds the lists, so the unit's words drop out of every list. Errors
     * are only logged.
     */
    public void archiveUnit(Unit unit, Context context) {
        unit.setArchived(true);
        try {
            updateUnit(unit);
            wordsOfNotArchivedUnits.remove(unit);
            unitArchiveChanged(context);
        } catch (DatabaseWriteAccessException e) {
            Timber.e(e, "Sammlung konnte nicht archived/dearchiviert werden");
        } catch (LogicErrorException e) {
            Timber.e(e, "Logikfehler beim archivieren/dearchivieren einer Sammlung");
        }
    }

    /**
     * The id must match a unit in allUnits, since the found unit is used without a null check. Its
     * words are reloaded from the database into the map before the rebuild, so they return to all
     * lists.
     */
    public void unarchiveUnit(long unitId, Context context) {
        Unit unit = null;
        for (Unit u : allUnits) {
            if (u.getId() == unitId) {
                unit = u;
                break;
            }
        }

        unit.setArchived(false);
        try {
            updateUnit(unit);
            wordsOfNotArchivedUnits.put(unit, wordService.allWordsOfUnit(unit.getId()));
            unitArchiveChanged(context);
        } catch (DatabaseWriteAccessException e) {
            Timber.e(e, "Sammlung konnte nicht dearchiviert werden");
        } catch (LogicErrorException e) {
            Timber.e(e, "Logikfehler beim dearchivieren einer Sammlung");
        }
    }

    /**
     * Returns a new list each time, so callers can change the result without touching the cache;
     * null gives an empty list.
     */
    private List<Word> listOrEmptyList(List<Word> words) {
        if (words != null) {
            return new ArrayList<>(words);
        } else {
            return new ArrayList<>();
        }
    }

    public List<Word> getNotArchivedWords() {
        return listOrEmptyList(notArchivedWords);
    }

    public List<Word> getNotArchivedWordsToQuery() {
        return listOrEmptyList(notArchivedWordsToQuery);
    }

    public List<Word> getFilteredWords() {
        return listOrEmptyList(filteredWords);
    }

    public List<Word> getFilteredWordsToQuery() {
        return listOrEmptyList(filteredWordsToQuery);
    }

    /**
     * Takes the languages of the first two translations of each non-archived word. Each word needs
     * at least two translations, or next() throws NoSuchElementException. Pairs keep their order,
     * so (de, en) and (en, de) are separate entries. Duplicates collapse because List equality
     * compares elements.
     */
    public List<List<String>> getLanguageCombinations() {
        Set<List<String>> combinations = new HashSet<>();
        for (Word word : notArchivedWords) {
            Iterator<Translation> it = word.getTranslations().iterator();
            Translation t1 = it.next();
            Translation t2 = it.next();
            combinations.add(Arrays.asList(t1.getLanguage(), t2.getLanguage()));
        }
        List<List<String>> list = new ArrayList<>(combinations);
        Collections.sort(list, new Comparator<List<String>>() {
            @Override
            public int compare(List<String> o1, List<String> o2) {
                // Sorts by the two languages joined and lowercased; for example, ["en","DE"] is
                // compared as "ende".
                String lang1 = o1.get(0) + o1.get(1);
                String lang2 = o2.get(0) + o2.get(1);
                return (lang1.toLowerCase()).compareTo(lang2.toLowerCase());
            }
        });
        return list;
    }

    /**
     * Starts from now plus three years and lowers the value to the earliest query date among
     * non-archived words. For example, words due in two days and in ten days give two days from
     * now, and no words leave the three-year value. It also rebuilds languagesNotArchived, then
     * saves the result through the current activity and refreshes the widgets.
     */
    public void updateNextQueryPreference() {
        if (shouldUpdateNextQueryPreference) {
            VLActivity activity = VLActivity.getInstance();
            long nextQuery = DateTime.now().plusYears(3).getMillis();
            languagesNotArchived = new HashSet<>();
            for (Word word : notArchivedWords) {
                addLanguages(word.getTranslations());
                long wordQuery = word.getQueryDate().getMillis();
                if (wordQuery < nextQuery) {
                    nextQuery = wordQuery;
                }
            }
            SettingsUtil.setNextQuery(activity, nextQuery);
            VLService.updateWidgets(activity);
        }
    }

    public void setShouldUpdateNextQueryPreference(boolean shouldUpdateNextQueryPreference) {
        this.shouldUpdateNextQueryPreference = shouldUpdateNextQueryPreference;
    }

    private void addLanguages(Collection<Translation> translations) {
        for (Translation translation : translations) {
            languagesNotArchived.add(translation.getLanguage());
        }
    }

    /**
     * Returns a sorted copy of the language set from the last run of updateNextQueryPreference, so
     * it is stale while that update is disabled.
     */
    public List<String> getLanguagesNotArchived() {
        List<String> languages = new ArrayList<>(languagesNotArchived);
        Collections.sort(languages);
        return languages;
    }
}
