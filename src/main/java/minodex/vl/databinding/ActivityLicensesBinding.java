/*
 * Binds the activity_licenses layout, whose root is a ScrollView, to typed references: four
 * TextViews, an included app bar wrapped in AppBarBinding, and eleven ImageButtons. inflate turns
 * the layout into views and hands the root to bind. bind resolves every field by id in a fixed
 * order and stops at the first one that is absent, so the private constructor only ever receives a
 * complete set of views.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class ActivityLicensesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView apacheTextView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageButton gsonButton;

  @NonNull
  public final ImageButton jodaTimeButton;

  @NonNull
  public final ImageButton juniversalchardetButton;

  @NonNull
  public final ImageButton materialDialogsButton;

  @NonNull
  public final TextView mitTextView;

  @NonNull
  public final TextView mpl11TextView;

  @NonNull
  public final ImageButton opencsvButton;

  @NonNull
  public final ImageButton ormLiteButton;

  @NonNull
  public final TextView ormLiteTextView;

  @NonNull
  public final ImageButton projectLombokButton;

  @NonNull
  public final ImageButton rxandroidButton;

  @NonNull
  public final ImageButton rxjavaButton;

  @NonNull
  public final ImageButton tickerButton;

  @NonNull
  public final ImageButton timberButton;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked every
   * argument for null before calling here.
   */
  private ActivityLicensesBinding(@NonNull ScrollView rootView,
      @NonNull TextView apacheTextView, @NonNull AppBarBinding appBar,
      @NonNull ImageButton gsonButton, @NonNull ImageButton jodaTimeButton,
      @NonNull ImageButton juniversalchardetButton, @NonNull ImageButton materialDialogsButton,
      @NonNull TextView mitTextView, @NonNull TextView mpl11TextView,
      @NonNull ImageButton opencsvButton, @NonNull ImageButton ormLiteButton,
      @NonNull TextView ormLiteTextView, @NonNull ImageButton projectLombokButton,
      @NonNull ImageButton rxandroidButton, @NonNull ImageButton rxjavaButton,
      @NonNull ImageButton tickerButton, @NonNull ImageButton timberButton) {
    this.rootView = rootView;
    this.apacheTextView = apacheTextView;
    this.appBar = appBar;
    this.gsonButton = gsonButton;
    this.jodaTimeButton = jodaTimeButton;
    this.juniversalchardetButton = juniversalchardetButton;
    this.materialDialogsButton = materialDialogsButton;
    this.mitTextView = mitTextView;
    this.mpl11TextView = mpl11TextView;
    this.opencsvButton = opencsvButton;
    this.ormLiteButton = ormLiteButton;
    this.ormLiteTextView = ormLiteTextView;
    this.projectLombokButton = projectLombokButton;
    this.rxandroidButton = rxandroidButton;
    this.rxjavaButton = rxjavaButton;
    this.tickerButton = tickerButton;
    this.timberButton = timberButton;
  }

  /**
   * Returns the same ScrollView object that bind received and cast; the binding holds the
   * reference and does not copy it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against, and
    // the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here, because attachToRoot is false.
    // Attaching is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensesBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a null result breaks out of the block it still
    // names the view that failed. For example, if every view up to opencsv_button resolves but
    // opencsv_button does not, R.id.opencsv_button is reported.
    int id;
    missingId: {
      id = R.id.apache_text_view;
      TextView apacheTextView = rootView.findViewById(id);
      if (apacheTextView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar gets its own binding as soon as its container is found, before the
      // remaining lookups run. Any failure inside AppBarBinding.bind propagates from here, even if
      // a later view is also missing.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.gson_button;
      ImageButton gsonButton = rootView.findViewById(id);
      if (gsonButton == null) {
        break missingId;
      }

      id = R.id.joda_time_button;
      ImageButton jodaTimeButton = rootView.findViewById(id);
      if (jodaTimeButton == null) {
        break missingId;
      }

      id = R.id.juniversalchardet_button;
      ImageButton juniversalchardetButton = rootView.findViewById(id);
      if (juniversalchardetButton == null) {
        break missingId;
      }

      id = R.id.material_dialogs_button;
      ImageButton materialDialogsButton = rootView.findViewById(id);
      if (materialDialogsButton == null) {
        break missingId;
      }

      id = R.id.mit_text_view;
      TextView mitTextView = rootView.findViewById(id);
      if (mitTextView == null) {
        break missingId;
      }

      id = R.id.mpl_11_text_view;
      TextView mpl11TextView = rootView.findViewById(id);
      if (mpl11TextView == null) {
        break missingId;
      }

      id = R.id.opencsv_button;
      ImageButton opencsvButton = rootView.findViewById(id);
      if (opencsvButton == null) {
        break missingId;
      }

      id = R.id.orm_lite_button;
      ImageButton ormLiteButton = rootView.findViewById(id);
      if (ormLiteButton == null) {
        break missingId;
      }

      id = R.id.orm_lite_text_view;
      TextView ormLiteTextView = rootView.findViewById(id);
      if (ormLiteTextView == null) {
        break missingId;
      }

      id = R.id.project_lombok_button;
      ImageButton projectLombokButton = rootView.findViewById(id);
      if (projectLombokButton == null) {
        break missingId;
      }

      id = R.id.rxandroid_button;
      ImageButton rxandroidButton = rootView.findViewById(id);
      if (rxandroidButton == null) {
        break missingId;
      }

      id = R.id.rxjava_button;
      ImageButton rxjavaButton = rootView.findViewById(id);
      if (rxjavaButton == null) {
        break missingId;
      }

      id = R.id.ticker_button;
      ImageButton tickerButton = rootView.findViewById(id);
      if (tickerButton == null) {
        break missingId;
      }

      id = R.id.timber_button;
      ImageButton timberButton = rootView.findViewById(id);
      if (timberButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. A root of another type fails here with
      // ClassCastException, and only after every lookup has succeeded.
      return new ActivityLicensesBinding((ScrollView) rootView, apacheTextView, binding_appBar,
          gsonButton, jodaTimeButton, juniversalchardetButton, materialDialogsButton, mitTextView,
          mpl11TextView, opencsvButton, ormLiteButton, ormLiteTextView, projectLombokButton,
          rxandroidButton, rxjavaButton, tickerButton, timberButton);
    }
    // getResourceName turns the id into its full name, such as minodex.vl:id/gson_button, so the
    // message names the view instead of giving a raw number. If the id has no resource, this call
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, which keeps its @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
