/*
 * Binds the fragment_query layout, a RelativeLayout root holding three included sub-layouts, to
 * typed fields. Each included child is found by ID and then passed to the bind method of its
 * matching binding type, so the result nests three other binding objects rather than raw views.
 * Instances come from inflate, which delegates to bind, or from bind directly. bind checks the
 * includes in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 * The root field and queryView refer to the same view.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentQueryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TemplateQueryAnswerCardViewBinding answerCardView;

  @NonNull
  public final TemplateQuerySettingsAndInformationBinding querySettingsAndInformation;

  /**
   * Not a separate child: bind assigns queryView from the same root view that becomes rootView.
   */
  @NonNull
  public final RelativeLayout queryView;

  @NonNull
  public final TemplateQueryQuestionCardViewBinding questionCardView;

  private FragmentQueryBinding(@NonNull RelativeLayout rootView,
      @NonNull TemplateQueryAnswerCardViewBinding answerCardView,
      @NonNull TemplateQuerySettingsAndInformationBinding querySettingsAndInformation,
      @NonNull RelativeLayout queryView,
      @NonNull TemplateQueryQuestionCardViewBinding questionCardView) {
    this.rootView = rootView;
    this.answerCardView = answerCardView;
    this.querySettingsAndInformation = querySettingsAndInformation;
    this.queryView = queryView;
    this.questionCardView = questionCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueryBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by the return at its end or by a break; after a break, id holds the
    // ID of the lookup that returned null.
    missingId: {
      id = R.id.answer_card_view;
      View answerCardView = rootView.findViewById(id);
      if (answerCardView == null) {
        break missingId;
      }
      // Each nested binding is built right after its view is found, before the next lookup runs.
      TemplateQueryAnswerCardViewBinding binding_answerCardView = TemplateQueryAnswerCardViewBinding.bind(answerCardView);

      id = R.id.query_settings_and_information;
      View querySettingsAndInformation = rootView.findViewById(id);
      if (querySettingsAndInformation == null) {
        break missingId;
      }
      TemplateQuerySettingsAndInformationBinding binding_querySettingsAndInformation = TemplateQuerySettingsAndInformationBinding.bind(querySettingsAndInformation);

      // No lookup is needed here because the root itself plays this role; this cast fails only if
      // the root is not a RelativeLayout.
      RelativeLayout queryView = (RelativeLayout) rootView;

      id = R.id.question_card_view;
      View questionCardView = rootView.findViewById(id);
      if (questionCardView == null) {
        break missingId;
      }
      TemplateQueryQuestionCardViewBinding binding_questionCardView = TemplateQueryQuestionCardViewBinding.bind(questionCardView);

      return new FragmentQueryBinding((RelativeLayout) rootView, binding_answerCardView,
          binding_querySettingsAndInformation, queryView, binding_questionCardView);
    }
    // Reached only through a break, so id is the last ID assigned. If question_card_view is
    // absent, the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
