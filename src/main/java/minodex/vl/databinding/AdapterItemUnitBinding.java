/*
 * Gives typed access to a card layout with three TextViews and three ImageButtons, named for a
 * unit's name, state and cache state and its archive, options and selection buttons. inflate
 * builds the layout detached, optionally adds it to the parent, and passes the root to bind, which
 * gathers every child by id and throws naming the first one not found.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class AdapterItemUnitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cacheState;

  /**
   * Refers to the same object as rootView; bind stores the root under both names.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton unitArchiveButton;

  @NonNull
  public final TextView unitName;

  @NonNull
  public final ImageButton unitOptionsButton;

  @NonNull
  public final ImageButton unitSelectionButton;

  @NonNull
  public final TextView unitState;

  private AdapterItemUnitBinding(@NonNull CardView rootView, @NonNull TextView cacheState,
      @NonNull CardView cardView, @NonNull ImageButton unitArchiveButton,
      @NonNull TextView unitName, @NonNull ImageButton unitOptionsButton,
      @NonNull ImageButton unitSelectionButton, @NonNull TextView unitState) {
    this.rootView = rootView;
    this.cacheState = cacheState;
    this.cardView = cardView;
    this.unitArchiveButton = unitArchiveButton;
    this.unitName = unitName;
    this.unitOptionsButton = unitOptionsButton;
    this.unitSelectionButton = unitSelectionButton;
    this.unitState = unitState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the card itself; attachToParent true then adds it to
    // a parent, which must not be null.
    View root = inflater.inflate(R.layout.adapter_item_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemUnitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is cache_state, archive, name, options, selection, state; if unit_name and
      // unit_state are both absent, only unit_name is reported.
      id = R.id.cache_state;
      TextView cacheState = rootView.findViewById(id);
      if (cacheState == null) {
        break missingId;
      }

      // This cast sits after the first lookup, so a root lacking cache_state reports that id even
      // when it is not a CardView; otherwise a non-CardView root throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.unit_archive_button;
      ImageButton unitArchiveButton = rootView.findViewById(id);
      if (unitArchiveButton == null) {
        break missingId;
      }

      id = R.id.unit_name;
      TextView unitName = rootView.findViewById(id);
      if (unitName == null) {
        break missingId;
      }

      id = R.id.unit_options_button;
      ImageButton unitOptionsButton = rootView.findViewById(id);
      if (unitOptionsButton == null) {
        break missingId;
      }

      id = R.id.unit_selection_button;
      ImageButton unitSelectionButton = rootView.findViewById(id);
      if (unitSelectionButton == null) {
        break missingId;
      }

      id = R.id.unit_state;
      TextView unitState = rootView.findViewById(id);
      if (unitState == null) {
        break missingId;
      }

      return new AdapterItemUnitBinding((CardView) rootView, cacheState, cardView,
          unitArchiveButton, unitName, unitOptionsButton, unitSelectionButton, unitState);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
