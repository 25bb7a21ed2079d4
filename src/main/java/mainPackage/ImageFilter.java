/*
 * File-chooser filter that keeps directories visible so the user can navigate, and accepts a file
 * only when ImageUtils.getExtension reports its extension as exactly gif.
 */
package mainPackage;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFilter extends FileFilter{

    //Accept all directories and all gif files.
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        // A null extension is rejected. Because equals is case-sensitive, whether a match succeeds
        // depends on the letter case that getExtension returns.
        String extension = ImageUtils.getExtension(f);
        if (extension != null) {
            if (extension.equals("gif")) {
                    return true;
            } else {
                return false;
            }
        }

        return false;
    }

    //The description of this filter
    public String getDescription() {
        return "GIF Image Files";
    }
}
