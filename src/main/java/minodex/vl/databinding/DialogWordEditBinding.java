/*
 * Binds the dialog_word_edit layout: a ScrollView root containing a LinearLayout, two included
 * question cards and six rank buttons. inflate creates the tree, and bind finds each piece by id.
 * Each card include becomes a nested TemplateInputQuestionCardViewBinding, built from the view
 * found for its include id. Callers then reach a card's own views through answerCardView and
 * questionCardView rather than through the raw include root.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogWordEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TemplateInputQuestionCardViewBinding answerCardView;

  @NonNull
  public final TemplateInputQuestionCardViewBinding questionCardView;

  @NonNull
  public final Button rank1Button;

  @NonNull
  public final Button rank2Button;

  @NonNull
  public final Button rank3Button;

  @NonNull
  public final Button rank4Button;

  @NonNull
  public final Button rank5Button;

  @NonNull
  public final Button rank6Button;

  @NonNull
  public final LinearLayout wordEditView;

  private DialogWordEditBinding(@NonNull ScrollView rootView,
      @NonNull TemplateInputQuestionCardViewBinding answerCardView,
      @NonNull TemplateInputQuestionCardViewBinding questionCardView, @NonNull Button rank1Button,
      @NonNull Button rank2Button, @NonNull Button rank3Button, @NonNull Button rank4Button,
      @NonNull Button rank5Button, @NonNull Button rank6Button,
      @NonNull LinearLayout wordEditView) {
    this.rootView = rootView;
    this.answerCardView = answerCardView;
    this.questionCardView = questionCardView;
    this.rank1Button = rank1Button;
    this.rank2Button = rank2Button;
    this.rank3Button = rank3Button;
    this.rank4Button = rank4Button;
    this.rank5Button = rank5Button;
    this.rank6Button = rank6Button;
    this.wordEditView = wordEditView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below does the attaching. It throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_word_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.answer_card_view;
      View answerCardView = rootView.findViewById(id);
      if (answerCardView == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later ids are checked, so a problem inside the
      // answer card surfaces before a missing question card or button. Anything it throws leaves
      // this method uncaught.
      TemplateInputQuestionCardViewBinding binding_answerCardView = TemplateInputQuestionCardViewBinding.bind(answerCardView);

      id = R.id.question_card_view;
      View questionCardView = rootView.findViewById(id);
      if (questionCardView == null) {
        break missingId;
      }
      TemplateInputQuestionCardViewBinding binding_questionCardView = TemplateInputQuestionCardViewBinding.bind(questionCardView);

      // The six rank buttons are checked in order from 1 to 6. For example, if only rank_4_button
      // is absent, buttons 1 to 3 are found, id is left at R.id.rank_4_button, and buttons 5 and 6
      // are never looked up.
      id = R.id.rank_1_button;
      Button rank1Button = rootView.findViewById(id);
      if (rank1Button == null) {
        break missingId;
      }

      id = R.id.rank_2_button;
      Button rank2Button = rootView.findViewById(id);
      if (rank2Button == null) {
        break missingId;
      }

      id = R.id.rank_3_button;
      Button rank3Button = rootView.findViewById(id);
      if (rank3Button == null) {
        break missingId;
      }

      id = R.id.rank_4_button;
      Button rank4Button = rootView.findViewById(id);
      if (rank4Button == null) {
        break missingId;
      }

      id = R.id.rank_5_button;
      Button rank5Button = rootView.findViewById(id);
      if (rank5Button == null) {
        break missingId;
      }

      id = R.id.rank_6_button;
      Button rank6Button = rootView.findViewById(id);
      if (rank6Button == null) {
        break missingId;
      }

      // Looked up by id as a child inside the ScrollView, so it is a different object from the
      // root and can be reported missing.
      id = R.id.word_edit_view;
      LinearLayout wordEditView = rootView.findViewById(id);
      if (wordEditView == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a root of another type passes every lookup and then
      // throws a ClassCastException.
      return new DialogWordEditBinding((ScrollView) rootView, binding_answerCardView,
          binding_questionCardView, rank1Button, rank2Button, rank3Button, rank4Button, rank5Button,
          rank6Button, wordEditView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
