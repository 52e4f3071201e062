/*
 * Wraps the template_license_mit_hint layout, a lone TextView with no children to find. inflate
 * builds it and bind casts it, so this binding's only content is the root returned by getRoot.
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

public final class TemplateLicenseMitHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TemplateLicenseMitHintBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLicenseMitHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLicenseMitHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the TextView itself; the optional addView below then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.template_license_mit_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLicenseMitHintBinding bind(@NonNull View rootView) {
    // The only failure bind reports with its own message is a null argument; there are no child
    // IDs to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView; anything else throws ClassCastException from this cast.
    return new TemplateLicenseMitHintBinding((TextView) rootView);
  }
}
