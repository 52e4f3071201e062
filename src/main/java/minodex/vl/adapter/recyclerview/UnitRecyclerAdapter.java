/*
 * Lists vocabulary units in a RecyclerView. Each row shows the unit's name, whether it is the
 * current or an archived unit, and how many words the shared service cache holds for it.
 * onBindViewHolder passes the unit and its position to ViewHolder.updateAllViews, which sets the
 * texts, shows or hides the select and archive buttons, and wires the options popup. Every user
 * action goes back by position through UnitAdapterCallback, so the owner does the actual work and
 * then calls updateData with a new list.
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

import timber.log.Timber;

import minodex.vl.R;
import minodex.vl.database.exception.DatabaseReadAccessException;
import minodex.vl.database.model.Unit;
import minodex.vl.interfaces.Status;
import minodex.vl.singleton.ServiceCacheSingleton;

public class UnitRecyclerAdapter extends RecyclerView.Adapter<UnitRecyclerAdapter.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  private List<Unit> units;
  private UnitAdapterCallback callback;
  /**
   * Supplies the current unit name, which is compared with each unit's name to decide labels,
   * buttons and menu entries.
   */
  private Status status;
  /**
   * Process-wide cache, queried on each bind for whether a unit's words are loaded and how many
   * there are.
   */
  private ServiceCacheSingleton serviceCacheSingleton = ServiceCacheSingleton.getInstance();

  public UnitRecyclerAdapter(
      Context context,
      List<Unit> units,
      Status status,
      UnitAdapterCallback callback
  ) {
    this.units = units;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.status = status;
    this.callback = callback;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_item_unit, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    holder.updateAllViews(units.get(position), position);
  }

  @Override
  public int getItemCount() {
    return units.size();
  }

  public Unit getItem(int position) {
    return units.get(position);
  }

  /**
   * Replaces the list reference and rebinds every row through notifyDataSetChanged. Callers pass
   * the whole new list rather than individual changes.
   */
  public void updateData(List<Unit> units) {
    this.units = units;
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    private TextView unitName;
    private TextView cacheState;
    private TextView unitState;
    private ImageButton unitSelectionButton;
    private ImageButton unitArchiveButton;
    private ImageButton unitOptionsButton;

    public ViewHolder(View view) {
      super(view);

      unitName = (TextView) view.findViewById(R.id.unit_name);
      cacheState = (TextView) view.findViewById(R.id.cache_state);
      unitState = (TextView) view.findViewById(R.id.unit_state);
      unitSelectionButton = (ImageButton) view.findViewById(R.id.unit_selection_button);
      unitArchiveButton = (ImageButton) view.findViewById(R.id.unit_archive_button);
      unitOptionsButton = (ImageButton) view.findViewById(R.id.unit_options_button);
    }

    /**
     * Matching is by name equality, not object identity, and unit.getName() must be non-null or
     * the equals call throws.
     */
    private boolean isCurrentUnit(Unit unit) {
      return unit.getName().equals(status.currentUnit());
    }

    public void updateAllViews(final Unit unit, final int position) {
      unitName.setText(unit.getName());

      // The current unit gets the current-collection label. Otherwise an archived unit shows the
      // archived string in parentheses, and an active unit gets empty text, which clears a label
      // left on a recycled row.
      if (isCurrentUnit(unit)) {
        unitState.setText(context.getResources().getString(R.string.current_collection));
      } else {
        String unitStateTextContent = unit.isArchived() ?
            "(" + context.getResources().getString(R.string.archived) + ")" : "";

        unitState.setText(unitStateTextContent);
      }

      // The word count is read only when the cache reports the unit as cached. If
      // allWordsOfUnitLazy still throws DatabaseReadAccessException, the error is only logged and
      // cacheState keeps its previous text.
      if (serviceCacheSingleton.isUnitCached(unit.getName())) {
        try {
          cacheState.setText(
              context.getResources().getString(R.string.vocabulary) +
                  ": " +
                  serviceCacheSingleton.allWordsOfUnitLazy(unit.getName()).size()
          );
        } catch (DatabaseReadAccessException e) {
          Timber.e(e, "Vokabeln sollten an dieser Stelle eigentlich gecached sein!");
        }
      } else {
        cacheState.setText(context.getResources().getString(R.string.not_cached));
      }

      // The current unit hides both the select and archive buttons. A non-current archived unit
      // hides select but keeps archive, with the unarchive icon. Any other unit shows both
      // buttons, with the archive icon.
      if (isCurrentUnit(unit)) {
        unitSelectionButton.setVisibility(View.GONE);
        unitArchiveButton.setVisibility(View.GONE);
      } else {
        if (unit.isArchived()) {
          unitSelectionButton.setVisibility(View.GONE);
        } else {
          unitSelectionButton.setVisibility(View.VISIBLE);
          unitSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The position captured here is the one from this bind, not a fresh adapter position
              // read at click time.
              callback.selectUnit(position);
            }
          });
        }

        unitArchiveButton.setVisibility(View.VISIBLE);
        int id = unit.isArchived() ?
            R.drawable.ic_unarchive_grey_600_36dp : R.drawable.ic_archive_grey_600_36dp;

        unitArchiveButton.setImageDrawable(context.getResources().getDrawable(id));

        unitArchiveButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            callback.archiveUnarchiveUnit(position);
          }
        });
      }

      // A new PopupMenu is built on each click, so whether the remove entry appears depends on the
      // current unit at click time.
      unitOptionsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PopupMenu menu = new PopupMenu(context, unitOptionsButton);
          menu.setGravity(Gravity.END);
          // Item IDs 1 to 3 map to rename, export and share, and their order values keep that
          // display order. ID 4 (remove) is added only for units that are not current.
          menu.getMenu().add(Menu.NONE, 1, 1, R.string.rename);
          menu.getMenu().add(Menu.NONE, 2, 2, R.string.export);
          menu.getMenu().add(Menu.NONE, 3, 3, R.string.share);
          if (!isCurrentUnit(unit)) {
            menu.getMenu().add(Menu.NONE, 4, 4, R.string.remove);
          }

          menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
              switch (item.getItemId()) {
                case 1: callback.renameUnit(position); break;
                case 2: callback.exportUnit(position); break;
                case 3: callback.shareUnit(position); break;
                // Any ID other than 1 to 3 falls to removeUnit, and with the entries added above
                // that can only be ID 4. Returning true marks the click as handled.
                default: callback.removeUnit(position); break;
              }
              return true;
            }
          });

          menu.show();
        }
      });
    }
  }

  public interface UnitAdapterCallback {
    void renameUnit(int position);
    void exportUnit(int position);
    void shareUnit(int position);
    void removeUnit(int position);
    void selectUnit(int position);
    void archiveUnarchiveUnit(int position);
  }
}
