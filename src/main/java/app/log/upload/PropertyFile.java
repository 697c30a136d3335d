package app.log.upload;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

public final class PropertyFile {

	/** 文件路径 */
	public final String filePath;
	/** 文件属性  */
	public LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();

	/**
	 * A null or empty path is rejected, and so is a file that is not there. Properties keep
	 * insertion order, and a repeated key replaces its value in place.
	 */
	public PropertyFile(String filePath) throws FileNotFoundException {
		if(filePath == null || "".equals(filePath)){
			throw new IllegalArgumentException("Please specify a file path!");
		}
		if (!new File(filePath).exists()) {
			throw new FileNotFoundException(filePath);
		}
		this.filePath = filePath;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final String getProperty(String key) {
		return properties.get(key);
	}

	public final void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
