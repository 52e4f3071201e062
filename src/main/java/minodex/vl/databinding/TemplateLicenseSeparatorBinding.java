/*
 * Holds the root view of the separator layout and nothing else. bind accepts any View, with no
 * cast and no child lookup, so only a null root is rejected.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

/**
 * A small layout that shows a separator.
 */
public final class TemplateLicenseSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TemplateLicenseSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLicenseSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLicenseSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_license_separator, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate always passes false,
    // so it never touches a parent, and the root gets no layout parameters from one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLicenseSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TemplateLicenseSeparatorBinding(rootView);
  }
}
