/*
 * Gives typed access to a row layout with a RelativeLayout root and four TextViews, named for
 * days, two languages and a rank. inflate builds the layout detached, optionally adds it to the
 * parent, and passes the root to bind, which fetches each view by id and returns a binding only
 * when all four are present.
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

public final class AdapterItemWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView entryDays;

  @NonNull
  public final TextView entryLanguage1;

  @NonNull
  public final TextView entryLanguage2;

  @NonNull
  public final TextView entryRank;

  private AdapterItemWordBinding(@NonNull RelativeLayout rootView, @NonNull TextView entryDays,
      @NonNull TextView entryLanguage1, @NonNull TextView entryLanguage2,
      @NonNull TextView entryRank) {
    this.rootView = rootView;
    this.entryDays = entryDays;
    this.entryLanguage1 = entryLanguage1;
    this.entryLanguage2 = entryLanguage2;
    this.entryRank = entryRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater hand back the RelativeLayout itself for bind, while the parent, if
    // any, still supplies layout params; attachToParent true requires that parent.
    View root = inflater.inflate(R.layout.adapter_item_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run days, language 1, language 2, rank, so that order decides which id is named
      // when several are absent.
      id = R.id.entry_days;
      TextView entryDays = rootView.findViewById(id);
      if (entryDays == null) {
        break missingId;
      }

      id = R.id.entry_language_1;
      TextView entryLanguage1 = rootView.findViewById(id);
      if (entryLanguage1 == null) {
        break missingId;
      }

      id = R.id.entry_language_2;
      TextView entryLanguage2 = rootView.findViewById(id);
      if (entryLanguage2 == null) {
        break missingId;
      }

      id = R.id.entry_rank;
      TextView entryRank = rootView.findViewById(id);
      if (entryRank == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new AdapterItemWordBinding((RelativeLayout) rootView, entryDays, entryLanguage1,
          entryLanguage2, entryRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
