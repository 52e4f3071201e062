/*
 * Exposes the navigation_view_header layout's RelativeLayout root and its single ImageView. With
 * only one child to check, bind either returns a complete binding or throws a NullPointerException
 * naming the navigation_drawer_logo ID. inflate produces the view tree and feeds it to bind,
 * adding it to the parent first when asked.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class NavigationViewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navigationDrawerLogo;

  private NavigationViewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navigationDrawerLogo) {
    this.rootView = rootView;
    this.navigationDrawerLogo = navigationDrawerLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_view_header, parent, false);
    // Attaching happens before bind, so if bind throws, the inflated view has already been added
    // to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block with a single check: a null lookup breaks out with id set to
    // R.id.navigation_drawer_logo.
    missingId: {
      id = R.id.navigation_drawer_logo;
      ImageView navigationDrawerLogo = rootView.findViewById(id);
      if (navigationDrawerLogo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new NavigationViewHeaderBinding((RelativeLayout) rootView, navigationDrawerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
