/*
 * Accepts every directory, and any file whose lowercased name ends with one of the given endings,
 * for use wherever a java.io.FileFilter is expected.
 */
package minodex.vl.model;

import java.io.File;
import java.io.FileFilter;

public class CustomizableFileFilter implements FileFilter {

    private final String endings[];

    public CustomizableFileFilter(String ending) {
        this.endings = new String[1];
        endings[0] = ending;
    }

    public CustomizableFileFilter(String[] endings) {
        this.endings = endings;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname == null) {
            return false;
        }

        if(pathname.isDirectory()) {
            return true;
        }

        for (String ending : endings) {
            // Only the name is lowercased, so endings must be lower case: ".csv" accepts
            // "Words.CSV", while ".CSV" matches no file at all.
            if (pathname.getName().toLowerCase().endsWith(ending)) {
                return true;
            }
        }

        return false;
    }

}
