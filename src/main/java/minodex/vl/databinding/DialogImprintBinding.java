/*
 * Binds the three text views of the dialog_imprint layout, whose root must be a LinearLayout.
 * inflate creates the view tree and passes it to bind. bind looks up imprint_address,
 * imprint_contact and imprint_name in that order and stores them in final fields, next to the root
 * that getRoot returns.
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

public final class DialogImprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imprintAddress;

  @NonNull
  public final TextView imprintContact;

  @NonNull
  public final TextView imprintName;

  private DialogImprintBinding(@NonNull LinearLayout rootView, @NonNull TextView imprintAddress,
      @NonNull TextView imprintContact, @NonNull TextView imprintName) {
    this.rootView = rootView;
    this.imprintAddress = imprintAddress;
    this.imprintContact = imprintContact;
    this.imprintName = imprintName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here. Attaching happens through the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImprintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.imprint_address;
      TextView imprintAddress = rootView.findViewById(id);
      if (imprintAddress == null) {
        break missingId;
      }

      id = R.id.imprint_contact;
      TextView imprintContact = rootView.findViewById(id);
      if (imprintContact == null) {
        break missingId;
      }

      id = R.id.imprint_name;
      TextView imprintName = rootView.findViewById(id);
      if (imprintName == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root of the wrong type throws a
      // ClassCastException rather than the missing-view NullPointerException.
      return new DialogImprintBinding((LinearLayout) rootView, imprintAddress, imprintContact,
          imprintName);
    }
    // For example, if imprint_contact is absent, id was last set to R.id.imprint_contact, so the
    // message names that id and imprint_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
