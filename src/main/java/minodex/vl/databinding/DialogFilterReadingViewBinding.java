/*
 * Holds typed references to the views of the dialog_filter_reading_view layout. Either inflate
 * overload builds the view tree and passes its root to bind, which finds each child by id and
 * creates the immutable instance. bind can also be called directly on a root that is already
 * inflated. The root must be a ScrollView, and filterDialogView is that same root object, not a
 * separate child.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogFilterReadingViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton allRadio;

  @NonNull
  public final ScrollView filterDialogView;

  @NonNull
  public final RadioButton filterRadio;

  @NonNull
  public final LinearLayout filterSettings;

  @NonNull
  public final RadioGroup modes;

  @NonNull
  public final CheckBox onlyConsiderCurrentUnitCheck;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private DialogFilterReadingViewBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton allRadio, @NonNull ScrollView filterDialogView,
      @NonNull RadioButton filterRadio, @NonNull LinearLayout filterSettings,
      @NonNull RadioGroup modes, @NonNull CheckBox onlyConsiderCurrentUnitCheck) {
    this.rootView = rootView;
    this.allRadio = allRadio;
    this.filterDialogView = filterDialogView;
    this.filterRadio = filterRadio;
    this.filterSettings = filterSettings;
    this.modes = modes;
    this.onlyConsiderCurrentUnitCheck = onlyConsiderCurrentUnitCheck;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterReadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterReadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params and the addView below does the attaching. Passing true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_filter_reading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterReadingViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.all_radio;
      RadioButton allRadio = rootView.findViewById(id);
      if (allRadio == null) {
        break missingId;
      }

      // No lookup here because the root itself is filterDialogView, so it cannot be missing and id
      // is not updated. A root that is not a ScrollView fails at this cast with a
      // ClassCastException.
      ScrollView filterDialogView = (ScrollView) rootView;

      id = R.id.filter_radio;
      RadioButton filterRadio = rootView.findViewById(id);
      if (filterRadio == null) {
        break missingId;
      }

      id = R.id.filter_settings;
      LinearLayout filterSettings = rootView.findViewById(id);
      if (filterSettings == null) {
        break missingId;
      }

      id = R.id.modes;
      RadioGroup modes = rootView.findViewById(id);
      if (modes == null) {
        break missingId;
      }

      id = R.id.only_consider_current_unit_check;
      CheckBox onlyConsiderCurrentUnitCheck = rootView.findViewById(id);
      if (onlyConsiderCurrentUnitCheck == null) {
        break missingId;
      }

      return new DialogFilterReadingViewBinding((ScrollView) rootView, allRadio, filterDialogView,
          filterRadio, filterSettings, modes, onlyConsiderCurrentUnitCheck);
    }
    // id still holds the lookup that failed. For example, a null filter_radio leaves
    // R.id.filter_radio, whose resource name ends in id/filter_radio and is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
