/*
 * Shows the intro page for choosing how vocabulary is presented. It inflates its layout, applies
 * the page tag and background color set up in PageFragment, and drops the binding when the view is
 * destroyed. Its only output is whether the reading-view radio button is checked.
 */
package minodex.vl.fragment.learning.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import minodex.vl.databinding.FragmentLearningIntroViewSelectionBinding;
import minodex.vl.fragment.learning.intro.interfaces.ViewSelection;

public class ViewSelectionFragment extends PageFragment implements ViewSelection {

	private FragmentLearningIntroViewSelectionBinding binding;

	/**
	 * Erstellt eine neue Instanz dieses Fragments.
	 *
	 * @param backgroundColor
	 * 		Hintergrundfarbe
	 * @param page
	 * 		Seite
	 *
	 * @return Die neue Instanz
	 */
	public static ViewSelectionFragment newInstance(@ColorInt int backgroundColor, int page) {
		final ViewSelectionFragment instance = new ViewSelectionFragment();
		instance.setBundle(backgroundColor, page);
		return instance;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentLearningIntroViewSelectionBinding.inflate(inflater, container, false);
		final ScrollView scrollView = binding.getRoot();
		// The root view is tagged with the page number from the arguments, as on the other intro
		// pages.
		scrollView.setTag(page);
		scrollView.setBackgroundColor(backgroundColor);

		return scrollView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that views are not held after they are destroyed; isReadingViewSelected works
		// only while the view exists.
		binding = null;
	}

	@Override
	public boolean isReadingViewSelected() {
		// Returns false whenever any other radio button is checked, and also when none is checked.
		return binding.readingViewRadio.isChecked();
	}
}
