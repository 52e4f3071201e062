/*
 * Gives typed access to a dialog layout with a LinearLayout root holding a CheckBox, named for
 * limiting to the current unit. inflate builds the layout detached, optionally adds it to the
 * parent, and passes the root to bind, which casts the root and fetches the CheckBox by id,
 * throwing if it is absent.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout filterDialogView;

  @NonNull
  public final CheckBox onlyConsiderCurrentUnitCheck;

  private DialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterDialogView, @NonNull CheckBox onlyConsiderCurrentUnitCheck) {
    this.rootView = rootView;
    this.filterDialogView = filterDialogView;
    this.onlyConsiderCurrentUnitCheck = onlyConsiderCurrentUnitCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the LinearLayout itself for bind; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the CheckBox
      // lookup.
      LinearLayout filterDialogView = (LinearLayout) rootView;

      id = R.id.only_consider_current_unit_check;
      CheckBox onlyConsiderCurrentUnitCheck = rootView.findViewById(id);
      if (onlyConsiderCurrentUnitCheck == null) {
        break missingId;
      }

      return new DialogFilterBinding((LinearLayout) rootView, filterDialogView,
          onlyConsiderCurrentUnitCheck);
    }
    // With a single lookup, id can only hold only_consider_current_unit_check at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
