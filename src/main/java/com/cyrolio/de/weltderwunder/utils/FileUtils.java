package com.cyrolio.de.weltderwunder.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * File helpers, injected so that callers can be given other files.
 */
@Singleton
public class FileUtils {
	@Inject
	public FileUtils() {
	}

	public File createFile(String path) {
		return new File(path);
	}

	/**
	 * Deletes a file, or a folder with everything in it; true when nothing is left.
	 */
	public boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children's results are ignored; a child left behind makes the final delete fail
				// and return false.
				delete(child);
			}
		}
		// A file that does not exist counts as deleted.
		return !file.exists() || file.delete();
	}
}
