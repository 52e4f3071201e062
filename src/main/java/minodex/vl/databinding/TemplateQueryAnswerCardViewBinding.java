/*
 * Inflates or wraps the answer card layout and hands out typed references to its two image
 * buttons, language label, meaning input and inner container, with the CardView as root. Both
 * inflate overloads feed bind. bind looks each child up beneath the root, stops at the first
 * absent one, and builds the object only after all five are found, so a returned binding never
 * holds a null field.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

/**
 * A small layout with the answer input and the button to check the answer.
 */
public final class TemplateQueryAnswerCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton answerInformationButton;

  @NonNull
  public final TextView answerLanguageLabel;

  @NonNull
  public final EditText answerMeaningInput;

  @NonNull
  public final ImageButton checkInputButton;

  @NonNull
  public final LinearLayout queryAnswerCardViewContainer;

  private TemplateQueryAnswerCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageButton answerInformationButton, @NonNull TextView answerLanguageLabel,
      @NonNull EditText answerMeaningInput, @NonNull ImageButton checkInputButton,
      @NonNull LinearLayout queryAnswerCardViewContainer) {
    this.rootView = rootView;
    this.answerInformationButton = answerInformationButton;
    this.answerLanguageLabel = answerLanguageLabel;
    this.answerMeaningInput = answerMeaningInput;
    this.checkInputButton = checkInputButton;
    this.queryAnswerCardViewContainer = queryAnswerCardViewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateQueryAnswerCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateQueryAnswerCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater only borrows it for layout parameters. The view is
    // added by hand below if asked, and only then are the lookups run.
    View root = inflater.inflate(R.layout.template_query_answer_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateQueryAnswerCardViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A break from this block skips the return and lands at the throw below, with id still holding
    // the ID tried last. If answer_language_label and check_input_button are both absent, only
    // answer_language_label is reported, because it is checked first.
    missingId: {
      id = R.id.answer_information_button;
      ImageButton answerInformationButton = rootView.findViewById(id);
      if (answerInformationButton == null) {
        break missingId;
      }

      id = R.id.answer_language_label;
      TextView answerLanguageLabel = rootView.findViewById(id);
      if (answerLanguageLabel == null) {
        break missingId;
      }

      id = R.id.answer_meaning_input;
      EditText answerMeaningInput = rootView.findViewById(id);
      if (answerMeaningInput == null) {
        break missingId;
      }

      id = R.id.check_input_button;
      ImageButton checkInputButton = rootView.findViewById(id);
      if (checkInputButton == null) {
        break missingId;
      }

      id = R.id.query_answer_card_view_container;
      LinearLayout queryAnswerCardViewContainer = rootView.findViewById(id);
      if (queryAnswerCardViewContainer == null) {
        break missingId;
      }

      // The root is cast to CardView only after every lookup succeeds. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new TemplateQueryAnswerCardViewBinding((CardView) rootView, answerInformationButton,
          answerLanguageLabel, answerMeaningInput, checkInputButton, queryAnswerCardViewContainer);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like id/check_input_button rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
