/*
 * Binds the dialog_unit_export layout, whose LinearLayout root contains one CheckBox for saving
 * additional information. inflate builds the tree, and bind checks for the CheckBox. It then
 * returns an instance in which unitExportView and the root are the same object.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogUnitExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox saveAdditionalInformationButton;

  /**
   * Alias of the root view; getRoot returns the same instance.
   */
  @NonNull
  public final LinearLayout unitExportView;

  private DialogUnitExportBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox saveAdditionalInformationButton,
      @NonNull LinearLayout unitExportView) {
    this.rootView = rootView;
    this.saveAdditionalInformationButton = saveAdditionalInformationButton;
    this.unitExportView = unitExportView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnitExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnitExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. Attaching happens only through the addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unit_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitExportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.save_additional_information_button;
      CheckBox saveAdditionalInformationButton = rootView.findViewById(id);
      if (saveAdditionalInformationButton == null) {
        break missingId;
      }

      // The root doubles as unitExportView, so it gets no lookup and no null check. Only the
      // CheckBox can be reported missing, and a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout unitExportView = (LinearLayout) rootView;

      return new DialogUnitExportBinding((LinearLayout) rootView, saveAdditionalInformationButton,
          unitExportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
