/*
 * Binds the answer card variant that shows the meaning in a TextView label where the answer card
 * has an EditText, and also binds an AnimationLayout panel. The flow matches the other card
 * bindings. inflate never lets the inflater attach, optionally adds the view to the parent, and
 * then bind checks four children in a fixed order. The object is built only if all four are found.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;
import minodex.vl.view.AnimationLayout;

public final class TemplateQueryAnswerCardViewReadingViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton answerInformationButton;

  @NonNull
  public final TextView answerLanguageLabel;

  @NonNull
  public final TextView answerMeaningLabel;

  @NonNull
  public final AnimationLayout answerPanel;

  private TemplateQueryAnswerCardViewReadingViewBinding(@NonNull CardView rootView,
      @NonNull ImageButton answerInformationButton, @NonNull TextView answerLanguageLabel,
      @NonNull TextView answerMeaningLabel, @NonNull AnimationLayout answerPanel) {
    this.rootView = rootView;
    this.answerInformationButton = answerInformationButton;
    this.answerLanguageLabel = answerLanguageLabel;
    this.answerMeaningLabel = answerMeaningLabel;
    this.answerPanel = answerPanel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateQueryAnswerCardViewReadingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateQueryAnswerCardViewReadingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. With attachToParent true
    // the parent must be non-null, or the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.template_query_answer_card_view_reading_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateQueryAnswerCardViewReadingViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id set to that lookup's ID, so the throw after the block
    // can name it. A successful run never leaves the block except through the return.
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

      id = R.id.answer_meaning_label;
      TextView answerMeaningLabel = rootView.findViewById(id);
      if (answerMeaningLabel == null) {
        break missingId;
      }

      id = R.id.answer_panel;
      // findViewById's result is cast to AnimationLayout on assignment. A view with this ID but of
      // another class throws ClassCastException instead of taking the missing-view path.
      AnimationLayout answerPanel = rootView.findViewById(id);
      if (answerPanel == null) {
        break missingId;
      }

      return new TemplateQueryAnswerCardViewReadingViewBinding((CardView) rootView,
          answerInformationButton, answerLanguageLabel, answerMeaningLabel, answerPanel);
    }
    // Reached only through a break, so id here is one of the four IDs looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
