/*
 * Binds the activity_time_match layout, a LinearLayout root, to typed views. These are the app bar
 * through AppBarBinding, four numbered Buttons, start and quit Buttons, three TextViews and a
 * TickerView from the com.robinhood.ticker library. inflate expands the layout and hands the root
 * to bind. bind resolves every view by id in a fixed order and throws on the first one that is
 * absent, so a returned binding never has a null field.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.robinhood.ticker.TickerView;

import minodex.vl.R;

public final class ActivityTimeMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final TextView highscoreText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final Button startButton;

  /**
   * The field is typed as TickerView, so the assignment from the generic findViewById in bind
   * inserts a cast. A view of another type under ticker_view throws ClassCastException at that
   * lookup.
   */
  @NonNull
  public final TickerView tickerView;

  private ActivityTimeMatchBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull TextView highscoreText, @NonNull TextView questionText,
      @NonNull Button quitButton, @NonNull TextView scoreText, @NonNull Button startButton,
      @NonNull TickerView tickerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.highscoreText = highscoreText;
    this.questionText = questionText;
    this.quitButton = quitButton;
    this.scoreText = scoreText;
    this.startButton = startButton;
    this.tickerView = tickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root still has to be placed into a window or
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false. The explicit addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_time_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeMatchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves it at the failed one. If
    // button3 is missing while app_bar, button1 and button2 resolve, the message names button3.
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is bound right away through its own binding class. An exception from
      // AppBarBinding.bind propagates before any of the buttons are looked up.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.highscore_text;
      TextView highscoreText = rootView.findViewById(id);
      if (highscoreText == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.quit_button;
      Button quitButton = rootView.findViewById(id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.ticker_view;
      TickerView tickerView = rootView.findViewById(id);
      if (tickerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // here, after all eleven lookups have succeeded.
      return new ActivityTimeMatchBinding((LinearLayout) rootView, binding_appBar, button1, button2,
          button3, button4, highscoreText, questionText, quitButton, scoreText, startButton,
          tickerView);
    }
    // getResourceName yields a full name such as minodex.vl:id/start_button for the message, and
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
