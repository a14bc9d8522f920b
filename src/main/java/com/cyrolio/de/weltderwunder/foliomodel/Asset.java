package com.cyrolio.de.weltderwunder.foliomodel;

import java.net.URI;

/**
 * A file of an article that a tile shows: where it is and the size it is laid out at.
 */
public abstract class Asset {
	/**
	 * Width and height are 0 when the manifest omits them.
	 */
	public URI uri;
	public int width;
	public int height;
}
