/*
 * Binds fragment_learning_reading_view, whose CoordinatorLayout root holds a count label, a
 * TickerView and two card views. The question and answer cards are found by id and then passed to
 * their own binding classes' bind methods, so this binding exposes nested binding objects rather
 * than raw views. The root is stored twice, as the private rootView and as the public
 * coordinatorLayout field.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.robinhood.ticker.TickerView;

import minodex.vl.R;

public final class FragmentLearningReadingViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the view with id answer_card_view; that card's widgets are reached through
   * this object's own fields.
   */
  @NonNull
  public final TemplateQueryAnswerCardViewReadingViewBinding answerCardView;

  /**
   * Holds the same object as rootView, since bind assigns the root here without any lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView countQueryLabel;

  @NonNull
  public final TemplateQueryQuestionCardViewBinding questionCardView;

  @NonNull
  public final TickerView tickerView;

  private FragmentLearningReadingViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TemplateQueryAnswerCardViewReadingViewBinding answerCardView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView countQueryLabel,
      @NonNull TemplateQueryQuestionCardViewBinding questionCardView,
      @NonNull TickerView tickerView) {
    this.rootView = rootView;
    this.answerCardView = answerCardView;
    this.coordinatorLayout = coordinatorLayout;
    this.countQueryLabel = countQueryLabel;
    this.questionCardView = questionCardView;
    this.tickerView = tickerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningReadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningReadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learning_reading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningReadingViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer_card_view;
      // Looked up as a plain View, because only the nested binding's bind needs its concrete type.
      View answerCardView = rootView.findViewById(id);
      if (answerCardView == null) {
        break missingId;
      }
      // Whatever the nested bind does with a view that lacks its children happens inside that
      // call, outside this block's id reporting.
      TemplateQueryAnswerCardViewReadingViewBinding binding_answerCardView = TemplateQueryAnswerCardViewReadingViewBinding.bind(answerCardView);

      // No lookup here: the root itself is used, so it can never be missing and id is not updated
      // for it. The cast throws ClassCastException if the root is of another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.count_query_label;
      TextView countQueryLabel = rootView.findViewById(id);
      if (countQueryLabel == null) {
        break missingId;
      }

      id = R.id.question_card_view;
      View questionCardView = rootView.findViewById(id);
      if (questionCardView == null) {
        break missingId;
      }
      TemplateQueryQuestionCardViewBinding binding_questionCardView = TemplateQueryQuestionCardViewBinding.bind(questionCardView);

      id = R.id.ticker_view;
      // The TickerView comes from the com.robinhood.ticker library and is fetched by id like any
      // other view.
      TickerView tickerView = rootView.findViewById(id);
      if (tickerView == null) {
        break missingId;
      }

      return new FragmentLearningReadingViewBinding((CoordinatorLayout) rootView, binding_answerCardView,
          coordinatorLayout, countQueryLabel, binding_questionCardView, tickerView);
    }
    // id holds whichever of the five looked-up ids failed. The coordinatorLayout step never
    // changes it, so it is never named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
