package com.cyrolio.de.weltderwunder.foliomodel;

/**
 * One tile of an article: its content asset and an optional browse thumbnail.
 */
public class Tile {
	/**
	 * Either may be null when the manifest's tile lacks that element.
	 */
	public Asset content;
	public Asset browseThumbnail;
}
