/*
 * Binds the template_consider_language_selection layout: a LinearLayout carrying two CheckBoxes,
 * two Spinners and two ImageButtons, each exposed as a public final field. inflate creates the
 * tree from the layout and delegates to bind. bind resolves the six children by ID in a fixed
 * sequence, and the first one missing aborts with a NullPointerException whose message holds that
 * ID's resource name. Since the constructor is private and only bind calls it, every instance a
 * caller holds has every field set.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class TemplateConsiderLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox considerLanguageSelectionCheck;

  @NonNull
  public final ImageButton languageFavoritesButton;

  /**
   * The two spinners are told apart only by ID; if the layout swapped the IDs, the fields would
   * swap views without any error.
   */
  @NonNull
  public final Spinner languageSelectionSpinner1;

  @NonNull
  public final Spinner languageSelectionSpinner2;

  @NonNull
  public final CheckBox onlyQueryOneDirectionCheck;

  @NonNull
  public final ImageButton swapLanguagesButton;

  /**
   * Parameters follow alphabetical order of the ID names, the same order used by the field
   * declarations and by the lookups in bind.
   */
  private TemplateConsiderLanguageSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox considerLanguageSelectionCheck, @NonNull ImageButton languageFavoritesButton,
      @NonNull Spinner languageSelectionSpinner1, @NonNull Spinner languageSelectionSpinner2,
      @NonNull CheckBox onlyQueryOneDirectionCheck, @NonNull ImageButton swapLanguagesButton) {
    this.rootView = rootView;
    this.considerLanguageSelectionCheck = considerLanguageSelectionCheck;
    this.languageFavoritesButton = languageFavoritesButton;
    this.languageSelectionSpinner1 = languageSelectionSpinner1;
    this.languageSelectionSpinner2 = languageSelectionSpinner2;
    this.onlyQueryOneDirectionCheck = onlyQueryOneDirectionCheck;
    this.swapLanguagesButton = swapLanguagesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateConsiderLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateConsiderLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_consider_language_selection, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateConsiderLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // If only the swap button is missing, the first five lookups succeed, id becomes
    // R.id.swap_languages_button, the break leaves the block, and the message names that ID.
    missingId: {
      id = R.id.consider_language_selection_check;
      CheckBox considerLanguageSelectionCheck = rootView.findViewById(id);
      if (considerLanguageSelectionCheck == null) {
        break missingId;
      }

      id = R.id.language_favorites_button;
      ImageButton languageFavoritesButton = rootView.findViewById(id);
      if (languageFavoritesButton == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_1;
      Spinner languageSelectionSpinner1 = rootView.findViewById(id);
      if (languageSelectionSpinner1 == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_2;
      Spinner languageSelectionSpinner2 = rootView.findViewById(id);
      if (languageSelectionSpinner2 == null) {
        break missingId;
      }

      id = R.id.only_query_one_direction_check;
      CheckBox onlyQueryOneDirectionCheck = rootView.findViewById(id);
      if (onlyQueryOneDirectionCheck == null) {
        break missingId;
      }

      id = R.id.swap_languages_button;
      ImageButton swapLanguagesButton = rootView.findViewById(id);
      if (swapLanguagesButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TemplateConsiderLanguageSelectionBinding((LinearLayout) rootView,
          considerLanguageSelectionCheck, languageFavoritesButton, languageSelectionSpinner1,
          languageSelectionSpinner2, onlyQueryOneDirectionCheck, swapLanguagesButton);
    }
    // Reached only by a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
