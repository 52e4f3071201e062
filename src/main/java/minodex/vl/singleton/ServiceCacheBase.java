/*
 * Puts five database services behind one object and keeps in-memory lists of libraries and units.
 * setHelper must be called before any service method, since it creates every service with the
 * given DatabaseHelper. Library create, update and delete write through the library service first
 * and then mirror the change in allLibraries. Unit lookups read only the cached allUnits list,
 * which no method of this class adds to. The list accessors hand out copies.
 */
package minodex.vl.singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.comparator.LibraryComparator;
import minodex.vl.database.comparator.UnitComparator;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.service.InformationServiceImpl;
import minodex.vl.database.service.LibraryServiceImpl;
import minodex.vl.database.service.TranslationServiceImpl;
import minodex.vl.database.service.UnitServiceImpl;
import minodex.vl.database.service.WordServiceImpl;
import minodex.vl.database.service.interfaces.InformationService;
import minodex.vl.database.service.interfaces.InformationServiceBase;
import minodex.vl.database.service.interfaces.LibraryService;
import minodex.vl.database.service.interfaces.LibraryServiceBase;
import minodex.vl.database.service.interfaces.TranslationService;
import minodex.vl.database.service.interfaces.TranslationServiceBase;
import minodex.vl.database.service.interfaces.UnitService;
import minodex.vl.database.service.interfaces.UnitServiceBase;
import minodex.vl.database.service.interfaces.WordService;
import minodex.vl.database.service.interfaces.WordServiceBase;
import minodex.vl.exception.UnitDoesNotExistException;

public abstract class ServiceCacheBase implements LibraryServiceBase, UnitServiceBase, WordServiceBase, 
	TranslationServiceBase, InformationServiceBase {
	
	protected DatabaseHelper helper;
	/**
	 * Re-sorted with LibraryComparator after each create and update.
	 */
	List<Library> allLibraries = new ArrayList<>();
	/**
	 * getUnit, unitExists and allUnitsNotArchived each scan this list linearly.
	 */
	protected List<Unit> allUnits = new ArrayList<>();

	LibraryService libraryService;
	InformationService informationService;
	UnitService unitService;
	private TranslationService translationService;
	WordService wordService;

	public DatabaseHelper getHelper() {
		return helper;
	}

	/**
	 * Each call replaces all five services, and they all share the given helper.
	 */
	public void setHelper(DatabaseHelper helper) {
		this.helper = helper;
		
		libraryService = new LibraryServiceImpl(helper);
		informationService = new InformationServiceImpl(helper);
		unitService = new UnitServiceImpl(helper);
		translationService = new TranslationServiceImpl(helper);
		wordService = new WordServiceImpl(helper);
	}

	@Override
	public void createLibrary(Library library, List<Unit> units)
			throws DatabaseWriteAccessException, LogicErrorException {
		// The database write comes first, so if it throws, the cached list stays unchanged.
		libraryService.createLibrary(library, units);
		allLibraries.add(library);
		Collections.sort(allLibraries, new LibraryComparator());
	}

	@Override
	public void updateLibrary(Library library)
			throws DatabaseWriteAccessException, LogicErrorException {
		libraryService.updateLibrary(library);
		// indexOf relies on Library.equals to find the cached entry. If none matches, it returns
		// -1 and set throws IndexOutOfBoundsException after the database update has already been
		// made.
		allLibraries.set(allLibraries.indexOf(library), library);
		Collections.sort(allLibraries, new LibraryComparator());
		
	}
	@Override
	public void addUnits(Library library, List<Unit> units) throws DatabaseWriteAccessException {
		// Neither addUnits nor removeUnits touches the cached lists.
		libraryService.addUnits(library, units);
	}

	@Override
	public void removeUnits(Library library) throws DatabaseWriteAccessException {
		libraryService.removeUnits(library);
	}

	@Override
	public void deleteLibrary(Library library) throws DatabaseWriteAccessException {
		libraryService.deleteLibrary(library);
		allLibraries.remove(library);
	}

	@Override
	public List<Library> allLibraries() {
		// Returns a fresh list so callers cannot change the cache, and an empty list if the field
		// is null.
		return allLibraries != null ? new ArrayList<>(allLibraries) : new ArrayList<Library>();
	}

	@Override
	public List<Unit> getUnits(Library library) throws DatabaseReadAccessException {
		List<Unit> units = libraryService.getUnits(library);
		// Sorts in place the list that the library service returned.
		Collections.sort(units, new UnitComparator());
		return units;
	}
	
	public Unit getUnit(String unitName) throws UnitDoesNotExistException {
		for (Unit unit : allUnits) {
			// The match is exact and case-sensitive, and the first matching unit in list order
			// wins.
			if (unit.getName().equals(unitName)) return unit;
		}
		throw new UnitDoesNotExistException(unitName);		
	}

	private boolean unitExists(String unitName) {
		for (Unit unit : allUnits) {
			if (unit.getName().equals(unitName)) return true;
		}
		return false;
	}
	
	public String getAvailableUnitName(String baseName) {
		String cur = "";
		// append a random suffix until the name is free
		while (unitExists(baseName + cur)) {
			// For example, if "Verbs" is taken, this tries a name such as "Verbs_417". The suffix
			// is 0 to 999 and is drawn fresh on each retry, so the same taken name can be drawn
			// again. Only the cache is checked.
			cur = "_"+(int)(Math.random()*1000);
		}
		return baseName + cur;
	}

	@Override
	public List<Unit> allUnits() {
		return allUnits != null ? new ArrayList<>(allUnits) : new ArrayList<Unit>();
	}

	/**
	 * Keeps allUnits order and leaves out units whose isArchived is true.
	 */
	public List<Unit> allUnitsNotArchived() {
		List<Unit> notArchived = new ArrayList<>();
		for (Unit unit : allUnits) {
			if (!unit.isArchived())
				notArchived.add(unit);
		}
		return notArchived;
	}

	@Override
	public void updateTranslation(Translation translation) throws DatabaseWriteAccessException {
		// Delegates only, and no cached list changes.
		translationService.updateTranslation(translation);
	}

	
}
