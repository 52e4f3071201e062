/*
 * Gives typed access to a row layout with a LinearLayout root holding one ImageButton and two
 * EditTexts. inflate builds the layout without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind looks up each child by id and either returns a binding holding all
 * of them or throws naming the first id it could not find.
 */
package minodex.vl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;

public final class AdapterItemInformationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final EditText labelInput;

  @NonNull
  public final EditText textInput;

  private AdapterItemInformationInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionButton, @NonNull EditText labelInput, @NonNull EditText textInput) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.labelInput = labelInput;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemInformationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInformationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root instead of the parent; the parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_item_information_input, parent, false);
    // A true flag with a null parent ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemInformationInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in a fixed order, so if both action_button and text_input are absent,
      // only action_button is reported.
      id = R.id.action_button;
      ImageButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.label_input;
      EditText labelInput = rootView.findViewById(id);
      if (labelInput == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      return new AdapterItemInformationInputBinding((LinearLayout) rootView, actionButton,
          labelInput, textInput);
    }
    // getResourceName gives the full resource name of the id left in id, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
