/*
 * Inflates the fragment_libraries layout and hands out typed references to its root LinearLayout,
 * its RecyclerView and its TextView. Callers get an instance from inflate, which builds the view
 * tree and then delegates to bind, or from bind on a tree inflated elsewhere. bind looks up each
 * required child by ID in a fixed order and stops at the first absent one with a
 * NullPointerException naming it, so a constructed instance holds non-null views.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView libraryRecyclerView;

  @NonNull
  public final TextView noLibrariesAvailableLabel;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentLibrariesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView libraryRecyclerView,
      @NonNull TextView noLibrariesAvailableLabel) {
    this.rootView = rootView;
    this.libraryRecyclerView = libraryRecyclerView;
    this.noLibrariesAvailableLabel = noLibrariesAvailableLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the layout's own root comes back rather than the parent;
    // attaching is done by hand below so bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibrariesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding the ID that failed. If the
    // label is absent, id equals R.id.no_libraries_available_label when the message is built.
    missingId: {
      id = R.id.library_recycler_view;
      RecyclerView libraryRecyclerView = rootView.findViewById(id);
      if (libraryRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_libraries_available_label;
      TextView noLibrariesAvailableLabel = rootView.findViewById(id);
      if (noLibrariesAvailableLabel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLibrariesBinding((LinearLayout) rootView, libraryRecyclerView,
          noLibrariesAvailableLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
