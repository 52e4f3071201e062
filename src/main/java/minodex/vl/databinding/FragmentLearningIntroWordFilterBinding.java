/*
 * Gives typed access to the fragment_learning_intro_word_filter layout, a ScrollView holding a
 * caption and a radio group with two radio buttons. It also holds two language spinners with swap
 * and favorites image buttons, two option checkboxes, six numbered rank checkboxes, and the
 * containers filter_options_linear and rank_group. bind is the single point where the eighteen
 * child views are resolved, and both inflate overloads call it after inflating. It either returns
 * an instance with every field set or throws naming the first missing id. Containers are exposed
 * alongside the widgets as separate fields, so callers can work with a container as a whole or
 * with individual widgets.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentLearningIntroWordFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton allRadio;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CheckBox considerLanguageSelectionCheck;

  /**
   * Bound as a LinearLayout, while rank_group is bound as a RelativeLayout. Changing either
   * container's type in the layout makes bind throw ClassCastException at its lookup rather than a
   * missing-view error.
   */
  @NonNull
  public final LinearLayout filterOptionsLinear;

  @NonNull
  public final RadioButton filterRadio;

  @NonNull
  public final ImageButton languageFavoritesButton;

  /**
   * The two spinners differ only in their id suffixes _1 and _2. Because both have the same type,
   * swapping those ids in the layout silently swaps these fields.
   */
  @NonNull
  public final Spinner languageSelectionSpinner1;

  @NonNull
  public final Spinner languageSelectionSpinner2;

  @NonNull
  public final CheckBox onlyQueryOneDirectionCheck;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The six rank checkboxes are separate fields rather than an array, so code that handles all of
   * them has to name rank1Check through rank6Check itself.
   */
  @NonNull
  public final CheckBox rank1Check;

  @NonNull
  public final CheckBox rank2Check;

  @NonNull
  public final CheckBox rank3Check;

  @NonNull
  public final CheckBox rank4Check;

  @NonNull
  public final CheckBox rank5Check;

  @NonNull
  public final CheckBox rank6Check;

  @NonNull
  public final RelativeLayout rankGroup;

  @NonNull
  public final ImageButton swapLanguagesButton;

  private FragmentLearningIntroWordFilterBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton allRadio, @NonNull TextView caption,
      @NonNull CheckBox considerLanguageSelectionCheck, @NonNull LinearLayout filterOptionsLinear,
      @NonNull RadioButton filterRadio, @NonNull ImageButton languageFavoritesButton,
      @NonNull Spinner languageSelectionSpinner1, @NonNull Spinner languageSelectionSpinner2,
      @NonNull CheckBox onlyQueryOneDirectionCheck, @NonNull RadioGroup radioGroup,
      @NonNull CheckBox rank1Check, @NonNull CheckBox rank2Check, @NonNull CheckBox rank3Check,
      @NonNull CheckBox rank4Check, @NonNull CheckBox rank5Check, @NonNull CheckBox rank6Check,
      @NonNull RelativeLayout rankGroup, @NonNull ImageButton swapLanguagesButton) {
    this.rootView = rootView;
    this.allRadio = allRadio;
    this.caption = caption;
    this.considerLanguageSelectionCheck = considerLanguageSelectionCheck;
    this.filterOptionsLinear = filterOptionsLinear;
    this.filterRadio = filterRadio;
    this.languageFavoritesButton = languageFavoritesButton;
    this.languageSelectionSpinner1 = languageSelectionSpinner1;
    this.languageSelectionSpinner2 = languageSelectionSpinner2;
    this.onlyQueryOneDirectionCheck = onlyQueryOneDirectionCheck;
    this.radioGroup = radioGroup;
    this.rank1Check = rank1Check;
    this.rank2Check = rank2Check;
    this.rank3Check = rank3Check;
    this.rank4Check = rank4Check;
    this.rank5Check = rank5Check;
    this.rank6Check = rank6Check;
    this.rankGroup = rankGroup;
    this.swapLanguagesButton = swapLanguagesButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningIntroWordFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningIntroWordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater. A true attachToParent therefore
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_learning_intro_word_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningIntroWordFilterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical field order. If rank_3_check and swap_languages_button were
      // both absent, rank_3_check would be reported, since it is checked first.
      id = R.id.all_radio;
      RadioButton allRadio = rootView.findViewById(id);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.consider_language_selection_check;
      CheckBox considerLanguageSelectionCheck = rootView.findViewById(id);
      if (considerLanguageSelectionCheck == null) {
        break missingId;
      }

      id = R.id.filter_options_linear;
      LinearLayout filterOptionsLinear = rootView.findViewById(id);
      if (filterOptionsLinear == null) {
        break missingId;
      }

      id = R.id.filter_radio;
      RadioButton filterRadio = rootView.findViewById(id);
      if (filterRadio == null) {
        break missingId;
      }

      id = R.id.language_favorites_button;
      ImageButton languageFavoritesButton = rootView.findViewById(id);
      if (languageFavoritesButton == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_1;
      Spinner languageSelectionSpinner1 = rootView.findViewById(id);
      if (languageSelectionSpinner1 == null) {
        break missingId;
      }

      id = R.id.language_selection_spinner_2;
      Spinner languageSelectionSpinner2 = rootView.findViewById(id);
      if (languageSelectionSpinner2 == null) {
        break missingId;
      }

      id = R.id.only_query_one_direction_check;
      CheckBox onlyQueryOneDirectionCheck = rootView.findViewById(id);
      if (onlyQueryOneDirectionCheck == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // Each rank checkbox is checked on its own. A layout with only five of them passes the first
      // five lookups and fails at rank_6_check.
      id = R.id.rank_1_check;
      CheckBox rank1Check = rootView.findViewById(id);
      if (rank1Check == null) {
        break missingId;
      }

      id = R.id.rank_2_check;
      CheckBox rank2Check = rootView.findViewById(id);
      if (rank2Check == null) {
        break missingId;
      }

      id = R.id.rank_3_check;
      CheckBox rank3Check = rootView.findViewById(id);
      if (rank3Check == null) {
        break missingId;
      }

      id = R.id.rank_4_check;
      CheckBox rank4Check = rootView.findViewById(id);
      if (rank4Check == null) {
        break missingId;
      }

      id = R.id.rank_5_check;
      CheckBox rank5Check = rootView.findViewById(id);
      if (rank5Check == null) {
        break missingId;
      }

      id = R.id.rank_6_check;
      CheckBox rank6Check = rootView.findViewById(id);
      if (rank6Check == null) {
        break missingId;
      }

      id = R.id.rank_group;
      RelativeLayout rankGroup = rootView.findViewById(id);
      if (rankGroup == null) {
        break missingId;
      }

      id = R.id.swap_languages_button;
      ImageButton swapLanguagesButton = rootView.findViewById(id);
      if (swapLanguagesButton == null) {
        break missingId;
      }

      // The ScrollView cast applies to the root passed in, not to any found child; a different
      // root type throws ClassCastException.
      return new FragmentLearningIntroWordFilterBinding((ScrollView) rootView, allRadio, caption,
          considerLanguageSelectionCheck, filterOptionsLinear, filterRadio, languageFavoritesButton,
          languageSelectionSpinner1, languageSelectionSpinner2, onlyQueryOneDirectionCheck,
          radioGroup, rank1Check, rank2Check, rank3Check, rank4Check, rank5Check, rank6Check,
          rankGroup, swapLanguagesButton);
    }
    // id holds the identifier of the lookup that broke out of the block, and getResourceName
    // expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
