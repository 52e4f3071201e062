/*
 * Wraps the medium widget layout, whose RelativeLayout root is exposed twice, through getRoot and
 * as mediumWidget. Next to it are two image views, a last-updated label and a logo button. bind
 * checks those four children in order and builds the binding only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first one missing.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

/**
 * This binding shows and contains the medium widget
 */
public final class WidgetMediumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind assigns the cast root to both, so changes through either
   * reference act on the one view.
   */
  @NonNull
  public final RelativeLayout mediumWidget;

  @NonNull
  public final ImageView mediumWidgetDays;

  @NonNull
  public final TextView mediumWidgetLastUpdated;

  @NonNull
  public final ImageButton mediumWidgetLogo;

  @NonNull
  public final ImageView mediumWidgetToday;

  private WidgetMediumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mediumWidget,
      @NonNull ImageView mediumWidgetDays, @NonNull TextView mediumWidgetLastUpdated,
      @NonNull ImageButton mediumWidgetLogo, @NonNull ImageView mediumWidgetToday) {
    this.rootView = rootView;
    this.mediumWidget = mediumWidget;
    this.mediumWidgetDays = mediumWidgetDays;
    this.mediumWidgetLastUpdated = mediumWidgetLastUpdated;
    this.mediumWidgetLogo = mediumWidgetLogo;
    this.mediumWidgetToday = mediumWidgetToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediumBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before id is first set and before any lookup. A root that is not a
      // RelativeLayout throws ClassCastException at once and never reaches the missing-view
      // message.
      RelativeLayout mediumWidget = (RelativeLayout) rootView;

      id = R.id.medium_widget_days;
      ImageView mediumWidgetDays = rootView.findViewById(id);
      if (mediumWidgetDays == null) {
        break missingId;
      }

      id = R.id.medium_widget_last_updated;
      TextView mediumWidgetLastUpdated = rootView.findViewById(id);
      if (mediumWidgetLastUpdated == null) {
        break missingId;
      }

      id = R.id.medium_widget_logo;
      // The result is cast to ImageButton on assignment, so a plain ImageView with this ID throws
      // ClassCastException instead of being reported missing.
      ImageButton mediumWidgetLogo = rootView.findViewById(id);
      if (mediumWidgetLogo == null) {
        break missingId;
      }

      id = R.id.medium_widget_today;
      ImageView mediumWidgetToday = rootView.findViewById(id);
      if (mediumWidgetToday == null) {
        break missingId;
      }

      return new WidgetMediumBinding((RelativeLayout) rootView, mediumWidget, mediumWidgetDays,
          mediumWidgetLastUpdated, mediumWidgetLogo, mediumWidgetToday);
    }
    // Reached only through a break, so id always holds one of the four looked-up IDs. The root
    // itself can never be reported missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
