/*
 * Wraps a layout whose root is a single TextView and hands that view back typed, with no child
 * lookups. Both inflate overloads end in bind, which only checks the root for null and casts it.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class TemplateLicenseMpl11HintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TemplateLicenseMpl11HintBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLicenseMpl11HintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLicenseMpl11HintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters. Attaching is
    // left to the next step, so both overloads reach the same bind call.
    View root = inflater.inflate(R.layout.template_license_mpl_11_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLicenseMpl11HintBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a TextView. There are no children to look
    // up, so nothing else can fail.
    return new TemplateLicenseMpl11HintBinding((TextView) rootView);
  }
}
