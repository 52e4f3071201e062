/*
 * Base class for intro pages that carries a background color and a page number through the
 * fragment arguments. A subclass's newInstance calls setBundle, onCreate reads the values back
 * into the protected fields, and the subclasses apply them in onCreateView. Because the values
 * live in the arguments, they come back whenever the fragment is recreated.
 */
package minodex.vl.fragment.learning.intro;

import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Basisklasse für Intro-Seiten.
 */
public abstract class PageFragment extends Fragment {

	//Argumente (Bundle)-Schlüssel
	public static final String KEY_BACKGROUND_COLOR = "background";
	public static final String KEY_PAGE = "page";

	//Farbe des Hintergrunds
	@ColorInt
	protected int backgroundColor;
	//Seitenzahl
	protected int page;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Farbe und Seite extrahieren
		final Bundle arguments = getArguments();
		// Fails fast with a RuntimeException instead of silently using 0 when the arguments or the
		// color key are missing.
		if (arguments == null || !arguments.containsKey(KEY_BACKGROUND_COLOR)) {
			throw new RuntimeException("Fragment must contain a \"" + KEY_BACKGROUND_COLOR + "\" argument!");
		}
		backgroundColor = arguments.getInt(KEY_BACKGROUND_COLOR);
		if (!arguments.containsKey(KEY_PAGE)) {
			throw new RuntimeException("Fragment must contain a \"" + KEY_PAGE + "\" argument!");
		}
		// Both fields are valid from onCreate on, which comes before onCreateView, where the
		// subclasses read them.
		page = arguments.getInt(KEY_PAGE);
	}

	/**
	 * Call this before the fragment is added; it replaces any existing arguments with a bundle
	 * holding both keys.
	 */
	public void setBundle(@ColorInt int backgroundColor, int page) {
		final Bundle arguments = new Bundle();
		arguments.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
		arguments.putInt(KEY_PAGE, page);
		setArguments(arguments);
	}
}
