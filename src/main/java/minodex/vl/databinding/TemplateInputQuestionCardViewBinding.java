/*
 * Binds the template_input_question_card_view layout: a CardView root with two EditTexts, a
 * Spinner and two ImageButtons, all exposed as public final fields. inflate creates the views from
 * the layout and hands them to bind. bind looks up the five children by ID one after another and
 * either returns a full binding or throws a NullPointerException with the resource name of the
 * first ID it could not find. Its fields end in 1 where the fields of
 * TemplateInputAnswerCardViewBinding end in 2, each set taken from IDs with the matching suffix.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class TemplateInputQuestionCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton informationEditButton1;

  @NonNull
  public final EditText languageInput1;

  @NonNull
  public final Spinner languageSelectionSpinner1;

  @NonNull
  public final EditText meaningInput1;

  @NonNull
  public final ImageButton showLanguageInputButton1;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null.
   */
  private TemplateInputQuestionCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageButton informationEditButton1, @NonNull EditText languageInput1,
      @NonNull Spinner languageSelectionSpinner1, @NonNull EditText meaningInput1,
      @NonNull ImageButton showLanguageInputButton1) {
    this.rootView = rootView;
    this.informationEditButton1 = informationEditButton1;
    this.languageInput1 = languageInput1;
    this.languageSelectionSpinner1 = languageSelectionSpinner1;
    this.meaningInput1 = meaningInput1;
    this.showLanguageInputButton1 = showLanguageInputButton1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateInputQuestionCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateInputQuestionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_input_question_card_view, parent, false);
    // The view is attached before bind runs, so a failing bind still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateInputQuestionCardViewBinding bind(@NonNull View rootView) {
    int id;
    // If language_input_1 is missing, only the information button has been found, id is
    // R.id.language_input_1 at the break, and the message names it.
    missingId: {
      id = R.id.information_edit_button_1;
      ImageButton informationEditButton1 = rootView.findViewById(id);
      if (informationEditButton1 == null) {
        break missingId;
      }

      id = R.id.language_input_1;
      EditText languageInput1 = rootView.findViewById(id);
      if (languageInput1 == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_1;
      Spinner languageSelectionSpinner1 = rootView.findViewById(id);
      if (languageSelectionSpinner1 == null) {
        break missingId;
      }

      id = R.id.meaning_input_1;
      EditText meaningInput1 = rootView.findViewById(id);
      if (meaningInput1 == null) {
        break missingId;
      }

      id = R.id.show_language_input_button_1;
      ImageButton showLanguageInputButton1 = rootView.findViewById(id);
      if (showLanguageInputButton1 == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new TemplateInputQuestionCardViewBinding((CardView) rootView, informationEditButton1,
          languageInput1, languageSelectionSpinner1, meaningInput1, showLanguageInputButton1);
    }
    // id is the ID whose lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
