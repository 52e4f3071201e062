/*
 * Binds the fragment_learning_default_view layout: a CoordinatorLayout root with a count label, a
 * TickerView and two included cards. bind turns the answer and question includes into their own
 * template bindings. It returns an instance in which coordinatorLayout is the root itself, the
 * same object that getRoot returns.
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

public final class FragmentLearningDefaultViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TemplateQueryAnswerCardViewBinding answerCardView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView countQueryLabel;

  @NonNull
  public final TemplateQueryQuestionCardViewBinding questionCardView;

  @NonNull
  public final TickerView tickerView;

  private FragmentLearningDefaultViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TemplateQueryAnswerCardViewBinding answerCardView,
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
  public static FragmentLearningDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView branch below attaches instead. It requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_learning_default_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningDefaultViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.answer_card_view;
      View answerCardView = rootView.findViewById(id);
      if (answerCardView == null) {
        break missingId;
      }
      // Built as soon as the answer card view is found, so its nested bind runs before
      // count_query_label, question_card_view and ticker_view are checked. Exceptions from it
      // leave this method uncaught.
      TemplateQueryAnswerCardViewBinding binding_answerCardView = TemplateQueryAnswerCardViewBinding.bind(answerCardView);

      // Root alias with no lookup, so id still holds R.id.answer_card_view. A root that is not a
      // CoordinatorLayout throws a ClassCastException here, after the answer card is already
      // bound.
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
      // Same pattern as the answer card, but the question include uses a different binding class,
      // TemplateQueryQuestionCardViewBinding.
      TemplateQueryQuestionCardViewBinding binding_questionCardView = TemplateQueryQuestionCardViewBinding.bind(questionCardView);

      id = R.id.ticker_view;
      TickerView tickerView = rootView.findViewById(id);
      if (tickerView == null) {
        break missingId;
      }

      return new FragmentLearningDefaultViewBinding((CoordinatorLayout) rootView, binding_answerCardView,
          coordinatorLayout, countQueryLabel, binding_questionCardView, tickerView);
    }
    // For example, a missing ticker_view is only found after both nested card bindings were built,
    // and the message then names R.id.ticker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
