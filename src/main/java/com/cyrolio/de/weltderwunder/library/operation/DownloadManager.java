/*
 * Interface for folio download handling: notice of archives, download monitoring, and clearing the
 * queue except its top.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.model.Folio;

public interface DownloadManager
{
	void informOfArchive(Folio folio);
	void monitor(BaseFolioDownload<?> download);
	void clearDownloadQueueExceptTop();
}
