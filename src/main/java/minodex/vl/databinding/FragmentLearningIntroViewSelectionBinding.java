/*
 * Binds the fragment_learning_intro_view_selection layout, a ScrollView holding a caption, a radio
 * group, and default view and reading view radio buttons. Either inflate overload ends in bind,
 * which resolves the four children by id in a fixed order and throws if one is absent. As a
 * result, every field of a constructed instance is non-null.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentLearningIntroViewSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RadioButton defaultViewRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton readingViewRadio;

  private FragmentLearningIntroViewSelectionBinding(@NonNull ScrollView rootView,
      @NonNull TextView caption, @NonNull RadioButton defaultViewRadio,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton readingViewRadio) {
    this.rootView = rootView;
    this.caption = caption;
    this.defaultViewRadio = defaultViewRadio;
    this.radioGroup = radioGroup;
    this.readingViewRadio = readingViewRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningIntroViewSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningIntroViewSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does that, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_learning_intro_view_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningIntroViewSelectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order matters only for error reporting: the exception names the first missing id in
      // the sequence caption, default_view_radio, radio_group, reading_view_radio.
      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.default_view_radio;
      RadioButton defaultViewRadio = rootView.findViewById(id);
      if (defaultViewRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reading_view_radio;
      RadioButton readingViewRadio = rootView.findViewById(id);
      if (readingViewRadio == null) {
        break missingId;
      }

      // Requires the bound root itself to be a ScrollView; other root types throw
      // ClassCastException.
      return new FragmentLearningIntroViewSelectionBinding((ScrollView) rootView, caption,
          defaultViewRadio, radioGroup, readingViewRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
