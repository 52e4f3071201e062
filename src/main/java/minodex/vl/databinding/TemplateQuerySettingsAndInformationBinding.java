/*
 * Binds the query settings panel. Its RelativeLayout root holds two labels, a button and a nested
 * filter-modes layout. bind looks the children up in a fixed order, passes the filter wrapper view
 * to TemplateFilterModesBinding.bind so that section comes back as its own binding, and builds
 * this object only once every lookup has passed.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

/**
 * Creates the "settings and information" panel of queries, eg. the rank label, the query count,
 *  the filter modes and the reading view button
 */
public final class TemplateQuerySettingsAndInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countQueryLabel;

  @NonNull
  public final TemplateFilterModesBinding filterWrapper;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final Button readingViewButton;

  private TemplateQuerySettingsAndInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countQueryLabel, @NonNull TemplateFilterModesBinding filterWrapper,
      @NonNull TextView rankLabel, @NonNull Button readingViewButton) {
    this.rootView = rootView;
    this.countQueryLabel = countQueryLabel;
    this.filterWrapper = filterWrapper;
    this.rankLabel = rankLabel;
    this.readingViewButton = readingViewButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateQuerySettingsAndInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateQuerySettingsAndInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. attachToParent true with a null
    // parent makes the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.template_query_settings_and_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateQuerySettingsAndInformationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.count_query_label;
      TextView countQueryLabel = rootView.findViewById(id);
      if (countQueryLabel == null) {
        break missingId;
      }

      id = R.id.filter_wrapper;
      // Fetched as a plain View because its children are reached through the nested binding, not
      // through fields of this class.
      View filterWrapper = rootView.findViewById(id);
      if (filterWrapper == null) {
        break missingId;
      }
      // Runs before rank_label and reading_view_button are checked, and anything it throws is not
      // caught here. A broken filter section therefore surfaces from the nested bind, not as a
      // missing view of this layout.
      TemplateFilterModesBinding binding_filterWrapper = TemplateFilterModesBinding.bind(filterWrapper);

      id = R.id.rank_label;
      TextView rankLabel = rootView.findViewById(id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.reading_view_button;
      Button readingViewButton = rootView.findViewById(id);
      if (readingViewButton == null) {
        break missingId;
      }

      return new TemplateQuerySettingsAndInformationBinding((RelativeLayout) rootView,
          countQueryLabel, binding_filterWrapper, rankLabel, readingViewButton);
    }
    // id is count_query_label, filter_wrapper, rank_label or reading_view_button here, whichever
    // lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
