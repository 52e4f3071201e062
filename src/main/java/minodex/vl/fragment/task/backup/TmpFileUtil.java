/*
 * Deletes the direct entries of a temporary directory, then deletes the directory itself if
 * nothing is left in it.
 */
package minodex.vl.fragment.task.backup;

import java.io.File;

import timber.log.Timber;

public class TmpFileUtil {

    public static void deleteTmpFiles(File tmpDirectoryOnSdCard) {
            // Null, missing or non-directory paths are left untouched and only logged at verbose
            // level.
            if (tmpDirectoryOnSdCard != null && tmpDirectoryOnSdCard.exists() && tmpDirectoryOnSdCard.isDirectory()) {
                File[] tmpFiles = tmpDirectoryOnSdCard.listFiles();

                if (tmpFiles != null) {
                    // Only direct children are deleted; File.delete fails on a non-empty
                    // subdirectory, and that subdirectory then keeps the parent directory in
                    // place.
                    for (File tmpFile : tmpFiles) {
                        // Delete all files
                        //noinspection ResultOfMethodCallIgnored
                        tmpFile.delete();
                    }
                }

                // Delete directory itself - if empty
                File[] remainingFiles = tmpDirectoryOnSdCard.listFiles();
                // A null listing counts as empty, so deleting the directory is still attempted.
                if (remainingFiles == null || remainingFiles.length == 0) {
                    //noinspection ResultOfMethodCallIgnored
                    tmpDirectoryOnSdCard.delete();
                }
            } else {
                Timber.v("Cannot delete tmp directory: %s", tmpDirectoryOnSdCard != null ? tmpDirectoryOnSdCard.getAbsolutePath() : "null");
            }
    }
}
