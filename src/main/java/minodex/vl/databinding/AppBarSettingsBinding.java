/*
 * Wraps a second Toolbar-rooted layout, reached only through getRoot; inflate builds it without
 * attaching, optionally adds it to the parent, and bind null-checks and casts the root.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class AppBarSettingsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private AppBarSettingsBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the Toolbar, not the parent; the parent, if any, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.app_bar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Toolbar.
    return new AppBarSettingsBinding((Toolbar) rootView);
  }
}
