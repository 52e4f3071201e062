/*
 * Wraps a layout whose root is a single TextView: inflate builds it and passes the root to bind,
 * which casts it and stores it twice, as the root and as groupText.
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

public final class AdapterItemFaqListGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView groupText;

  private AdapterItemFaqListGroupBinding(@NonNull TextView rootView, @NonNull TextView groupText) {
    this.rootView = rootView;
    this.groupText = groupText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFaqListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFaqListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root rather than the parent, which bind
    // needs; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.adapter_item_faq_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFaqListGroupBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // groupText is the root itself, so both fields point at one TextView; a root of any other type
    // fails here with a ClassCastException.
    TextView groupText = (TextView) rootView;

    return new AdapterItemFaqListGroupBinding((TextView) rootView, groupText);
  }
}
