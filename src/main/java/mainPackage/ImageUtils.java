package mainPackage;

import java.io.File;

public class ImageUtils {

    //The lower-case extension of a file (the text after its last dot), null when there is none
    public static String getExtension(File f) {
        String s = f.getName();
        int i = s.lastIndexOf('.');
        if (i == -1) {
            return null;
        }
        return s.substring(i + 1).toLowerCase();
    }
}
