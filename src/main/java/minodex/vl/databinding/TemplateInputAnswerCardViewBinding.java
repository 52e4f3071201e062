/*
 * Gives typed access to the template_input_answer_card_view layout, a CardView holding two
 * LinearLayout containers, two EditTexts, a Spinner and three ImageButtons. inflate turns the
 * layout into a view tree and passes it to bind, or bind can be called on a tree that already
 * exists. bind resolves eight children by ID in alphabetical order of ID name and stops at the
 * first absent one with a NullPointerException naming it. The only state is the set of final view
 * fields, fixed at construction.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class TemplateInputAnswerCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton informationEditButton2;

  /**
   * Both containers are looked up like any other child; bind does not check that the other views
   * actually sit inside them.
   */
  @NonNull
  public final LinearLayout inputAnswerCardViewContainer1;

  @NonNull
  public final LinearLayout inputAnswerCardViewContainer2;

  @NonNull
  public final EditText languageInput2;

  @NonNull
  public final Spinner languageSelectionSpinner2;

  @NonNull
  public final EditText meaningInput2;

  @NonNull
  public final ImageButton saveWordButton;

  @NonNull
  public final ImageButton showLanguageInputButton2;

  /**
   * Private, with parameters in the same order as the lookups in bind, so the only way to obtain
   * an instance is through a bind call that found every view.
   */
  private TemplateInputAnswerCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageButton informationEditButton2,
      @NonNull LinearLayout inputAnswerCardViewContainer1,
      @NonNull LinearLayout inputAnswerCardViewContainer2, @NonNull EditText languageInput2,
      @NonNull Spinner languageSelectionSpinner2, @NonNull EditText meaningInput2,
      @NonNull ImageButton saveWordButton, @NonNull ImageButton showLanguageInputButton2) {
    this.rootView = rootView;
    this.informationEditButton2 = informationEditButton2;
    this.inputAnswerCardViewContainer1 = inputAnswerCardViewContainer1;
    this.inputAnswerCardViewContainer2 = inputAnswerCardViewContainer2;
    this.languageInput2 = languageInput2;
    this.languageSelectionSpinner2 = languageSelectionSpinner2;
    this.meaningInput2 = meaningInput2;
    this.saveWordButton = saveWordButton;
    this.showLanguageInputButton2 = showLanguageInputButton2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateInputAnswerCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateInputAnswerCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params for the root, while false keeps the
    // root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.template_input_answer_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateInputAnswerCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Eight checks share one exit. If meaning_input_2 is missing, the first five lookups succeed,
    // id becomes R.id.meaning_input_2, and the break skips the save and show-input buttons
    // entirely.
    missingId: {
      id = R.id.information_edit_button_2;
      ImageButton informationEditButton2 = rootView.findViewById(id);
      if (informationEditButton2 == null) {
        break missingId;
      }

      id = R.id.input_answer_card_view_container_1;
      LinearLayout inputAnswerCardViewContainer1 = rootView.findViewById(id);
      if (inputAnswerCardViewContainer1 == null) {
        break missingId;
      }

      id = R.id.input_answer_card_view_container_2;
      LinearLayout inputAnswerCardViewContainer2 = rootView.findViewById(id);
      if (inputAnswerCardViewContainer2 == null) {
        break missingId;
      }

      id = R.id.language_input_2;
      EditText languageInput2 = rootView.findViewById(id);
      if (languageInput2 == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_2;
      Spinner languageSelectionSpinner2 = rootView.findViewById(id);
      if (languageSelectionSpinner2 == null) {
        break missingId;
      }

      id = R.id.meaning_input_2;
      EditText meaningInput2 = rootView.findViewById(id);
      if (meaningInput2 == null) {
        break missingId;
      }

      id = R.id.save_word_button;
      ImageButton saveWordButton = rootView.findViewById(id);
      if (saveWordButton == null) {
        break missingId;
      }

      id = R.id.show_language_input_button_2;
      ImageButton showLanguageInputButton2 = rootView.findViewById(id);
      if (showLanguageInputButton2 == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException instead of the
      // NullPointerException used for missing children.
      return new TemplateInputAnswerCardViewBinding((CardView) rootView, informationEditButton2,
          inputAnswerCardViewContainer1, inputAnswerCardViewContainer2, languageInput2,
          languageSelectionSpinner2, meaningInput2, saveWordButton, showLanguageInputButton2);
    }
    // Only the first missing ID is reported; fixing it and binding again may reveal a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
