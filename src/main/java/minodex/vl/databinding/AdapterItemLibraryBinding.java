/*
 * Gives typed access to a card layout showing a library name, unit text and an options button.
 * inflate builds the layout detached, optionally adds it to the parent and hands the root to bind,
 * which collects the children by id or throws naming the first missing one.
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

public final class AdapterItemLibraryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind stores the root CardView under this name too.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final ImageButton libraryOptionsButton;

  @NonNull
  public final TextView libraryUnits;

  private AdapterItemLibraryBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView libraryName, @NonNull ImageButton libraryOptionsButton,
      @NonNull TextView libraryUnits) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.libraryName = libraryName;
    this.libraryOptionsButton = libraryOptionsButton;
    this.libraryUnits = libraryUnits;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the card itself, which bind casts;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root must be a CardView or this cast throws ClassCastException before any id is
      // checked.
      CardView cardView = (CardView) rootView;

      // Lookups run in the order name, options button, units; the first null one leaves its id in
      // id for the error.
      id = R.id.library_name;
      TextView libraryName = rootView.findViewById(id);
      if (libraryName == null) {
        break missingId;
      }

      id = R.id.library_options_button;
      ImageButton libraryOptionsButton = rootView.findViewById(id);
      if (libraryOptionsButton == null) {
        break missingId;
      }

      id = R.id.library_units;
      TextView libraryUnits = rootView.findViewById(id);
      if (libraryUnits == null) {
        break missingId;
      }

      return new AdapterItemLibraryBinding((CardView) rootView, cardView, libraryName,
          libraryOptionsButton, libraryUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
