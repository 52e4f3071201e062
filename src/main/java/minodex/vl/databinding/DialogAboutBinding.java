/*
 * Gives typed access to a dialog layout with a LinearLayout root and two TextViews, named for
 * developer and version name. inflate builds it detached, optionally adds it to the parent, and
 * passes the root to bind, which collects the views by id or throws naming the first missing one.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView, kept under a second name.
   */
  @NonNull
  public final LinearLayout aboutDialogView;

  @NonNull
  public final TextView developerView;

  @NonNull
  public final TextView versionNameView;

  private DialogAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutDialogView, @NonNull TextView developerView,
      @NonNull TextView versionNameView) {
    this.rootView = rootView;
    this.aboutDialogView = aboutDialogView;
    this.developerView = developerView;
    this.versionNameView = versionNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root, which bind casts; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view message.
      LinearLayout aboutDialogView = (LinearLayout) rootView;

      // developer_view is checked before version_name_view, so it is the one named if both are
      // absent.
      id = R.id.developer_view;
      TextView developerView = rootView.findViewById(id);
      if (developerView == null) {
        break missingId;
      }

      id = R.id.version_name_view;
      TextView versionNameView = rootView.findViewById(id);
      if (versionNameView == null) {
        break missingId;
      }

      return new DialogAboutBinding((LinearLayout) rootView, aboutDialogView, developerView,
          versionNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
