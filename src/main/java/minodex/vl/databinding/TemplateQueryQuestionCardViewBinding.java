/*
 * Gives typed access to the question card's information button, language label and meaning label,
 * with the CardView as root. inflate creates the view tree and defers to bind. bind looks up the
 * three children beneath the root in order and throws on the first that is absent, so callers
 * never receive a half-filled binding.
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

/**
 * A small layout that shows the question of a query.
 */
public final class TemplateQueryQuestionCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton questionInformationButton;

  @NonNull
  public final TextView questionLanguageLabel;

  @NonNull
  public final TextView questionMeaningLabel;

  private TemplateQueryQuestionCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageButton questionInformationButton, @NonNull TextView questionLanguageLabel,
      @NonNull TextView questionMeaningLabel) {
    this.rootView = rootView;
    this.questionInformationButton = questionInformationButton;
    this.questionLanguageLabel = questionLanguageLabel;
    this.questionMeaningLabel = questionMeaningLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateQueryQuestionCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateQueryQuestionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new card itself rather than the parent. That
    // card is what bind expects as its root.
    View root = inflater.inflate(R.layout.template_query_question_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateQueryQuestionCardViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the throw below with id still set to the ID that failed. Later
    // lookups are skipped, so only one missing view is ever named.
    missingId: {
      id = R.id.question_information_button;
      ImageButton questionInformationButton = rootView.findViewById(id);
      if (questionInformationButton == null) {
        break missingId;
      }

      id = R.id.question_language_label;
      TextView questionLanguageLabel = rootView.findViewById(id);
      if (questionLanguageLabel == null) {
        break missingId;
      }

      id = R.id.question_meaning_label;
      TextView questionMeaningLabel = rootView.findViewById(id);
      if (questionMeaningLabel == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups. A non-CardView root therefore fails with
      // ClassCastException, and only when all three children exist.
      return new TemplateQueryQuestionCardViewBinding((CardView) rootView,
          questionInformationButton, questionLanguageLabel, questionMeaningLabel);
    }
    // The full resource name, ending in something like id/question_meaning_label, is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
