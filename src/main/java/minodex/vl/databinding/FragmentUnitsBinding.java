/*
 * Wraps the fragment_units layout, a LinearLayout holding a Button and a RecyclerView, in an
 * object that exposes those views as final fields. inflate builds the tree from the layout and
 * then calls bind; bind can also be used on a tree inflated elsewhere. Lookups run button first,
 * then list, and the first null result ends the search with a NullPointerException carrying that
 * view's resource name.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentUnitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button unitImportButton;

  @NonNull
  public final RecyclerView unitRecyclerView;

  private FragmentUnitsBinding(@NonNull LinearLayout rootView,
      @NonNull Button unitImportButton, @NonNull RecyclerView unitRecyclerView) {
    this.rootView = rootView;
    this.unitImportButton = unitImportButton;
    this.unitRecyclerView = unitRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitsBinding bind(@NonNull View rootView) {
    int id;
    // If unit_import_button is missing, the block breaks before the RecyclerView is even looked
    // up, so only the first absent ID is reported.
    missingId: {
      id = R.id.unit_import_button;
      Button unitImportButton = rootView.findViewById(id);
      if (unitImportButton == null) {
        break missingId;
      }

      id = R.id.unit_recycler_view;
      RecyclerView unitRecyclerView = rootView.findViewById(id);
      if (unitRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentUnitsBinding((LinearLayout) rootView, unitImportButton, unitRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
