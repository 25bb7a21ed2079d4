/*
 * Reads and writes single keys of a properties file found by name under the JVM's working
 * directory, user.dir. Both methods print any exception and report failure, getValue with null and
 * setValue with false.
 */
package mainPackage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class Registry {

	public String getValue(String fname, String key) {
		Properties nowProps;
		FileInputStream nowStream;
		String stTemp;
		String stTempPath;
		String stFullName;
		String stResult;
		try {
			Properties props = System.getProperties();

			stTemp = props.getProperty("user.dir");
			// Backslashes become forward slashes so the joined path uses one separator on Windows
			// too.
			stTempPath = stTemp.replace('\\', '/');
			stFullName = stTempPath + "/" + fname;

			// get properties
			nowProps = new Properties();
			nowStream = new FileInputStream(stFullName);
			try (nowStream) {
				nowProps.load(nowStream);
			}

			// get property
			stResult = nowProps.getProperty(key);

			// Also null when the file exists but lacks the key.
			return stResult;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public boolean setValue(String fname, String key, String value) {

		Properties nowProps;
		FileInputStream inStream;
		FileOutputStream nowStream;
		String stTemp;
		String stTempPath;
		String stFullName;

		try {
			Properties props = System.getProperties();

			stTemp = props.getProperty("user.dir");

			stTempPath = stTemp.replace('\\', '/');

			stFullName = stTempPath + "/" + fname;

			nowProps = new Properties();
			// The file must already exist: a missing file throws FileNotFoundException and returns
			// false instead of being created.
			inStream = new FileInputStream(stFullName);
			try (inStream) {
				nowProps.load(inStream);
			}

			// Opening the output stream empties the file, so it comes only after the old contents
			// are loaded; the other keys survive because the whole loaded set is written back.
			nowStream = new FileOutputStream(stFullName);
			nowProps.setProperty(key, value);

			try (nowStream) {
				nowProps.store(nowStream, "");
			}

			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();

			return false;

		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
	}

}
