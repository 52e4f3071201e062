/*
 * Resolves a theme attribute id through the context's current theme, following references, and
 * returns the raw data word of the resolved value.
 */
package minodex.vl.util;

import android.content.Context;
import android.util.TypedValue;

public class AttributeUtil {
	
    public static int getColor(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }
}
