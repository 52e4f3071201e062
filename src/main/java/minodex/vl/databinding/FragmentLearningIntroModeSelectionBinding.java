/*
 * Wraps the fragment_learning_intro_mode_selection layout, a ScrollView holding a caption, a radio
 * group, radio buttons, and a query language label and spinner. Instances come only from bind,
 * reached directly or through either inflate overload. bind looks up the twelve child views in a
 * fixed order and throws on the first one that is absent, so a built object never holds a null
 * field. The fields are final and public, so callers read and wire up the widgets directly; the
 * binding keeps no other state.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class FragmentLearningIntroModeSelectionBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its declared ScrollView type lets callers use scroll methods
   * without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RadioButton eachVocabularyOneTimeCorrect;

  @NonNull
  public final RadioButton learnForFiveMinutesRadio;

  @NonNull
  public final RadioButton learnForTenMinutesRadio;

  @NonNull
  public final RadioButton learnForThreeMinutesRadio;

  @NonNull
  public final TextView queryLanguageSelectionLabel;

  @NonNull
  public final Spinner queryLanguageSelectionSpinner;

  /**
   * Bound by id alone; whether the radio buttons sit inside this group is decided by the layout,
   * not by this class.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton vocabularyTest10;

  @NonNull
  public final RadioButton vocabularyTest20;

  @NonNull
  public final RadioButton vocabularyTest50;

  @NonNull
  public final RadioButton withoutPauseRadio;

  private FragmentLearningIntroModeSelectionBinding(@NonNull ScrollView rootView,
      @NonNull TextView caption, @NonNull RadioButton eachVocabularyOneTimeCorrect,
      @NonNull RadioButton learnForFiveMinutesRadio, @NonNull RadioButton learnForTenMinutesRadio,
      @NonNull RadioButton learnForThreeMinutesRadio,
      @NonNull TextView queryLanguageSelectionLabel, @NonNull Spinner queryLanguageSelectionSpinner,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton vocabularyTest10,
      @NonNull RadioButton vocabularyTest20, @NonNull RadioButton vocabularyTest50,
      @NonNull RadioButton withoutPauseRadio) {
    this.rootView = rootView;
    this.caption = caption;
    this.eachVocabularyOneTimeCorrect = eachVocabularyOneTimeCorrect;
    this.learnForFiveMinutesRadio = learnForFiveMinutesRadio;
    this.learnForTenMinutesRadio = learnForTenMinutesRadio;
    this.learnForThreeMinutesRadio = learnForThreeMinutesRadio;
    this.queryLanguageSelectionLabel = queryLanguageSelectionLabel;
    this.queryLanguageSelectionSpinner = queryLanguageSelectionSpinner;
    this.radioGroup = radioGroup;
    this.vocabularyTest10 = vocabularyTest10;
    this.vocabularyTest20 = vocabularyTest20;
    this.vocabularyTest50 = vocabularyTest50;
    this.withoutPauseRadio = withoutPauseRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningIntroModeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningIntroModeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added by addView afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_learning_intro_mode_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningIntroModeSelectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, not layout order. If both caption
      // and radio_group are missing, the exception names caption because it is checked first.
      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.each_vocabulary_one_time_correct;
      RadioButton eachVocabularyOneTimeCorrect = rootView.findViewById(id);
      if (eachVocabularyOneTimeCorrect == null) {
        break missingId;
      }

      id = R.id.learn_for_five_minutes_radio;
      RadioButton learnForFiveMinutesRadio = rootView.findViewById(id);
      if (learnForFiveMinutesRadio == null) {
        break missingId;
      }

      id = R.id.learn_for_ten_minutes_radio;
      RadioButton learnForTenMinutesRadio = rootView.findViewById(id);
      if (learnForTenMinutesRadio == null) {
        break missingId;
      }

      id = R.id.learn_for_three_minutes_radio;
      RadioButton learnForThreeMinutesRadio = rootView.findViewById(id);
      if (learnForThreeMinutesRadio == null) {
        break missingId;
      }

      id = R.id.query_language_selection_label;
      TextView queryLanguageSelectionLabel = rootView.findViewById(id);
      if (queryLanguageSelectionLabel == null) {
        break missingId;
      }

      // findViewById matches by id only, and the cast comes from the assignment's type. A view of
      // another class under this id throws ClassCastException instead of being reported missing.
      id = R.id.query_language_selection_spinner;
      Spinner queryLanguageSelectionSpinner = rootView.findViewById(id);
      if (queryLanguageSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.vocabulary_test_10;
      RadioButton vocabularyTest10 = rootView.findViewById(id);
      if (vocabularyTest10 == null) {
        break missingId;
      }

      id = R.id.vocabulary_test_20;
      RadioButton vocabularyTest20 = rootView.findViewById(id);
      if (vocabularyTest20 == null) {
        break missingId;
      }

      id = R.id.vocabulary_test_50;
      RadioButton vocabularyTest50 = rootView.findViewById(id);
      if (vocabularyTest50 == null) {
        break missingId;
      }

      id = R.id.without_pause_radio;
      RadioButton withoutPauseRadio = rootView.findViewById(id);
      if (withoutPauseRadio == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The ScrollView cast throws
      // ClassCastException if bind is handed a root of another type.
      return new FragmentLearningIntroModeSelectionBinding((ScrollView) rootView, caption,
          eachVocabularyOneTimeCorrect, learnForFiveMinutesRadio, learnForTenMinutesRadio,
          learnForThreeMinutesRadio, queryLanguageSelectionLabel, queryLanguageSelectionSpinner,
          radioGroup, vocabularyTest10, vocabularyTest20, vocabularyTest50, withoutPauseRadio);
    }
    // Reached only through a break, so id still holds the identifier of the failed lookup.
    // getResourceName expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
