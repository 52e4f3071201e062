/*
 * Wraps the fragment_learning_intro_word_selection layout, a ScrollView holding a caption, a
 * LinearLayout with id lazy_information, a radio group, unit and library radio buttons, and a
 * spinner. Both inflate overloads hand the inflated root to bind. bind resolves the six children
 * in a fixed order and constructs the binding only when all of them exist; otherwise it throws
 * naming the first missing one.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentLearningIntroWordSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView caption;

  /**
   * Bound as a LinearLayout by id only; what it holds is left to the layout and to callers.
   */
  @NonNull
  public final LinearLayout lazyInformation;

  @NonNull
  public final RadioButton libraryRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Spinner unitLibrarySpinner;

  @NonNull
  public final RadioButton unitRadio;

  private FragmentLearningIntroWordSelectionBinding(@NonNull ScrollView rootView,
      @NonNull TextView caption, @NonNull LinearLayout lazyInformation,
      @NonNull RadioButton libraryRadio, @NonNull RadioGroup radioGroup,
      @NonNull Spinner unitLibrarySpinner, @NonNull RadioButton unitRadio) {
    this.rootView = rootView;
    this.caption = caption;
    this.lazyInformation = lazyInformation;
    this.libraryRadio = libraryRadio;
    this.radioGroup = radioGroup;
    this.unitLibrarySpinner = unitLibrarySpinner;
    this.unitRadio = unitRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningIntroWordSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningIntroWordSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A true attachToParent relies on the addView below, which
    // throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_learning_intro_word_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningIntroWordSelectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is caption, lazy_information, library_radio, radio_group,
      // unit_library_spinner, unit_radio. A missing earlier id hides any later missing ones from
      // the exception message.
      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.lazy_information;
      LinearLayout lazyInformation = rootView.findViewById(id);
      if (lazyInformation == null) {
        break missingId;
      }

      id = R.id.library_radio;
      RadioButton libraryRadio = rootView.findViewById(id);
      if (libraryRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.unit_library_spinner;
      Spinner unitLibrarySpinner = rootView.findViewById(id);
      if (unitLibrarySpinner == null) {
        break missingId;
      }

      id = R.id.unit_radio;
      RadioButton unitRadio = rootView.findViewById(id);
      if (unitRadio == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a ScrollView.
      return new FragmentLearningIntroWordSelectionBinding((ScrollView) rootView, caption,
          lazyInformation, libraryRadio, radioGroup, unitLibrarySpinner, unitRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
