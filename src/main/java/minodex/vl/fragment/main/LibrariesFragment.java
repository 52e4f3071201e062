/*
 * Shows the stored libraries in a list and connects the list adapter, the library dialogs and the
 * service cache for creating, editing, renaming and deleting them. Adapter callbacks pass a list
 * position, which is turned into a Library and handed to a LibraryDialog. The dialog then calls
 * back one of the overloads that take a Library or a name. That overload writes through
 * serviceCacheSingleton and, on success, reloads the list with initViewsOnResume. The binding and
 * adapter are valid only between onCreateView and onDestroyView.
 */
package minodex.vl.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.activity.VLActivity;
import minodex.vl.adapter.recyclerview.LibraryRecyclerAdapter;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.databinding.FragmentLibrariesBinding;
import minodex.vl.dialog.LibraryDialog;
import minodex.vl.singleton.ServiceCacheSingleton;

/**
 * Verwaltet die vorhandenen Sammlungen von Lernpaketen.
 */
public class LibrariesFragment extends FabFragment implements LibraryRecyclerAdapter.LibraryAdapterCallback, LibraryDialog.BibliothekDialogCallback {
    private VLActivity activity;
    private FragmentLibrariesBinding binding;

    private ServiceCacheSingleton serviceCacheSingleton;

    /**
     * Recycler Adapter zur Darstellung der angelegten Bibliotheken
     */
    private LibraryRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView");

        // Both are shared instances, fetched again each time the view is created.
        activity = VLActivity.getInstance();
        serviceCacheSingleton = ServiceCacheSingleton.getInstance();

        // RecyclerView zur Anzeige der Bibliotheken
        binding = FragmentLibrariesBinding.inflate(inflater, container, false);
        binding.libraryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty list and gets real data in initViewsOnResume through
        // updateData. This fragment is passed in so item actions come back as editLibrary,
        // renameLibrary and removeLibrary with a position.
        adapter = new LibraryRecyclerAdapter(activity, new ArrayList<>(), serviceCacheSingleton, this);
        binding.libraryRecyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are dropped together with the view and rebuilt in the next onCreateView.
        binding = null;
        adapter = null;
    }

    /**
     * Nothing to register here, because item actions reach this fragment through the adapter
     * callback given in onCreateView.
     */
    @Override
    public void setListeners() {
    }

    @Override
    public void unsetListeners() {
    }

    @Override
    public void initViewsOnResume() {
        // The placeholder label depends on the list size: zero libraries make the label VISIBLE,
        // and the adapter still receives the empty list.
        List<Library> libraries = serviceCacheSingleton.allLibraries();
        if (libraries.size() > 0)
            binding.noLibrariesAvailableLabel.setVisibility(View.GONE);
        else
            binding.noLibrariesAvailableLabel.setVisibility(View.VISIBLE);
        adapter.updateData(libraries);
    }

    /**
     * Zeigt Dialog zum Erstellen einer neuen Bibliothek.
     */
    @Override
    public void fabClicked() {
        // Every unit is offered for selection, and the dialog's result comes back through
        // createLibrary(String, List).
        LibraryDialog.createLibrary(activity, this, serviceCacheSingleton.allUnits());
    }

    @Override
    public void editLibrary(int adapterPosition) {
        Library library = adapter.getItem(adapterPosition);

        try {
            // The dialog gets both all units and the library's current units, so it can show the
            // existing assignment. If reading fails, the error is only logged and no dialog opens.
            LibraryDialog.editLibrary(activity, this, library, serviceCacheSingleton.allUnits(), serviceCacheSingleton.getUnits(library));
        } catch(DatabaseReadAccessException e) {
            Timber.e(e, "Bibliothek konnte nicht geladen werden");
        }
    }

    /**
     * Zeigt Dialog zum Entfernen der Bibliothek beim angegebenen Adapterindex.
     *
     * @param adapterPosition Index der Bibliothek im Adapter
     */
    @Override
    public void removeLibrary(int adapterPosition) {
        LibraryDialog.removeLibrary(activity, this, adapter.getItem(adapterPosition));
    }

    /**
     * Zeigt Dialog zum Umbenennen der Bibliothek beim angegebenen Adapterindex.
     *
     * @param adapterPosition Index der Bibliothek im Adapter
     */
    @Override
    public void renameLibrary(int adapterPosition) {
        LibraryDialog.renameLibrary(activity, this, adapter.getItem(adapterPosition));
    }

    @Override
    public void editLibrary(Library library, List<Unit> selectedUnits) {
        try {
            // The whole unit assignment is replaced: all units are removed first, then the
            // selection from the dialog is added.
            serviceCacheSingleton.removeUnits(library);
            serviceCacheSingleton.addUnits(library, selectedUnits);
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_modified_successfully), Toast.LENGTH_SHORT).show();
            initViewsOnResume();
        } catch(DatabaseWriteAccessException e) {
            Timber.e(e, "COLLECTIONS der Bibliothek konnten nicht aktualisiert werden");
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_not_modified), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createLibrary(String name, List<Unit> selectedUnits) {
        Library library = new Library(name);
        try {
            // A LogicErrorException shows a toast, while a write failure is only logged; the list
            // is refreshed only on success.
            serviceCacheSingleton.createLibrary(library, selectedUnits);
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_created_successfully), Toast.LENGTH_SHORT).show();
            initViewsOnResume();
        } catch(DatabaseWriteAccessException e) {
            Timber.e(e, "Bibliothek konnte nicht erstellt werden");
        } catch(LogicErrorException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_not_created), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void renameLibrary(Library library, String newName) {
        String oldName = library.getName();
        // The new name is set on the object before the update, because the cache writes the object
        // as given. On either exception the old name is put back, so renaming "A" to "B" that
        // fails leaves the object named "A".
        library.setName(newName);
        try {
            serviceCacheSingleton.updateLibrary(library);
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_renamed_successfully), Toast.LENGTH_SHORT).show();
            initViewsOnResume();
        }catch(DatabaseWriteAccessException e) {
            Timber.e(e, "Bibliothek konnte nicht umbenannt werden");
            library.setName(oldName); // Undo
        } catch(LogicErrorException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_not_renamed), Toast.LENGTH_SHORT).show();
            library.setName(oldName); // Undo
        }
    }

    @Override
    public void removeLibrary(Library library) {
        try {
            // On a write failure the error is only logged, with no toast, and the list is not
            // reloaded.
            serviceCacheSingleton.deleteLibrary(library);
            Toast.makeText(activity, activity.getResources().getString(R.string.the_library_was_deleted_successfully), Toast.LENGTH_SHORT).show();
            initViewsOnResume();
        } catch(DatabaseWriteAccessException e) {
            Timber.e(e, "Bibliothek konnte nicht entfernt werden");
        }
    }

    @Override
    public boolean isFabVisible() {
        // True, so the floating action button is shown, and fabClicked opens the creation dialog.
        return true;
    }
}
