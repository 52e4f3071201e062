/*
 * Creates, updates and deletes units while keeping unit names unique, and hands a unit's words to
 * a WordServiceImpl built on the same helper. Creation stores the unit row before its words;
 * deletion removes the words before the unit and its library links. Library membership queries are
 * passed on to LibraryUnitHelper.
 */
package minodex.vl.database.service;

import java.util.ArrayList;
import java.util.List;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.database.repository.LibraryUnitHelper;
import minodex.vl.database.service.interfaces.UnitService;

public class UnitServiceImpl implements UnitService {

    private DatabaseHelper helper;
    private WordServiceImpl wordServiceImpl;

    public UnitServiceImpl(DatabaseHelper helper) {
        this.helper = helper;
        wordServiceImpl = new WordServiceImpl(helper);
    }

    @Override
    public void createUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException {
        // Unit names must be unique. getUnit is non-null only for a single match, so this check
        // blocks a name that exactly one existing unit holds.
        if (LibraryUnitHelper.getUnit(helper, unit.getName()) != null)
            throw new LogicErrorException("Unit already exists");
        LibraryUnitHelper.createUnit(helper, unit);
        // Each word gets the unit reference before the words are created.
        if (unit.getWords() != null) {
            for (Word word : unit.getWords())
                word.setUnit(unit);
            try {
                wordServiceImpl.createWords(unit.getWords());
            } catch (LogicErrorException e) {
                // Rejected words write nothing, so the unit row goes as well.
                LibraryUnitHelper.deleteUnit(helper, unit);
                throw e;
            }
        }
    }

    @Override
    public void updateUnit(Unit unit) throws DatabaseWriteAccessException, LogicErrorException {
        // A row with the same name blocks the update only if it is a different unit, so saving a
        // unit under its own name passes.
        Unit unitWithSameName = LibraryUnitHelper.getUnit(helper, unit.getName());
        if (unitWithSameName != null && unitWithSameName.getId() != unit.getId())
            throw new LogicErrorException("Unit already exists");
        try {
            helper.getUnitDao().update(unit);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public int deleteUnit(Unit unit) throws DatabaseWriteAccessException {
        // When the words collection is null, the unit is refreshed from the database before the
        // words are copied.
        if (unit.getWords() == null)
            helper.getUnitDao().refresh(unit);
        // Copies the words so that counting and deletion use a list separate from the unit's own
        // collection. The count is returned, e.g. 12 for a unit holding 12 words.
        List<Word> words = new ArrayList<>(unit.getWords());
        int anzWords = words.size();
        wordServiceImpl.deleteWords(words);
        // Link rows and the unit row are removed only after the unit's words are gone.
        LibraryUnitHelper.deleteUnit(helper, unit);
        return anzWords;
    }

    @Override
    public List<Unit> allUnits() throws DatabaseReadAccessException {
        return LibraryUnitHelper.allUnits(helper);
    }

    @Override
    public List<Library> getLibraries(Unit unit) throws DatabaseReadAccessException {
        return LibraryUnitHelper.getLibraries(helper, unit, true);
    }

    @Override
    public List<Library> getLibrariesNotAssigned(Unit unit) throws DatabaseReadAccessException {
        return LibraryUnitHelper.getLibraries(helper, unit, false);
    }

    @Override
    public boolean exists(String name) throws DatabaseReadAccessException {
        // True only when exactly one unit has the name.
        return LibraryUnitHelper.unitExists(helper, name);
    }
}
