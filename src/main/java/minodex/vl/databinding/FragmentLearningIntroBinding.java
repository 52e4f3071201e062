/*
 * Gives typed access to the views of the fragment_learning_intro layout: a RelativeLayout root
 * holding back, forward and ok image buttons and a ViewPager. Callers either inflate the layout,
 * which ends in bind, or call bind on a root they already inflated. bind looks up all four child
 * views and checks them before the instance is built, so every public field is non-null once an
 * object exists.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import minodex.vl.R;

public final class FragmentLearningIntroBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton okButton;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLearningIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton forwardButton,
      @NonNull ImageButton okButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.okButton = okButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no layout parameters from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand afterwards, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_learning_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningIntroBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      ImageButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the bound root is itself a RelativeLayout; any other root view type
      // throws ClassCastException here.
      return new FragmentLearningIntroBinding((RelativeLayout) rootView, backButton, forwardButton,
          okButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
