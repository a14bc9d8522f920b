package com.cyrolio.de.weltderwunder.content.overlays;

/**
 * A content view that shows one overlay of an article.
 */
public interface IOverlayView {

	/**
	 * What the overlay view shows; its id names the overlay.
	 */
	class OverlayData {
		/**
		 * A plain public field that stays null until someone sets it.
		 */
		public String id;
	}

	OverlayData getData ();
}
