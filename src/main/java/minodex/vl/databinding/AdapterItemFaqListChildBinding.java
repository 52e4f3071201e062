/*
 * Binds the adapter_item_faq_list_child layout, a LinearLayout root holding one TextView with the
 * id child_text. inflate expands the layout and passes the root to bind. bind returns a binding
 * only if child_text is present, and otherwise throws an exception naming that id.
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

public final class AdapterItemFaqListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childText;

  private AdapterItemFaqListChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childText) {
    this.rootView = rootView;
    this.childText = childText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemFaqListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemFaqListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the row take layout params from its
    // container while leaving attachment to the caller. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_item_faq_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemFaqListChildBinding bind(@NonNull View rootView) {
    // With a single required view, bind checks it inline and uses R.id.child_text directly in the
    // message, instead of tracking the last id tried.
    TextView childText = rootView.findViewById(R.id.child_text);
    if (childText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.child_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout; a root of another type throws
    // ClassCastException here.
    return new AdapterItemFaqListChildBinding((LinearLayout) rootView, childText);
  }
}
