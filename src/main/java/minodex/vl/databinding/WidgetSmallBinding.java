/*
 * Gives typed access to the small widget's two text labels and its RelativeLayout root, which also
 * appears as smallWidget. bind looks up only the two labels, and a missing one ends in a
 * NullPointerException naming its resource. The root needs no lookup because it is the view passed
 * in.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

/**
 * This Binding shows and contains the small widget.
 */
public final class WidgetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView daysTillQuery;

  @NonNull
  public final TextView lastUpdated;

  /**
   * Same instance as rootView, taken from the cast in bind.
   */
  @NonNull
  public final RelativeLayout smallWidget;

  private WidgetSmallBinding(@NonNull RelativeLayout rootView, @NonNull TextView daysTillQuery,
      @NonNull TextView lastUpdated, @NonNull RelativeLayout smallWidget) {
    this.rootView = rootView;
    this.daysTillQuery = daysTillQuery;
    this.lastUpdated = lastUpdated;
    this.smallWidget = smallWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.days_till_query;
      TextView daysTillQuery = rootView.findViewById(id);
      if (daysTillQuery == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = rootView.findViewById(id);
      if (lastUpdated == null) {
        break missingId;
      }

      // Cast only after both labels are found. A root of another type therefore throws
      // ClassCastException only when the labels exist, and the same cast is repeated in the
      // constructor call below.
      RelativeLayout smallWidget = (RelativeLayout) rootView;

      return new WidgetSmallBinding((RelativeLayout) rootView, daysTillQuery, lastUpdated,
          smallWidget);
    }
    // id is either days_till_query or last_updated, whichever was null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
