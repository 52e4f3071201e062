/*
 * Binds the activity_reading_view layout, rooted in a RelativeLayout. Its typed references are two
 * included cards wrapped in their own binding classes, the app bar binding, four ImageViews, two
 * TextView labels and a RelativeLayout with the id reading_view_help. inflate expands the layout
 * and passes the root to bind. bind resolves each view by id in declaration order and creates each
 * nested binding as soon as its container is found. Any absent view aborts the whole bind with an
 * exception naming that view.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class ActivityReadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TemplateQueryAnswerCardViewReadingViewBinding answerCardView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView correctImage;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final ImageView hideImage;

  @NonNull
  public final ImageView incorrectImage;

  @NonNull
  public final TemplateQueryQuestionCardViewBinding questionCardView;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final RelativeLayout readingViewHelp;

  @NonNull
  public final ImageView showImage;

  /**
   * Only bind calls this, and only after all lookups succeed, so no argument is ever null.
   */
  private ActivityReadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TemplateQueryAnswerCardViewReadingViewBinding answerCardView,
      @NonNull AppBarBinding appBar, @NonNull ImageView correctImage,
      @NonNull TextView countLabel, @NonNull ImageView hideImage,
      @NonNull ImageView incorrectImage, @NonNull TemplateQueryQuestionCardViewBinding questionCardView,
      @NonNull TextView rankLabel, @NonNull RelativeLayout readingViewHelp,
      @NonNull ImageView showImage) {
    this.rootView = rootView;
    this.answerCardView = answerCardView;
    this.appBar = appBar;
    this.correctImage = correctImage;
    this.countLabel = countLabel;
    this.hideImage = hideImage;
    this.incorrectImage = incorrectImage;
    this.questionCardView = questionCardView;
    this.rankLabel = rankLabel;
    this.readingViewHelp = readingViewHelp;
    this.showImage = showImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false. Attaching is done
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadingViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If answer_card_view and app_bar resolve but correct_image does
    // not, id is R.id.correct_image when the block is left, and that is the name reported.
    missingId: {
      id = R.id.answer_card_view;
      View answerCardView = rootView.findViewById(id);
      if (answerCardView == null) {
        break missingId;
      }
      // The answer card is an included layout, so its container is handed to its own binding
      // class, which resolves the card's inner views. Whatever that bind throws propagates
      // unchanged.
      TemplateQueryAnswerCardViewReadingViewBinding binding_answerCardView = TemplateQueryAnswerCardViewReadingViewBinding.bind(answerCardView);

      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.correct_image;
      ImageView correctImage = rootView.findViewById(id);
      if (correctImage == null) {
        break missingId;
      }

      id = R.id.count_label;
      TextView countLabel = rootView.findViewById(id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.hide_image;
      ImageView hideImage = rootView.findViewById(id);
      if (hideImage == null) {
        break missingId;
      }

      id = R.id.incorrect_image;
      ImageView incorrectImage = rootView.findViewById(id);
      if (incorrectImage == null) {
        break missingId;
      }

      id = R.id.question_card_view;
      View questionCardView = rootView.findViewById(id);
      if (questionCardView == null) {
        break missingId;
      }
      // The question card is bound the same way. By this point the answer card and app bar
      // bindings already exist, even if a later lookup then fails.
      TemplateQueryQuestionCardViewBinding binding_questionCardView = TemplateQueryQuestionCardViewBinding.bind(questionCardView);

      id = R.id.rank_label;
      TextView rankLabel = rootView.findViewById(id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.reading_view_help;
      RelativeLayout readingViewHelp = rootView.findViewById(id);
      if (readingViewHelp == null) {
        break missingId;
      }

      id = R.id.show_image;
      ImageView showImage = rootView.findViewById(id);
      if (showImage == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException here, after all lookups.
      return new ActivityReadingViewBinding((RelativeLayout) rootView, binding_answerCardView,
          binding_appBar, correctImage, countLabel, hideImage, incorrectImage,
          binding_questionCardView, rankLabel, readingViewHelp, showImage);
    }
    // The resource name, for example minodex.vl:id/rank_label, makes the exception identify the
    // missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
