package minodex.vl.util;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import minodex.vl.R;

public class Util {
	/**
	 * Maps the LED colours to names. 0 means off, and any value not listed is named orange.
	 */
	public static String ledFarbeToString(Context context, int led) {
		switch (led) {
			case Color.WHITE: {
				return context.getResources().getString(R.string.white);
			}
			case Color.RED: {
				return context.getResources().getString(R.string.red);
			}
			case Color.GREEN: {
				return context.getResources().getString(R.string.green);
			}
			case Color.BLUE: {
				return context.getResources().getString(R.string.blue);
			}
			case Color.CYAN: {
				return context.getResources().getString(R.string.cyan);
			}
			case Color.YELLOW: {
				return context.getResources().getString(R.string.yellow);
			}
			case Color.MAGENTA: {
				return context.getResources().getString(R.string.magenta);
			}
			case 0x00000000: {
				return context.getResources().getString(R.string.off);
			}
			default: {
				return context.getResources().getString(R.string.orange);
			}
		}
	}

	/**
	 * Gibt eine Farbe gewichtet nach Aehnlichkeit mit der entsprechenden Belastung zurueck.
	 * rot; max. Belastung
	 * gruen; Null Belastung
	 * gelb; mittlere Belastung
 	 */
	public static int belastungBerechnen(int belastung, boolean rt) {
		// Rises from green through yellow to red. With rt false (step 8): 1020 gives r 127, g 255;
		// 2040 gives yellow; 3060 gives g (4080−3060)/8 = 127; above 4080 gives pure red.
		int einteilung;
		int a;

		if (rt) {
			// Rote Leds
			einteilung = 4;
			// The red variant uses a lower alpha (100) and half the step (4), so it reaches red at
			// half the load.
			a = 100;
		} else {
			einteilung = 8;
			a = 220;
		}

		int r, g;
		if (belastung <= (255 * einteilung)) {
			r = belastung / einteilung;
			g = 255;
		} else if (belastung <= (2 * 255 * einteilung)) {
			r = 255;
			g = (2 * 255 * einteilung - belastung) / einteilung;
		} else {
			r = 255;
			g = 0;
		}

		return Color.argb(a, r, g, 0);
	}

	/**
	 * Gibt eine Liste aller in einem ListView Element markierten Elemente zurueck.
	 */
	public static Integer[] getCheckedItems(ListView lv) {
		// Sized by the checked count. Positions are filled in ascending order.
		Integer[] result = new Integer[lv.getCheckedItemCount()];
		SparseBooleanArray sba = lv.getCheckedItemPositions();
		int j = 0;
		for (int i = 0; i < lv.getCount(); i++) {
			if (sba.get(i)) {
				result[j++] = i;
			}
		}
		return result;
	}
}
