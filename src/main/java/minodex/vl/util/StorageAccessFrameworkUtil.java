package minodex.vl.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system's document pickers; the chosen document's URI reaches the activity's
 * onActivityResult under the given request code.
 */
public class StorageAccessFrameworkUtil {

	public static void readFileRequest(Activity activity, String mimeType, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mimeType);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void createFileRequest(Activity activity, String mimeType, String fileName, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_TITLE, fileName);
		activity.startActivityForResult(intent, requestCode);
	}
}
