/*
 * Gives typed access to a card layout made of five TextViews, named for question and answer
 * language, meaning and given answer. inflate builds the layout detached, optionally adds it to
 * the parent, and passes the root to bind. bind fetches the five views by id in turn and throws if
 * any one is missing, so a returned binding always has all five.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class AdapterItemResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView resultAnswerLanguageText;

  @NonNull
  public final TextView resultAnswerMeaningText;

  @NonNull
  public final TextView resultGivenAnswerText;

  @NonNull
  public final TextView resultQuestionLanguageText;

  @NonNull
  public final TextView resultQuestionMeaningText;

  private AdapterItemResultBinding(@NonNull CardView rootView,
      @NonNull TextView resultAnswerLanguageText, @NonNull TextView resultAnswerMeaningText,
      @NonNull TextView resultGivenAnswerText, @NonNull TextView resultQuestionLanguageText,
      @NonNull TextView resultQuestionMeaningText) {
    this.rootView = rootView;
    this.resultAnswerLanguageText = resultAnswerLanguageText;
    this.resultAnswerMeaningText = resultAnswerMeaningText;
    this.resultGivenAnswerText = resultGivenAnswerText;
    this.resultQuestionLanguageText = resultQuestionLanguageText;
    this.resultQuestionMeaningText = resultQuestionMeaningText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the inflated card, not the parent, while the parent still
    // supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step writes the id it is about to look up, so a break leaves id holding that view's
      // id; with result_given_answer_text missing, the two answer views are found first and the
      // third step breaks.
      id = R.id.result_answer_language_text;
      TextView resultAnswerLanguageText = rootView.findViewById(id);
      if (resultAnswerLanguageText == null) {
        break missingId;
      }

      id = R.id.result_answer_meaning_text;
      TextView resultAnswerMeaningText = rootView.findViewById(id);
      if (resultAnswerMeaningText == null) {
        break missingId;
      }

      id = R.id.result_given_answer_text;
      TextView resultGivenAnswerText = rootView.findViewById(id);
      if (resultGivenAnswerText == null) {
        break missingId;
      }

      id = R.id.result_question_language_text;
      TextView resultQuestionLanguageText = rootView.findViewById(id);
      if (resultQuestionLanguageText == null) {
        break missingId;
      }

      id = R.id.result_question_meaning_text;
      TextView resultQuestionMeaningText = rootView.findViewById(id);
      if (resultQuestionMeaningText == null) {
        break missingId;
      }

      // The CardView cast comes only after all five lookups succeed, so a root of another type
      // fails here with ClassCastException, not with the missing-view message.
      return new AdapterItemResultBinding((CardView) rootView, resultAnswerLanguageText,
          resultAnswerMeaningText, resultGivenAnswerText, resultQuestionLanguageText,
          resultQuestionMeaningText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
