/*
 * Holds typed references into the template_filter_modes layout: a RelativeLayout root, a
 * RadioGroup with two RadioButtons, and an ImageButton. inflate builds the tree and then binds it.
 * bind finds the four children by ID and constructs no instance if any is absent, throwing instead
 * a NullPointerException that carries the missing ID's resource name.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class TemplateFilterModesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton allRadio;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RadioButton filterRadio;

  /**
   * Found by its own ID like the other views; bind does not check that allRadio and filterRadio
   * are children of this group.
   */
  @NonNull
  public final RadioGroup modes;

  private TemplateFilterModesBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton allRadio, @NonNull ImageButton filterButton,
      @NonNull RadioButton filterRadio, @NonNull RadioGroup modes) {
    this.rootView = rootView;
    this.allRadio = allRadio;
    this.filterButton = filterButton;
    this.filterRadio = filterRadio;
    this.modes = modes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFilterModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFilterModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root; attaching
    // is then done explicitly below.
    View root = inflater.inflate(R.layout.template_filter_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFilterModesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run all_radio, filter_button, filter_radio, modes; if both radio buttons are
    // missing, only all_radio is reported.
    missingId: {
      id = R.id.all_radio;
      RadioButton allRadio = rootView.findViewById(id);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_radio;
      RadioButton filterRadio = rootView.findViewById(id);
      if (filterRadio == null) {
        break missingId;
      }

      id = R.id.modes;
      RadioGroup modes = rootView.findViewById(id);
      if (modes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new TemplateFilterModesBinding((RelativeLayout) rootView, allRadio, filterButton,
          filterRadio, modes);
    }
    // id still holds the ID that broke out of the block, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
