/*
 * Binds the fragment_editor layout: a LinearLayout root holding a search field and its button, a
 * RankDiagramView, a RecyclerView and an included filter-modes block. inflate builds the tree, and
 * bind finds each child, wrapping the include's view in a TemplateFilterModesBinding. editorView
 * is the root itself, so getRoot and editorView return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import minodex.vl.R;
import minodex.vl.view.RankDiagramView;

public final class FragmentEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editorView;

  @NonNull
  public final TemplateFilterModesBinding filterWrapper;

  @NonNull
  public final RankDiagramView rankDiagramView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView wordRecyclerView;

  private FragmentEditorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editorView, @NonNull TemplateFilterModesBinding filterWrapper,
      @NonNull RankDiagramView rankDiagramView, @NonNull ImageButton searchButton,
      @NonNull EditText searchInput, @NonNull RecyclerView wordRecyclerView) {
    this.rootView = rootView;
    this.editorView = editorView;
    this.filterWrapper = filterWrapper;
    this.rankDiagramView = rankDiagramView;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.wordRecyclerView = wordRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only provides layout params.
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast is the first step. A root that is not a LinearLayout throws a ClassCastException
      // before any lookup and before id is assigned. No missing-id check applies to editorView.
      LinearLayout editorView = (LinearLayout) rootView;

      id = R.id.filter_wrapper;
      View filterWrapper = rootView.findViewById(id);
      if (filterWrapper == null) {
        break missingId;
      }
      // Hands the included view to the filter-modes binding's own bind. This runs before
      // rank_diagram_view is checked, and any exception it throws is not caught here.
      TemplateFilterModesBinding binding_filterWrapper = TemplateFilterModesBinding.bind(filterWrapper);

      id = R.id.rank_diagram_view;
      // findViewById is generic, so the result is typed as the custom RankDiagramView. A view with
      // this id but of another class fails with a ClassCastException rather than the missing-view
      // message.
      RankDiagramView rankDiagramView = rootView.findViewById(id);
      if (rankDiagramView == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.word_recycler_view;
      RecyclerView wordRecyclerView = rootView.findViewById(id);
      if (wordRecyclerView == null) {
        break missingId;
      }

      return new FragmentEditorBinding((LinearLayout) rootView, editorView, binding_filterWrapper,
          rankDiagramView, searchButton, searchInput, wordRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
