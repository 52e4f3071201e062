/*
 * Binds the fragment_faq layout: an ExpandableListView for the questions, plus a developer
 * LinearLayout and four buttons and a TextView with developer_ ids. inflate creates the tree, and
 * bind finds the seven children by id in declaration order. The result keeps them in final fields,
 * and faqView is the LinearLayout root under another name.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires this view and the five developer_ controls below to be present, so none of them
   * can be left out of the layout.
   */
  @NonNull
  public final LinearLayout developer;

  @NonNull
  public final Button developerCreateUnits;

  @NonNull
  public final Button developerCreateWords;

  @NonNull
  public final TextView developerNextQueryPreference;

  @NonNull
  public final Button developerReset;

  @NonNull
  public final Button developerTestNotification;

  @NonNull
  public final ExpandableListView faqListView;

  @NonNull
  public final LinearLayout faqView;

  /**
   * Private, so bind is the only way to get an instance, after every argument has been checked for
   * null.
   */
  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout developer,
      @NonNull Button developerCreateUnits, @NonNull Button developerCreateWords,
      @NonNull TextView developerNextQueryPreference, @NonNull Button developerReset,
      @NonNull Button developerTestNotification, @NonNull ExpandableListView faqListView,
      @NonNull LinearLayout faqView) {
    this.rootView = rootView;
    this.developer = developer;
    this.developerCreateUnits = developerCreateUnits;
    this.developerCreateWords = developerCreateWords;
    this.developerNextQueryPreference = developerNextQueryPreference;
    this.developerReset = developerReset;
    this.developerTestNotification = developerTestNotification;
    this.faqListView = faqListView;
    this.faqView = faqView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs layout params only. The addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in declaration order, from developer through faq_list_view. The first null
      // result leaves id pointing at that view and skips the rest.
      id = R.id.developer;
      LinearLayout developer = rootView.findViewById(id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.developer_create_units;
      Button developerCreateUnits = rootView.findViewById(id);
      if (developerCreateUnits == null) {
        break missingId;
      }

      id = R.id.developer_create_words;
      Button developerCreateWords = rootView.findViewById(id);
      if (developerCreateWords == null) {
        break missingId;
      }

      id = R.id.developer_next_query_preference;
      TextView developerNextQueryPreference = rootView.findViewById(id);
      if (developerNextQueryPreference == null) {
        break missingId;
      }

      id = R.id.developer_reset;
      Button developerReset = rootView.findViewById(id);
      if (developerReset == null) {
        break missingId;
      }

      id = R.id.developer_test_notification;
      Button developerTestNotification = rootView.findViewById(id);
      if (developerTestNotification == null) {
        break missingId;
      }

      id = R.id.faq_list_view;
      ExpandableListView faqListView = rootView.findViewById(id);
      if (faqListView == null) {
        break missingId;
      }

      // Assigned after all lookups, so a root that is not a LinearLayout passes every id check and
      // then throws a ClassCastException here, not the missing-view exception.
      LinearLayout faqView = (LinearLayout) rootView;

      return new FragmentFaqBinding((LinearLayout) rootView, developer, developerCreateUnits,
          developerCreateWords, developerNextQueryPreference, developerReset,
          developerTestNotification, faqListView, faqView);
    }
    // For example, a layout without developer_reset stops after developer_next_query_preference
    // was found, and the message carries the resource name of R.id.developer_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
