package com.cyrolio.de.weltderwunder.library.preview;

/**
 * Why a cover image is asked for: a cover on screen is shown as soon as it loads, a cover next to
 * the screen is only fetched into the cache.
 */
public class PreviewLoadPriority {

	public enum LoadReason {
		IN_VIEW,
		NEAR_VIEW
	}

	private final LoadReason _loadReason;

	/**
	 * Package-private, so other packages get instances only through the generator.
	 */
	PreviewLoadPriority(LoadReason loadReason) {
		_loadReason = loadReason;
	}

	public LoadReason getLoadReason() {
		return _loadReason;
	}

	/**
	 * Hands out the priority of each load asked for by one caller, all for the same reason.
	 */
	public static class PreviewLoadPriorityGenerator {
		private final LoadReason _loadReason;

		public PreviewLoadPriorityGenerator(LoadReason loadReason) {
			_loadReason = loadReason;
		}

		/**
		 * A new instance per call, each with the generator's reason.
		 */
		public PreviewLoadPriority generate() {
			return new PreviewLoadPriority(_loadReason);
		}
	}
}
