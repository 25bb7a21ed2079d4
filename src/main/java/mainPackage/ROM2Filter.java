/*
 * Lets a file chooser show directories, so they can be browsed, and only files whose extension
 * from ImageUtils.getExtension equals rom2, compared case-sensitively; a null extension hides the
 * file.
 */
package mainPackage;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ROM2Filter extends FileFilter {
	public boolean accept(final File pathname) {
		if (pathname.isDirectory())
			return true;// 这里最好返回true这样就可以浏览了
		final String extension = ImageUtils.getExtension(pathname);
		if (extension != null) {
			if (extension.equals("rom2"))
				return true;
			else
				return false;
		}
		return false;
	}

	public String getDescription() {
		return "ROM2 Files";
	}

}
