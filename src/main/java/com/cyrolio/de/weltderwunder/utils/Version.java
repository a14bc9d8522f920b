/*
 * Holds three ints that are either given or parsed from a dotted string. Versions compare field by
 * field, and equals and hashCode use the same fields, so equal versions hash alike. toString
 * always prints three parts.
 */
package com.cyrolio.de.weltderwunder.utils;

/**
 * A major.minor.revision version, ordered by major, then minor, then revision.
 */
public class Version implements Comparable<Version> {
	private final int _major;
	private final int _minor;
	private final int _revision;

	public Version(int major, int minor) {
		this(major, minor, 0);
	}

	public Version(int major, int minor, int revision) {
		_major = major;
		_minor = minor;
		_revision = revision;
	}

	/**
	 * Parses "1", "1.7" or "32.4.0"; missing parts are 0.
	 */
	public static Version fromString(String value) {
		String[] parts = value.trim().split("\\.");
		int[] numbers = new int[3];
		for (int i = 0; i < parts.length && i < 3; i++) {
			numbers[i] = Integer.parseInt(parts[i]);
		}
		return new Version(numbers[0], numbers[1], numbers[2]);
	}

	@Override
	public int compareTo(Version other) {
		// Comparing explicitly rather than subtracting keeps the sign right even for far-apart
		// values.
		if (_major != other._major) return _major < other._major ? -1 : 1;
		if (_minor != other._minor) return _minor < other._minor ? -1 : 1;
		if (_revision != other._revision) return _revision < other._revision ? -1 : 1;
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Version && compareTo((Version) other) == 0;
	}

	@Override
	public int hashCode() {
		// For example, 1.7.0 gives (1*31+7)*31+0 = 1178.
		return (_major * 31 + _minor) * 31 + _revision;
	}

	@Override
	public String toString() {
		return _major + "." + _minor + "." + _revision;
	}
}
