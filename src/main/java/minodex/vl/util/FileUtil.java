/*
 * Copies bytes between a local file and a content Uri, in either direction, through the context's
 * ContentResolver. Each public method returns false for a null context or when opening, reading or
 * writing throws an IOException, and true after a full copy; try-with-resources closes the streams
 * and the descriptor. The shared copy truncates the output to zero length before writing 1024-byte
 * chunks, so a shorter source leaves none of the old bytes behind.
 */
package minodex.vl.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

	public static boolean copyFile(File source, Uri dest, Context context) {
		if (context == null)
			return false;

		try (InputStream fis = new FileInputStream(source)) {
			try (ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(dest, "w")) {
				try (FileOutputStream out = new FileOutputStream(fileDescriptor.getFileDescriptor())) {
					copy(fis, out);
					return true;
				}
			} catch (IOException e) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean copyFile(Uri source, File dest, Context context) {
		if (context == null)
			return false;

		try (InputStream fis = context.getContentResolver().openInputStream(source)) {
			try (FileOutputStream out = new FileOutputStream(dest)) {
				copy(fis, out);
				return true;
			} catch (IOException e) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
	}

	private static void copy(InputStream in, FileOutputStream out) throws IOException {

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		FileChannel outChannel = out.getChannel();
		// delete contents of the file
		outChannel.truncate(0);
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
	}
}
