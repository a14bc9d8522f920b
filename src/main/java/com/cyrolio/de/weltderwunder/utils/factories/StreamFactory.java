package com.cyrolio.de.weltderwunder.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens streams, injected so that callers can be given other streams.
 */
@Singleton
public class StreamFactory {
	@Inject
	public StreamFactory() {
	}

	public InputStream createFileInputStream(File file) throws FileNotFoundException {
		// A missing file or a directory throws FileNotFoundException. The caller must close the
		// returned stream.
		return new FileInputStream(file);
	}
}
