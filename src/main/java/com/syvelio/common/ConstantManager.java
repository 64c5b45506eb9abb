package com.syvelio.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads message texts from properties files on the classpath, loading each file once.
 */
public class ConstantManager {

	private static final ConstantManager instance = new ConstantManager();

	private final HashMap<String, Properties> files = new HashMap<String, Properties>();

	public static ConstantManager getInstance() {
		return instance;
	}

	/**
	 * Gives null when the file or the key is missing.
	 */
	public synchronized String getString(String resource, String key) {
		Properties properties = files.get(resource);
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = ConstantManager.class.getResourceAsStream(resource)) {
				if (in != null)
					properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			files.put(resource, properties);
		}
		return properties.getProperty(key);
	}
}
