package com.cyrolio.de.weltderwunder.content;

/**
 * Load priorities of content.
 */
public class LoadPriority {

	/**
	 * The layer of a tile a view renders: the thumbnail background, the page in the foreground,
	 * or the sharper render of the visible part.
	 */
	public enum ContentType {
		/**
		 * CrossfadeView compares its layers' types with the given one to pick its ready layer.
		 */
		TILE_BACKGROUND,
		TILE_FOREGROUND,
		TILE_VIEWPORT
	}
}
