/*
 * Gives typed access to the dialog_preference_interval layout: an EditText for the interval, a
 * TextView for the recommended value, and the LinearLayout root. inflate creates the tree, and
 * bind then finds the two children by id. The instance's fields stay fixed afterwards.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class DialogPreferenceIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText intervalInput;

  /**
   * Same object as the root that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final LinearLayout intervalPreferenceDialogView;

  @NonNull
  public final TextView recommendedInterval;

  private DialogPreferenceIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull EditText intervalInput, @NonNull LinearLayout intervalPreferenceDialogView,
      @NonNull TextView recommendedInterval) {
    this.rootView = rootView;
    this.intervalInput = intervalInput;
    this.intervalPreferenceDialogView = intervalPreferenceDialogView;
    this.recommendedInterval = recommendedInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferenceIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferenceIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here whatever the argument. parent only informs layout params, and
    // the branch below attaches with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preference_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferenceIntervalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.interval_input;
      EditText intervalInput = rootView.findViewById(id);
      if (intervalInput == null) {
        break missingId;
      }

      // Not looked up: the root itself is this view, so no id check is needed and id still holds
      // R.id.interval_input. A root that is not a LinearLayout throws a ClassCastException here,
      // after interval_input was found but before recommended_interval is checked.
      LinearLayout intervalPreferenceDialogView = (LinearLayout) rootView;

      id = R.id.recommended_interval;
      TextView recommendedInterval = rootView.findViewById(id);
      if (recommendedInterval == null) {
        break missingId;
      }

      return new DialogPreferenceIntervalBinding((LinearLayout) rootView, intervalInput,
          intervalPreferenceDialogView, recommendedInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
