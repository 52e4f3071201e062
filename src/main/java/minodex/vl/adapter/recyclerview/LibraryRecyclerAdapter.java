/*
 * Lists libraries. Each row shows a library's name and the names of its units, fetched through the
 * ServiceCacheSingleton, plus an options button. The button opens a popup with modify, rename and
 * remove, and the choice is forwarded to the LibraryAdapterCallback with the row's current adapter
 * position. The adapter changes its data only when the owner calls updateData or removeItem.
 */
package minodex.vl.adapter.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Library;
import minodex.vl.database.model.Unit;
import minodex.vl.singleton.ServiceCacheSingleton;

public class LibraryRecyclerAdapter extends RecyclerView.Adapter<LibraryRecyclerAdapter.ViewHolder> {

    private List<Library> libraries;
    private Context context;
    private ServiceCacheSingleton serviceCacheSingleton;
    private LayoutInflater inflater;
    private LibraryAdapterCallback callback;

    public LibraryRecyclerAdapter(Context context, List<Library> libraries, ServiceCacheSingleton instance, LibraryAdapterCallback callback){
        this.libraries = libraries;
        this.context = context;
        this.serviceCacheSingleton = instance;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_item_library, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Library library = libraries.get(position);
        String libUnits;
        try{
            String tmpLibUnits = "";
            // Units are fetched again on every bind, including when rows scroll back into view.
            List<Unit> units = serviceCacheSingleton.getUnits(library);
            for(Unit unit : units){
                // Builds one unit name per line, and trim drops the final newline. For example,
                // units A and B give "A\nB\n", trimmed to "A\nB". No units give empty text.
                tmpLibUnits += unit.getName() + "\n";
            }
            libUnits = tmpLibUnits.trim();
        } catch(DatabaseReadAccessException exc){
            // On a read failure the row shows a generic error string in place of the unit list.
            libUnits = context.getResources().getString(R.string.errors_have_occurred);
        }
        holder.libraryName.setText(library.getName());
        holder.libraryUnits.setText(libUnits);
        holder.libraryOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, anchored to this row's options button.
                PopupMenu popupMenu = new PopupMenu(context, holder.libraryOptionsButton);

                popupMenu.setGravity(Gravity.END);
                Menu menu = popupMenu.getMenu();
                // Ids 1 to 3 are what the switch below matches; the order values fix the display
                // order.
                menu.add(Menu.NONE, 1, 1, R.string.modify);
                menu.add(Menu.NONE, 2,2, R.string.rename);
                menu.add(Menu.NONE, 3,3, R.string.remove);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()){
                            case 1:
                                // Passes the row's position at click time, as rows shift after removals.
                                callback.editLibrary(holder.getAdapterPosition());
                                break;
                            case 2:
                                callback.renameLibrary(holder.getAdapterPosition());
                                break;
                            // Any id other than 1 or 2 means remove; only 3 is ever added.
                            default:
                                callback.removeLibrary(holder.getAdapterPosition());
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    public Library getItem(int position) {
        return libraries.get(position);
    }

    public List<Library> getItems(){
        return libraries;
    }

    public void updateData(List<Library> libraries){
        // Replaces the list reference and rebinds all rows, dropping item animations.
        this.libraries = libraries;
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        // Removes from the held list, which may be the caller's own list, and animates the row
        // out.
        libraries.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView libraryName;
        private TextView libraryUnits;
        private ImageButton libraryOptionsButton;

        public ViewHolder(View itemView) {
            super(itemView);

            libraryName = (TextView)itemView.findViewById(R.id.library_name);
            libraryUnits = (TextView)itemView.findViewById(R.id.library_units);
            libraryOptionsButton = (ImageButton)itemView.findViewById(R.id.library_options_button);

        }
    }

    /**
     * Implemented by the owner, which receives positions and can resolve them through getItem.
     */
    public interface LibraryAdapterCallback {
        void editLibrary(int position);
        void renameLibrary(int position);
        void removeLibrary(int position);
    }
}
