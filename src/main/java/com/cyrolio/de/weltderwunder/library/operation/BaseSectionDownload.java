// Only named in ApplicationModule's lists; no job of the app reaches it. Dagger needs a static
// injection in each class of the staticInjections list.
package com.cyrolio.de.weltderwunder.library.operation;

import javax.inject.Inject;

public class BaseSectionDownload {
	@Inject
	static DownloadManager _downloadManager;
}
